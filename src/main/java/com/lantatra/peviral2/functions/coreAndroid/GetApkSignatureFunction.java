/*
 * Returns to the AIR caller a string built from the hash codes of this app's own signing
 * certificates. The certificates are looked up by the app's own package name with GET_SIGNATURES.
 * Any failure in the lookup or the conversion is logged, and the caller then gets null.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GetApkSignatureFunction implements FREFunction
{

	public GetApkSignatureFunction()
	{
	}

	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject object = null;
		String signature;

		PackageManager pm = AIRExtensionInterface.getCoreAndroidContext().getActivity().getApplicationContext().getPackageManager();

		try
		{
		    PackageInfo packageInfo = pm.getPackageInfo(AIRExtensionInterface.getCoreAndroidContext().getActivity().getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);

		    signature = "";
		    
		    for (Signature sig : packageInfo.signatures)
			{
			    // Codes are appended in array order with no separator, so codes 123 and 45 give
			    // "12345".
			    signature += sig.hashCode();
			    
			    AIRExtensionInterface.log("App Signature : " + sig.hashCode());
			    
			}
		    
		    object = FREObject.newObject(signature);
		    
		}
		catch (Exception e)
		{
			AIRExtensionInterface.log("failed to get signatures");
			e.printStackTrace();
		}

		
		return object;
	}

}

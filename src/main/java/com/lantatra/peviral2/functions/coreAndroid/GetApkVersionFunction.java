/*
 * Returns this app's own versionName to the AIR caller, using the application context's package
 * name as the lookup key. Flags of 0 request only the basic package fields, and versionName is one
 * of them.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.content.pm.PackageInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

/**
 * returns the version name of this app
 */
public class GetApkVersionFunction implements FREFunction {

	
	public FREObject call(FREContext context, FREObject[] args) {
		
		FREObject obj = null;
		
		String packagename = AIRExtensionInterface.getCoreAndroidContext().getActivity().getApplicationContext().getPackageName();
		
		AIRExtensionInterface.log("package name : " + packagename);
		
		try
		{
			PackageInfo pi = AIRExtensionInterface.getCoreAndroidContext().getActivity().getPackageManager().getPackageInfo(packagename, 0);

			String version = pi.versionName;
			
			AIRExtensionInterface.log("version : " + version);
			
			// A failure here or in the lookup is logged, and the method returns null rather than
			// throwing into the runtime.
			obj = FREObject.newObject(version);
		}
		catch (Exception e)
		{
			AIRExtensionInterface.log("exception : " + e.toString() + "\nmessage : " + e.getMessage());
			
			e.printStackTrace();
			
		}
		
		return obj;
	}

}

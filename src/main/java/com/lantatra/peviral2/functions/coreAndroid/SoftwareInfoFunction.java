/*
 * Returns the OS codename, incremental build, release version and SDK level as four "label :
 * value" lines, for example "sdk : 30 \n". Null is returned if the AIR string cannot be created.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class SoftwareInfoFunction implements FREFunction
{

	public FREObject call(FREContext context, FREObject[] args)
	{
		String info = "";

		info += "OS : "+android.os.Build.VERSION.CODENAME +" \n";
		info += "incremental : "+android.os.Build.VERSION.INCREMENTAL +" \n";
		info += "version : "+android.os.Build.VERSION.RELEASE +" \n";
		info += "sdk : "+android.os.Build.VERSION.SDK_INT +" \n";
		
		FREObject object = null;
		
		try 
		{
			object = FREObject.newObject(info);
		} catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}

		return object;
	}

}

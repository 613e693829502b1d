/*
 * Looks up an installed package by the name passed as the first argument and returns its
 * versionName as an AIR string. If that package is not installed, getPackageInfo throws
 * NameNotFoundException, which is logged, and null is returned.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.content.pm.PackageInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

/**
 * returns the version name of the installed package with the given name
 */
public class GetApkVersionFromPackageFunction implements FREFunction
{

	
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject obj = null;
		
		// This read is outside the try block, so an empty args array throws to the caller instead
		// of being logged.
		String packagename = AIRExtensionInterface.getStringFromFREObject(args[0]);
		
		AIRExtensionInterface.log("package name : " + packagename);
		
		try
		{
			PackageInfo pi = AIRExtensionInterface.getCoreAndroidContext().getActivity().getPackageManager().getPackageInfo(packagename, 0);

			String version = pi.versionName;
			
			AIRExtensionInterface.log("version : " + version);
			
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

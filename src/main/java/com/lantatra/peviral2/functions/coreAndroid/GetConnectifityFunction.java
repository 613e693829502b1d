/*
 * Reports to the AIR caller, as an AIR Boolean, whether the device has an active network that is
 * connected. Only the creation of the return object is guarded. If it fails, each frame of the
 * exception's stack trace is logged on its own line, and null is returned.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GetConnectifityFunction implements FREFunction
{


	/**
	 * check if the phone is connected to a network
	 * returns true if the phone is connected, false otherwise
	 */
	public FREObject call(FREContext context, FREObject[] args)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) AIRExtensionInterface.getCoreAndroidContext().getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		
		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// first. A network that is present but still connecting also gives false.
		boolean isConnected = (activeNetInfo != null && activeNetInfo.isConnected());

		
		FREObject obj = null;
		
		try
		{
			obj = FREObject.newObject(isConnected);
		}
		catch (FREWrongThreadException e)
		{
			StackTraceElement[] ste = e.getStackTrace();

			for (int i = 0; i < ste.length; i++) 
			{
				AIRExtensionInterface.log(" " + i + ". " + ste[i].toString());        	
			}
		}
		return obj;
	}

}

/*
 * Starts an asynchronous HTTP request and returns null at once. The url comes from args[0],
 * parameters from args[1] and an optional auth string from args[2]. Setup failures, such as a
 * malformed url, are reported to the AIR side as a "core_android_error" status event that carries
 * the stack trace, and they are also logged.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.HTTPJSONAsync;

import java.net.URL;

public class HTTPSRequestFunction implements FREFunction
{

	public FREObject call(FREContext context, FREObject[] args)
	{

		String url = AIRExtensionInterface.getStringFromFREObject(args[0]);
		
		// For an empty url, no task is created and no event is dispatched; only a log line is
		// written.
		if(url.equals(""))
		{
			AIRExtensionInterface.log("invalid url "+url);
		}
		else
		{
			String auth = AIRExtensionInterface.getStringFromFREObject(args[2]);
			AIRExtensionInterface.log("https request "+url);
			HTTPJSONAsync async_task = new HTTPJSONAsync();
			
			if(auth != "")
			{
				async_task.auth = auth;
			}
			try
			{
				async_task.url = new URL(url);
				AIRExtensionInterface.getHttpParamsJsonFromFREObject(args[1], async_task.params);
				
				AIRExtensionInterface.log("Start async task");
				// The task starts only after url and params are set. An exception anywhere earlier
				// in the try block means execute is never called.
				async_task.execute();
			}
			catch (Exception e)
			{
				String error = "Exception caught\n";

				StackTraceElement[] ste = e.getStackTrace();

				for (int i = 0; i < ste.length; i++) 
				{
					error += "     "+i + ". " + ste[i].toString() + "\n";        	
				}

				AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("core_android_error", "failed to make https request : \n" + error);
				AIRExtensionInterface.log(error);
			}
			catch (Error e)
			{
				String error = "Error occurred\n";

				StackTraceElement[] ste = e.getStackTrace();

				for (int i = 0; i < ste.length; i++) 
				{
					error += "     "+i + ". " + ste[i].toString() + "\n";        	
				}

				AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("core_android_error", "failed to make https request : \n" + error);
				AIRExtensionInterface.log(error);
			}
		}
		

		return null;
	}

}

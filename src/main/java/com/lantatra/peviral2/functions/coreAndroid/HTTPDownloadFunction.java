/*
 * Starts an asynchronous HTTP download and returns null at once without waiting for it. The url
 * comes from args[0], the parameters object from args[1], the target path from args[2] and an
 * optional auth string from args[3]. Setup failures, such as a malformed url, are not thrown to
 * the caller. Instead they go to the AIR side as a "core_android_error" status event that carries
 * the stack trace, and they are also logged.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.utils.HTTPJSONAsyncDownload;

import java.net.URL;

public class HTTPDownloadFunction implements FREFunction
{

	public FREObject call(FREContext context, FREObject[] args)
	{

		String url = AIRExtensionInterface.getStringFromFREObject(args[0]);
		String path = AIRExtensionInterface.getStringFromFREObject(args[2]);
		
		// An empty url is only logged, and the method returns without reading args[3] or creating
		// a task.
		if(url.equals(""))
		{
			AIRExtensionInterface.log("invalid url "+url);
		}
		else
		{
			String auth = AIRExtensionInterface.getStringFromFREObject(args[3]);
			AIRExtensionInterface.log("https download "+url);
			HTTPJSONAsyncDownload async_task = new HTTPJSONAsyncDownload();
			
			if(auth != "")
			{
				async_task.auth = auth;
			}
			try
			{
				async_task.url = new URL(url);
				async_task.targetFile = path;
				// Fills the task's params from args[1]. Every task field is set before execute, so
				// each is in place when the task runs.
				AIRExtensionInterface.getHttpParamsJsonFromFREObject(args[1], async_task.params);
				
				AIRExtensionInterface.log("Start async downlo9ad");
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

				AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("core_android_error", "failed to make https download request : \n" + error);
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

				AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("core_android_error", "failed to make https download request : \n" + error);
				AIRExtensionInterface.log(error);
			}
		}

		return null;
	}

}

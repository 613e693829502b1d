package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

/**
 * save the given string to the console from the java side
 */

public class LogFunction implements FREFunction
{


	public FREObject call(FREContext context, FREObject[] args)
	{
		// args[0] must be present; the text goes to the shared extension log.
		String logmessage = AIRExtensionInterface.getStringFromFREObject(args[0]);

		AIRExtensionInterface.log(logmessage);

		return null;
	}
}

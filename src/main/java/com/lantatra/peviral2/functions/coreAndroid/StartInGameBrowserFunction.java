/*
 * Asks the core Android context to start its in-game browser activity with the url in args[0],
 * then returns null without waiting.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class StartInGameBrowserFunction implements FREFunction
{

	public FREObject call(FREContext context, FREObject[] args)
	{
		String weburl = AIRExtensionInterface.getStringFromFREObject(args[0]);

		AIRExtensionInterface.getCoreAndroidContext().startInGameBrowserActivity(weburl);

		return null;
	}

}

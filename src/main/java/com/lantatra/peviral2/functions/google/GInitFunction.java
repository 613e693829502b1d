/*
 * Native function that tells the shared Google context to initialise its API client; it takes no
 * arguments and returns null.
 */
package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GInitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext freContext,FREObject[] arg1)
	{		
		AIRExtensionInterface.getGoogleContext().initGAPI();
		return null;
	}
}

/*
 * Native function that asks the shared Google context to connect; it ignores its arguments and
 * returns null to ActionScript.
 */
package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GConnectFunction implements FREFunction {

	@Override
	public FREObject call(FREContext freContext,FREObject[] arg1)
	{
		AIRExtensionInterface.getGoogleContext().connect();
		return null;
	}
}

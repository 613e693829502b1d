/*
 * Native function bound to logout: it calls disconnect on the shared Google context and returns
 * null to the caller.
 */
package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GLogoutFunction implements FREFunction
{
	
	public GLogoutFunction() {}

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		AIRExtensionInterface.getGoogleContext().disconnect();
		return null;
	}	
}

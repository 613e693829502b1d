/*
 * Native function that returns the user ID held by the shared Google context to ActionScript as a
 * string object.
 */
package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GGetUserIdFunction implements FREFunction {

	public GGetUserIdFunction(){}

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String userId = AIRExtensionInterface.getGoogleContext().getUserID();
		FREObject ret = null;
		try
		{
			ret = FREObject.newObject(userId);
		}
		catch (FREWrongThreadException e)
		{
			// The exception is only printed; the method then returns null, so callers must handle
			// a missing ID.
			e.printStackTrace();
		}
		return ret;
	}	
}

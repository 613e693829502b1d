/*
 * Native function that fetches the user's email from the shared Google context and returns it to
 * ActionScript as a string object.
 */
package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GGetEmailFunction implements FREFunction
{

	public GGetEmailFunction() {}

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String email = AIRExtensionInterface.getGoogleContext().getEmail();
		FREObject ret = null;
		try
		{
			ret = FREObject.newObject(email);
		}
		catch (FREWrongThreadException e)
		{
			// If wrapping fails on the wrong thread, only the stack trace is printed and the
			// caller gets null.
			e.printStackTrace();
		}
		return ret;
	}
}

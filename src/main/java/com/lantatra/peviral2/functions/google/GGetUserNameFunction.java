/*
 * Native function that returns the user name from the shared Google context to ActionScript as a
 * string object.
 */
package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GGetUserNameFunction implements FREFunction
{

	public GGetUserNameFunction() {}
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String name = AIRExtensionInterface.getGoogleContext().getUserName();
		FREObject ret = null;
		try
		{
			ret = FREObject.newObject(name);
		}
		catch (FREWrongThreadException e)
		{
			// Nothing is rethrown here: the trace is printed and the null ret is returned to
			// ActionScript.
			e.printStackTrace();
		}
		return ret;
	}	
}

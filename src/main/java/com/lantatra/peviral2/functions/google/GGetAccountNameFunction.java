/*
 * Native function that reads the account name from the shared Google context and hands it back to
 * ActionScript as a string object.
 */
package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GGetAccountNameFunction implements FREFunction
{

	public GGetAccountNameFunction() {}

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String accountName = AIRExtensionInterface.getGoogleContext().getAccountName();
		FREObject ret = null;
		try
		{
			ret = FREObject.newObject(accountName);
		}
		catch (FREWrongThreadException e)
		{
			// On a wrong-thread failure the trace is printed and ret stays null, so ActionScript
			// receives null instead of an exception.
			e.printStackTrace();
		}
		return ret;
	}
}

/*
 * Native function that reads the profile picture value from the shared Google context and returns
 * it to ActionScript as a string object.
 */
package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GGetProfilePicFunction implements FREFunction
{

	public GGetProfilePicFunction() {}

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		String pic = AIRExtensionInterface.getGoogleContext().getPhoto();
		FREObject ret = null;
		try
		{
			ret = FREObject.newObject(pic);
		}
		catch (FREWrongThreadException e)
		{
			// A wrong-thread failure is printed and swallowed, leaving ret null as the returned
			// value.
			e.printStackTrace();
		}
		return ret;
	}	
}

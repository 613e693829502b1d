/*
 * Native function that asks the shared Google context whether it is connected and returns the
 * answer to ActionScript as a Boolean object.
 */
package com.lantatra.peviral2.functions.google;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GIsConnectedFunction implements FREFunction
{
	public GIsConnectedFunction() {}
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject ret = null;
		boolean state = AIRExtensionInterface.getGoogleContext().isConnected();
		
		try
		{
			// The primitive boolean is wrapped as an ActionScript Boolean; on a wrong-thread
			// failure ret stays null.
			ret = FREObject.newObject(state);
		}
		catch (FREWrongThreadException e)
		{
			e.printStackTrace();
		}
		
        return ret;
	}
}

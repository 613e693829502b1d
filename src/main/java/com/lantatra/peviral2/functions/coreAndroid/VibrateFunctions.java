/*
 * Vibrates the device for the number of milliseconds in args[0] and returns null. A zero or
 * negative duration is logged, but the vibrator is not used.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import android.app.Activity;
import android.os.Vibrator;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class VibrateFunctions implements FREFunction
{

	public FREObject call(FREContext context, FREObject[] args)
	{

		long ms = AIRExtensionInterface.getIntFromFREObject(args[0]);

		AIRExtensionInterface.log("vibrating " + ms + "ms");
		
		if(ms > 0)
		{
			// The service is fetched only when a vibration will actually happen.
			Vibrator vibe = (Vibrator) AIRExtensionInterface.getCoreAndroidContext().getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
	
			vibe.vibrate(ms);
		}
		
		return null;
	}

}

/*
 * Returns the three-letter ISO 3166 country code of the app's current configuration locale, such
 * as "USA", as an AIR string. If that string cannot be created, null is returned.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GetPhonCountryFunction implements FREFunction
{

	public FREObject call(FREContext context, FREObject[] args)
	{
		AIRExtensionInterface.log("get iso3 country id from user settings");
		FREObject obj = null;
		
		// getISO3Country throws MissingResourceException for a country with no three-letter code,
		// and that reaches the caller because only newObject is guarded.
		String country = AIRExtensionInterface.getCoreAndroidContext().getActivity().getApplicationContext().getResources().getConfiguration().locale.getISO3Country();
		
		AIRExtensionInterface.log("user country is : " + country);
		
		try {
			obj = FREObject.newObject(country);
		} catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}

		return obj;
	}

}

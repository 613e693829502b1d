/*
 * Returns the three-letter ISO 639 language code of the app's current configuration locale, such
 * as "eng", as an AIR string. If that string cannot be created, null is returned.
 */
package com.lantatra.peviral2.functions.coreAndroid;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class GetLanguageFunction implements FREFunction
{

	public FREObject call(FREContext context, FREObject[] args)
	{
		AIRExtensionInterface.log("get iso3 language id from user settings");
		FREObject obj = null;
		
		// getISO3Language throws MissingResourceException for a language with no three-letter
		// code, and that reaches the caller because only newObject is guarded.
		String language = AIRExtensionInterface.getCoreAndroidContext().getActivity().getApplicationContext().getResources().getConfiguration().locale.getISO3Language();
		
		AIRExtensionInterface.log("user language is : " + language);
		
		try {
			obj = FREObject.newObject(language);
		} catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}

		return obj;
	}

}

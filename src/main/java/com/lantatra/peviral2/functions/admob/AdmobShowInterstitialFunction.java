/*
 * Asks the shared ad context to show an interstitial and returns its Boolean answer wrapped in an
 * FREObject. If creating that object throws FREWrongThreadException, the error is logged and the
 * caller receives null.
 */
package com.lantatra.peviral2.functions.admob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.lantatra.peviral2.AIRExtensionInterface;

public class AdmobShowInterstitialFunction implements FREFunction {

	@Override
	public FREObject call(FREContext arg0, FREObject[] arg1) {
		Boolean shown = AIRExtensionInterface.getAdmobContext()
				.showInterstitialAds();
		FREObject result = null;
		try {
			result = FREObject.newObject(shown);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
			AIRExtensionInterface.log("error creating FREObject "
					+ e.toString());
		}
		return result;
	}

}

/*
 * Reads an ad id string and a test flag from the first two arguments and passes both to the shared
 * ad context to set up interstitial ads. It returns null to the caller.
 */
package com.lantatra.peviral2.functions.admob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class AdmobInitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String adId = AIRExtensionInterface.getStringFromFREObject(args[0]);
		Boolean testUsage = AIRExtensionInterface
				.getBooleanFromFREObject(args[1]);
		AIRExtensionInterface.getAdmobContext().initInterstitialAds(adId,
				testUsage);
		return null;
	}
}

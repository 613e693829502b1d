/*
 * Ignores its arguments and asks the shared ad context to request a new interstitial ad, then
 * returns null to the caller.
 */
package com.lantatra.peviral2.functions.admob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lantatra.peviral2.AIRExtensionInterface;

public class AdmobRequestNewInterstitialFunction implements FREFunction {

	@Override
	public FREObject call(FREContext arg0, FREObject[] arg1) {
		AIRExtensionInterface.getAdmobContext().requestNewInterstitialAds();
		return null;
	}
}

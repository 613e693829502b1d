/*
 * Drives the admob context's interstitial functions through AirHost and checks their status
 * events, each awaited and removed by code.
 */
package com.lantatra.peviral2;

import android.provider.Settings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AdmobTest extends ExtensionTestBase {

	/**
	 * Prefixes the context type and turns the result into text, so a null return reads "null".
	 */
	private String call(String line) throws Exception {
		return String.valueOf(host.call("admob " + line));
	}

	private String await(String code) throws InterruptedException {
		return awaitEvent("admob", code);
	}

	@Test
	public void requestNewAdsLoadsAnAd() throws Exception {
		call("initInterstitialAds \"unit-1\" false");
		call("requestNewAds");
		assertEquals("admob ready", await("admob event"));
	}

	@Test
	public void showingALoadedAdPausesTheGameUntilItClosesThenLoadsAnother() throws Exception {
		call("initInterstitialAds \"unit-1\" false");
		call("requestNewAds");
		assertEquals("admob ready", await("admob event"));
		// "true" means the ad is shown at once. The game is paused, and closing the ad resumes it
		// and loads the next ad.
		assertEquals("true", call("showInterstitialAds true"));
		assertEquals("", await("pause_game"));
		assertEquals("admob closed", await("admob event"));
		assertEquals("", await("resume_game"));
		assertEquals("admob ready", await("admob event"));
	}

	@Test
	public void anAdAskedForBeforeItIsReadyShowsOnceLoaded() throws Exception {
		call("initInterstitialAds \"unit-1\" false");
		// Asked before any ad has loaded, show returns false, yet the ad still shows as soon as it
		// is ready.
		assertEquals("false", call("showInterstitialAds true"));
		call("requestNewAds");
		assertEquals("admob ready", await("admob event"));
		assertEquals("", await("pause_game"));
		assertEquals("admob closed", await("admob event"));
	}

	@Test
	public void testModeStillLoads() throws Exception {
		// Gives the device an ANDROID_ID before init is called with test mode on.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		call("initInterstitialAds \"unit-1\" true");
		call("requestNewAds");
		assertEquals("admob ready", await("admob event"));
	}

	@Test
	public void showBeforeInitFailsAndASecondInitKeepsTheFirstUnit() throws Exception {
		assertEquals("false", call("showInterstitialAds true"));
		call("initInterstitialAds \"unit-1\" false");
		// A second init with an empty unit changes nothing: the first unit still loads.
		call("initInterstitialAds \"\" false");
		call("requestNewAds");
		assertEquals("admob ready", await("admob event"));
	}

	@Test
	public void aFailedLoadResumesTheGame() throws Exception {
		// An empty unit makes the load fail, which sends "admob error" and then resumes the game.
		call("initInterstitialAds \"\" false");
		call("requestNewAds");
		assertEquals("admob error", await("admob event"));
		assertEquals("", await("resume_game"));
	}
}

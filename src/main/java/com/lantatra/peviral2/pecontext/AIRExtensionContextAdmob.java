/*
 * AIR extension context that manages one interstitial ad through the Google Mobile Ads library.
 * initInterstitialAds must run first: it creates the ad object and installs a listener, but loads
 * nothing. requestNewInterstitialAds then starts a load, guarded by the shown and in-progress
 * flags so only one unshown ad exists at a time. showInterstitialAds either shows a loaded ad or
 * marks it to be shown when the load completes. The listener callbacks update the same flags,
 * report state to ActionScript as status events, and ask the game to pause or resume.
 */
package com.lantatra.peviral2.pecontext;

import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lantatra.peviral2.AIRExtensionInterface;
import com.lantatra.peviral2.functions.admob.AdmobInitFunction;
import com.lantatra.peviral2.functions.admob.AdmobRequestNewInterstitialFunction;
import com.lantatra.peviral2.functions.admob.AdmobShowInterstitialFunction;

import java.util.HashMap;
import java.util.Map;

public class AIRExtensionContextAdmob extends FREContext {

	private String name;
	/**
	 * Starts as the empty literal; initInterstitialAds does its work only while adsId still
	 * compares equal to it, so later init calls do nothing.
	 */
	private String adsId;
	/**
	 * Null means plain requests; when set it holds the uppercase MD5 of the device's ANDROID_ID
	 * and is added as a test device.
	 */
	private String testDevice;
	/**
	 * True from the moment loadAd is called until onAdLoaded or onAdFailedToLoad clears it, which
	 * blocks overlapping requests.
	 */
	private Boolean interstitialLoadInProgress;
	/**
	 * Starts true so the first request is allowed; onAdLoaded sets it false and a successful show
	 * sets it true again, so a loaded but unshown ad is never replaced.
	 */
	private Boolean interstitialShown;
	/**
	 * Set when a show is asked for before the ad has loaded; onAdLoaded clears it and shows the
	 * ad.
	 */
	private Boolean displayWhenReady;
	
	/**
	 * Null until initInterstitialAds succeeds, and set back to null if creating it throws an
	 * Error.
	 */
	public InterstitialAd interstitial;
	
	public AIRExtensionContextAdmob(String name)
	{
		this.adsId = "";
		this.testDevice = null;
		this.interstitialLoadInProgress = false;
		this.interstitialShown = true;
		this.displayWhenReady = false;
		
		this.name = name;
		AIRExtensionInterface.log("creating admob subsystem, named : " + this.name);
	}
	
	@Override
	public void dispose()
	{}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map with fresh function objects is built on each call; the keys are the names
		// ActionScript uses to invoke them.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("initInterstitialAds", new AdmobInitFunction() );
		functionMap.put("requestNewAds", new AdmobRequestNewInterstitialFunction() );
		functionMap.put("showInterstitialAds", new AdmobShowInterstitialFunction() );
		
		return functionMap;
	}
	
	private void resumeGame()
	{
		AIRExtensionInterface.log("initiating interstitial resume game");
		// Sent through the context registered in AIRExtensionInterface, with an empty level, so
		// ActionScript can unfreeze the game.
		AIRExtensionInterface.getAdmobContext().dispatchStatusEventAsync("resume_game", "");
	}
	
	private void pauseGame()
	{
		AIRExtensionInterface.log("initiating interstitial ads pause game");
		AIRExtensionInterface.getAdmobContext().dispatchStatusEventAsync("pause_game", "");
	}
	
	public void requestNewInterstitialAds()
	{
		// Requests only when the previous ad has been shown, or none has loaded yet, and no load
		// is pending; otherwise the call does nothing.
		if (interstitialShown && !interstitialLoadInProgress)
		{
			if(interstitial == null)
				AIRExtensionInterface.log("could not create interstitial request, it`s null");
			else 
			{			
				AIRExtensionInterface.log("interstitial ads request new");
				if(testDevice != null)
				{
					AIRExtensionInterface.log("requesting interstitial ads using test devices");
					try
					{
						// Test requests add both the emulator ID and the hashed device ID, so
						// either one receives test ads.
						AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
																	 .addTestDevice(testDevice)
																	 .build();
						// The flag is set before loadAd so a repeated call during the load is
						// stopped by the guard above.
						interstitialLoadInProgress = true;
						interstitial.loadAd(adRequest);
					}
					catch(Error e)
					{
						AIRExtensionInterface.log("error loading interstitial ads " + e.toString());
					}
				}
				else
				{
					AIRExtensionInterface.log("initiating interstitial ads release version");
					try
					{
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitialLoadInProgress = true;
						interstitial.loadAd(adRequest);	
					}
					catch(Error e)
					{
						AIRExtensionInterface.log("error loading interstitial ads " + e.toString());
						// Unlike the test path, the release path also reports the failure to
						// ActionScript as an error event.
						AIRExtensionInterface.getAdmobContext().dispatchStatusEventAsync("admob error event", e.toString());
					}	
				}
			}
		}
	}
	
	public Boolean showInterstitialAds()
	{
		if(interstitial == null)
		{
			AIRExtensionInterface.log("interstitial ads null");
			return false;
		}
		else if (interstitial.isLoaded()) 
		{
			interstitial.show();
			pauseGame();			
			AIRExtensionInterface.log("interstitial ads show");
			// Marks the ad as used so the next requestNewInterstitialAds may load another.
			interstitialShown = true;
			return true;
		}
		else
		{
		  // Defers the show: onAdLoaded calls this method again once the ad arrives, and false
		  // tells the caller nothing is on screen yet.
		  displayWhenReady = true;
		  AIRExtensionInterface.log("interstitial ads : " + (interstitial.isLoading() ? "loading" : "not loading"));
		  return false;
		}
	}
	
	public void initInterstitialAds(String interstitialId, Boolean test)
	{
		if(this.adsId == "")
		{		
			AIRExtensionInterface.log ("initiating interstitial ads " + interstitialId);
			this.adsId = interstitialId;
			this.testDevice = null;
			this.displayWhenReady = false;
			
			if(test)
			{
				// ANDROID_ID is hashed with AIRExtensionInterface.md5 and uppercased to form the
				// test device ID the ads library compares against.
				String deviceId =  Settings.Secure.getString(this.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID); 
				this.testDevice = AIRExtensionInterface.md5(deviceId).toUpperCase();
				AIRExtensionInterface.log ("test device are used : " + this.testDevice);
			}
			
			try
			{
				// The ad is built on the application context with the given unit ID; no load
				// starts here, so a request call must follow.
				this.interstitialLoadInProgress = false;
				this.interstitial = new InterstitialAd(this.getActivity().getApplicationContext());
				this.interstitial.setAdUnitId(interstitialId);
				
				this.interstitial.setAdListener(new AdListener() 
				{
					@Override
				    public void onAdClosed() {
				    	AIRExtensionInterface.log( "interstitial ads closed");
				    	AIRExtensionInterface.getAdmobContext().dispatchStatusEventAsync("admob event", "admob closed");
				    	AIRExtensionContextAdmob.this.requestNewInterstitialAds();
				    	AIRExtensionContextAdmob.this.resumeGame();
				    }
					
				    @Override
					public void onAdLoaded() {
				    	AIRExtensionInterface.log("interstitial ads loaded");
				    	AIRExtensionInterface.getAdmobContext().dispatchStatusEventAsync("admob event", "admob ready");
				    	AIRExtensionContextAdmob.this.interstitialLoadInProgress = false;
						AIRExtensionContextAdmob.this.interstitialShown = false;
						if(AIRExtensionContextAdmob.this.displayWhenReady)
						{
							AIRExtensionContextAdmob.this.displayWhenReady = false;
							AIRExtensionContextAdmob.this.showInterstitialAds();
						}
				    }
					
				    @Override
					public void onAdFailedToLoad(int errorCode) {
				    	AIRExtensionInterface.log("interstitial ads failed to load, reason : " + errorCode);
				    	AIRExtensionContextAdmob.this.interstitialLoadInProgress = false;	
				    	AIRExtensionInterface.getAdmobContext().dispatchStatusEventAsync("admob event", "admob error");
				    	AIRExtensionContextAdmob.this.resumeGame();
				    	
					    // Only the four known codes are named in the log; any other value is
					    // logged as unknown.
					    switch (errorCode)
					    {
					    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
					        AIRExtensionInterface.log("ERROR_CODE_INTERNAL_ERROR");
					        break;
					    case AdRequest.ERROR_CODE_INVALID_REQUEST:
					        AIRExtensionInterface.log("ERROR_CODE_INVALID_REQUEST");
					        break;
					    case AdRequest.ERROR_CODE_NETWORK_ERROR:
					        AIRExtensionInterface.log("ERROR_CODE_NETWORK_ERROR");
					        break;
					    case AdRequest.ERROR_CODE_NO_FILL:
					        AIRExtensionInterface.log("ERROR_CODE_NO_FILL");
					        break;
					    default:
					        AIRExtensionInterface.log("unknown error");
					        break;
					    }
				    }
				});						
			}
			catch (Error e) 
			{
				AIRExtensionInterface.log("interstitial ads creation failed " + e.toString());
				this.interstitialLoadInProgress = false;
				this.interstitial = null;
				AIRExtensionInterface.getAdmobContext().dispatchStatusEventAsync("admob error event", e.toString());		
				this.resumeGame();
			}
		}
	}
}

// Stand-in for AdMob (an ad service no registry here serves): InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. loadAd loads a blank ad, later on the main looper; show() shows it, and the
 * user closing it is played at once, later on the main looper.
 */
public class InterstitialAd {

	private final Handler mainLooper = new Handler(Looper.getMainLooper());
	private String adUnitId = "";
	private AdListener listener = new AdListener() {
	};
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Any nonempty unit id loads here, with no network; AdMob fetches a real ad, which may fail.
	 */
	public void loadAd(AdRequest request) {
		loading = true;
		mainLooper.post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				if (adUnitId == null || adUnitId.isEmpty()) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				} else {
					loaded = true;
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isLoading() {
		return loading;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		mainLooper.post(new Runnable() {
			@Override
			public void run() {
				listener.onAdClosed();
			}
		});
	}
}

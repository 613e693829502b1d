/*
 * Logs the activity it serves, every navigation and every finished page, and lets the web view
 * load each link itself.
 */
package com.lantatra.peviral2.utils;

import android.app.Activity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantatra.peviral2.AIRExtensionInterface;

/**
 * Keeps the pages a user opens inside the web view of the given activity.
 */
public class PESWebViewClient extends WebViewClient {

	public PESWebViewClient(Activity activity) {
		AIRExtensionInterface.log("web view client for " + activity.getLocalClassName());
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		AIRExtensionInterface.log("web view opens " + request.getUrl());
		// Returning false tells WebView to load the URL in this same view rather than hand it to
		// another app.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		AIRExtensionInterface.log("web view loaded " + url);
	}
}

/*
 * Shows a web page inside an activity whose layout, web view and close button all come from
 * resource ids passed in the starting intent, and reports lifecycle changes back to the extension
 * as status events. onCreate inflates the layout, stores the web view id in a field and wires the
 * close button to finish(). onStart then looks up the web view by that stored id, configures it,
 * exposes a JavaScript bridge and loads the url from the intent. Because onStart runs each time
 * the activity becomes visible, the page is loaded again on every return to the foreground.
 * Restart and resume are reported under "web_activity", while pause, stop, destroy and activity
 * results go out under "browser event".
 */
package com.lantatra.peviral2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.lantatra.peviral2.utils.PESWebViewClient;
import com.lantatra.peviral2.utils.WebJSInterface;

public class WebActivity extends Activity {
	/**
	 * Resource id of the web view, read from the intent in onCreate and used later in onStart; it
	 * is -1 when the extra is missing.
	 */
	private int webviewID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AIRExtensionInterface.log("starting web viewer");

		// setup layoutid and webview id for real view
		int layoutID = getIntent().getIntExtra("layoutID", -1);
		AIRExtensionInterface.log("layout id :  " + layoutID);
		// The layout comes from the caller as a plain int, so the intent must carry "layoutID"
		// with a layout resource id for the screen to inflate.
		setContentView(layoutID);

		webviewID = getIntent().getIntExtra("webviewID", -1);
		AIRExtensionInterface.log("webview id :  " + webviewID);

		// create close button condition
		int closeButtonId = getIntent().getIntExtra("closeButtonId", -1);
		AIRExtensionInterface.log("closeButtonId " + closeButtonId);
		// findViewById returns null when no view in the inflated layout has this id, for example
		// the default -1, and the activity then has no close button, as the else branch logs.
		Button closeButton = findViewById(closeButtonId);
		if (closeButton != null) {
			AIRExtensionInterface.log("adding listener " + closeButtonId);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AIRExtensionInterface.log("activity closed by user");
					// finish() ends only this activity; the pause, stop and destroy callbacks
					// below then send their status events.
					finish();
				}
			});
		} else {
			AIRExtensionInterface.log("close button null");
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		AIRExtensionInterface.log("AdsAcivity.onStart");
		WebView webView;
		try {
			webView = findViewById(webviewID);
			
			// A wide viewport lets the page honour its own viewport meta width, and JavaScript is
			// turned on so page scripts can run and call the bridge added below.
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setJavaScriptEnabled(true);
			
			webView.setWebViewClient(new PESWebViewClient(this));
			webView.getSettings().setUserAgentString("pebrowser");
			
			// The bridge object is built with the application context of the core extension's
			// activity rather than this activity, and page scripts reach it under the name
			// "peAndroid".
			Context ctx = AIRExtensionInterface.getCoreAndroidContext()
					.getActivity().getApplicationContext();
			WebJSInterface jsInt = new WebJSInterface(ctx);
			webView.addJavascriptInterface(jsInt, "peAndroid");

		} catch (Error e) {
			AIRExtensionInterface.log("webView error, reason : "
					+ e.toString());
			return;
		}

		// load web page
		String webPageToLoad = getIntent().getStringExtra("webPageToLoad");
		try {
			AIRExtensionInterface.log("webView loading web page  : "
					+ webPageToLoad);
			// The url is read again from the "webPageToLoad" extra on each onStart, so every
			// restart loads the same page.
			webView.loadUrl(webPageToLoad);
		} catch (Error e) {
			AIRExtensionInterface.log("error loading web page  : "
					+ webPageToLoad + ", reason : " + e.toString());
		}
	}

	@Override
	protected void onRestart() {
		AIRExtensionInterface.log("webActivity.onRestart");
		super.onRestart();
		AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync(
				"web_activity", "restart");
	}

	@Override
	protected void onResume() {
		AIRExtensionInterface.log("webActivity.onResume");
		
		try {
			// A failing super.onResume() is logged and swallowed so that the "resume" event below
			// is still dispatched.
			super.onResume();
		} catch (final Exception e) {
			AIRExtensionInterface.log("onResume failed " + e.getMessage());
		}
		
		AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync(
				"web_activity", "resume");
		AIRExtensionInterface.log("webActivity.onResume OK");
	}

	@Override
	protected void onPause() {
		AIRExtensionInterface.log("webActivity.onPause");
		super.onPause();
		AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync(
				"browser event", "browser pause");
	}

	@Override
	protected void onStop() {
		AIRExtensionInterface.log("webActivity.onStop");
		super.onStop();
		// onStop also runs when the activity is only hidden, so "browser close" does not by itself
		// mean the user closed it.
		AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync(
				"browser event", "browser close");
	}

	@Override
	protected void onDestroy() {
		AIRExtensionInterface.log("webActivity.onDestroy");
		super.onDestroy();
		AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync(
				"browser event", "browser destroyed");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync(
				"browser event", "browser result");
	}
}

package com.lantatra.peviral2.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.lantatra.peviral2.AIRExtensionInterface;

/**
 * This class is to receive JS events from a web view
 * 
 */
public class WebJSInterface {

	Context context;

	/**
	 * Instantiate the interface
	 * 
	 * @param c
	 */
	public WebJSInterface(Context c) {
		context = c;
	}

	/**
	 * Callable from page JavaScript only because of this annotation, and it runs on a background
	 * thread.
	 */
	@JavascriptInterface
	public void watched() {
		// The event text is dispatched exactly as spelled; listeners must match it.
		AIRExtensionInterface.getCoreAndroidContext().dispatchStatusEventAsync("web_view_ads", "wathced");
	}

}

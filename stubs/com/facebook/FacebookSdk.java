// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): FacebookSdk.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

	private static volatile boolean initialized;

	private FacebookSdk() {
	}

	public static void sdkInitialize(Context applicationContext) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Ignored in this stub, whereas the SDK keeps the id it is given.
	 */
	public static void setApplicationId(String id) {
	}
}

// Stand-in for Google Play services sign-in (a sign-in service no registry here serves): ConnectionResult.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/** Why a connection failed, and the screen that resolves it, where there is one. */
public final class ConnectionResult {

	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
	public static final int SERVICE_DISABLED = 3;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final int INVALID_ACCOUNT = 5;
	public static final int RESOLUTION_REQUIRED = 6;
	public static final int NETWORK_ERROR = 7;
	public static final int INTERNAL_ERROR = 8;
	public static final int SERVICE_INVALID = 9;
	public static final int DEVELOPER_ERROR = 10;
	public static final int LICENSE_CHECK_FAILED = 11;
	public static final int CANCELED = 13;
	public static final int TIMEOUT = 14;
	public static final int INTERRUPTED = 15;
	public static final int API_UNAVAILABLE = 16;
	public static final int SIGN_IN_FAILED = 17;
	public static final int SERVICE_UPDATING = 18;
	public static final int SERVICE_MISSING_PERMISSION = 19;

	private final int errorCode;
	private final PendingIntent resolution;
	private final String errorMessage;

	public ConnectionResult(int errorCode, PendingIntent resolution, String errorMessage) {
		this.errorCode = errorCode;
		this.resolution = resolution;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		if (hasResolution()) {
			activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
		}
	}
}

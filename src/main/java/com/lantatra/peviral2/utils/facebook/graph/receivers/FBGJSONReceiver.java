package com.lantatra.peviral2.utils.facebook.graph.receivers;

import com.lantatra.peviral2.AIRExtensionInterface;

import org.json.JSONObject;

/**
 * Receives the answer of a Graph request; a failure is sent as a "facebook_error" event.
 */
public abstract class FBGJSONReceiver {

	/**
	 * Subclasses store their field on the Facebook context before calling backupAndSend.
	 */
	public abstract void success(JSONObject json);

	/** Backs up the login once a field of it is stored, and sends the field's value. */
	protected void backupAndSend(String event, String value) {
		// The backup comes before the event, so the saved login already holds the value when
		// ActionScript hears of it.
		AIRExtensionInterface.getFacebookSDKContext().backupData();
		AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync(event, value);
	}

	public void failure(String message) {
		AIRExtensionInterface.log("graph request failed : " + message);
		AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_error", message);
	}
}

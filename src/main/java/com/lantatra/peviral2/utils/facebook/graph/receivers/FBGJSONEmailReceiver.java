package com.lantatra.peviral2.utils.facebook.graph.receivers;

import com.lantatra.peviral2.AIRExtensionInterface;

import org.json.JSONObject;

/**
 * Stores the user's email from the Graph, backs up the login and sends it as "facebook_user_email".
 */
public class FBGJSONEmailReceiver extends FBGJSONReceiver {

	@Override
	public void success(JSONObject json) {
		// optString gives "" when the field is missing, so an empty email is stored, backed up and
		// sent.
		String value = json.optString("email");
		// Stored before backupAndSend so the backup already holds it.
		AIRExtensionInterface.getFacebookSDKContext().email = value;
		backupAndSend("facebook_user_email", value);
	}
}

package com.lantatra.peviral2.utils.facebook.graph.receivers;

import com.lantatra.peviral2.AIRExtensionInterface;

import org.json.JSONObject;

/**
 * Stores the user's name from the Graph, backs up the login and sends it as "facebook_user_name".
 */
public class FBGJSONFullNameReceiver extends FBGJSONReceiver {

	@Override
	public void success(JSONObject json) {
		// optString gives "" when the field is missing; the empty name is still stored and sent.
		String value = json.optString("name");
		// Stored before backupAndSend so the backup holds the new name.
		AIRExtensionInterface.getFacebookSDKContext().fullName = value;
		backupAndSend("facebook_user_name", value);
	}
}

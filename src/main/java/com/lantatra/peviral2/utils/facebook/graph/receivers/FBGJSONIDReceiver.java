package com.lantatra.peviral2.utils.facebook.graph.receivers;

import com.lantatra.peviral2.AIRExtensionInterface;

import org.json.JSONObject;

/**
 * Stores the user's id from the Graph, backs up the login and sends it as "facebook_user_id".
 */
public class FBGJSONIDReceiver extends FBGJSONReceiver {

	@Override
	public void success(JSONObject json) {
		// optString gives "" when the field is missing; the empty id is still stored and sent.
		String value = json.optString("id");
		// Stored before backupAndSend so the backup holds the new id.
		AIRExtensionInterface.getFacebookSDKContext().userID = value;
		backupAndSend("facebook_user_id", value);
	}
}

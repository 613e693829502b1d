package com.lantatra.peviral2.utils.facebook.graph.receivers;

import com.lantatra.peviral2.AIRExtensionInterface;

import org.json.JSONObject;

/**
 * Stores the user's token_for_business from the Graph, backs up the login and sends it as "facebook_token_for_business".
 */
public class FGBJSONTokenForBusiness extends FBGJSONReceiver {

	@Override
	public void success(JSONObject json) {
		String value = json.optString("token_for_business");
		// Field name as the context declares it; the event code is spelled differently.
		AIRExtensionInterface.getFacebookSDKContext().tokkenForBussiness = value;
		// Stored before backupAndSend so the backup holds the token.
		backupAndSend("facebook_token_for_business", value);
	}
}

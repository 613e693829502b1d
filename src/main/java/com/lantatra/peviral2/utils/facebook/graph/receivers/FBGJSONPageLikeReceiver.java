package com.lantatra.peviral2.utils.facebook.graph.receivers;

import com.lantatra.peviral2.AIRExtensionInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tells whether the user likes the page it keeps, as a "facebook_page_liked" event with the page
 * code and true or false, such as "123,true".
 */
public class FBGJSONPageLikeReceiver extends FBGJSONReceiver {

	private final String pageCode;

	public FBGJSONPageLikeReceiver(String pageCode) {
		this.pageCode = pageCode;
	}

	@Override
	public void success(JSONObject json) {
		JSONArray data = json.optJSONArray("data");
		// Liked only when "data" is a non-empty array. A missing or empty "data" means false.
		boolean liked = data != null && data.length() > 0;
		// Level is the page code, a comma, then true or false.
		AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_page_liked", pageCode + "," + liked);
	}
}

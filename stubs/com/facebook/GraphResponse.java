// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): GraphResponse.
package com.facebook;

import org.json.JSONObject;

/** The JSON that a Graph request gave, or its error. */
public final class GraphResponse {

	private final JSONObject json;
	private final FacebookRequestError error;

	GraphResponse(JSONObject json, FacebookRequestError error) {
		this.json = json;
		this.error = error;
	}

	public JSONObject getJSONObject() {
		return json;
	}

	public FacebookRequestError getError() {
		return error;
	}
}

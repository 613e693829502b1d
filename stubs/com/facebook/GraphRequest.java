// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): GraphRequest.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * A GET on the Graph, answered from the account that the access token carries: "/me/" gives the
 * fields that the "fields" parameter names, "/me/likes/{page}" gives {"data": [...]} holding the
 * page where the account likes it.
 */
public final class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final Callback callback;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath,
			Callback callback) {
		return new GraphRequest(accessToken, graphPath, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/** The callback gets the response later, on the main looper. */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(answer());
			}
		});
	}

	private GraphResponse answer() {
		if (accessToken == null) {
			return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
		}
		Bundle account = accessToken.getAccount();
		String[] path = graphPath.replaceAll("^/+|/+$", "").split("/");
		try {
			JSONObject json = new JSONObject();
			if (path.length == 1 && path[0].equals("me")) {
				for (String field : parameters.getString("fields", "id").split(",")) {
					json.putOpt(field.trim(), account.getString(field.trim()));
				}
				return new GraphResponse(json, null);
			}
			if (path.length == 3 && path[0].equals("me") && path[1].equals("likes")) {
				JSONArray data = new JSONArray();
				String[] likes = account.getStringArray("likes");
				if (likes != null && Arrays.asList(likes).contains(path[2])) {
					data.put(new JSONObject().put("id", path[2]));
				}
				return new GraphResponse(json.put("data", data), null);
			}
		} catch (JSONException e) {
			return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
		}
		// Any other path fails here, where the real Graph would answer it.
		return new GraphResponse(null, new FacebookRequestError("Unknown path components: " + graphPath));
	}
}

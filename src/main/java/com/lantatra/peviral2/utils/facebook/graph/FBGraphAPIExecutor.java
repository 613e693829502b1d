package com.lantatra.peviral2.utils.facebook.graph;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.lantatra.peviral2.utils.facebook.graph.receivers.FBGJSONReceiver;

/**
 * Makes GET Graph requests with the current access token and hands the answers to receivers.
 */
public class FBGraphAPIExecutor {

	/**
	 * params may be null; the receiver gets the response's JSON in success(), or the error's
	 * message in failure().
	 */
	public void MakeGraphRequest(Bundle params, final FBGJSONReceiver receiver, String path) {
		GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), path,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						// The error is checked first, and the receiver gets exactly one of
						// failure() or success().
						if (response.getError() != null) {
							receiver.failure(response.getError().getErrorMessage());
						} else {
							receiver.success(response.getJSONObject());
						}
					}
				});
		if (params != null) {
			// With null params the request keeps the parameters newGraphPathRequest gave it.
			request.setParameters(params);
		}
		// Returns at once; the receiver is called later, when the response arrives.
		request.executeAsync();
	}
}

// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): AccessTokenTracker.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Told whenever the current access token changes, from the moment it is made.
 */
public abstract class AccessTokenTracker {

	private static final List<AccessTokenTracker> trackers = new CopyOnWriteArrayList<AccessTokenTracker>();

	public AccessTokenTracker() {
		trackers.add(this);
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
			AccessToken currentAccessToken);

	static void tellAll(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		for (AccessTokenTracker tracker : trackers) {
			tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
		}
	}
}

// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): LoginResult.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {

	private final AccessToken accessToken;

	LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}
}

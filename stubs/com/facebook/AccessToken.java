// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): AccessToken.
package com.facebook;

import android.os.Bundle;

/**
 * The signed-in account's token; it carries the account that the sign-in screen returned, which
 * the Graph stand-in answers from.
 */
public final class AccessToken {

	private static volatile AccessToken current;

	private final Bundle account;

	public AccessToken(Bundle account) {
		this.account = new Bundle(account);
	}

	Bundle getAccount() {
		return account;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/** Makes the token current and tells every AccessTokenTracker. */
	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = current;
		current = token;
		AccessTokenTracker.tellAll(old, token);
	}
}

// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): LoginResult.
package com.facebook.login;

/**
 * Unlike the SDK's LoginResult, this one holds no access token and no granted permissions.
 */
public final class LoginResult {

	LoginResult() {
	}
}

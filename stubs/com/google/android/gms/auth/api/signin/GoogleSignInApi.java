// Stand-in for Google Play services sign-in (a sign-in service no registry here serves): GoogleSignInApi.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Sign-in through the stand-in's sign-in screen, which returns the account in its data ("id",
 * "displayName", "email", "photoUrl"), or no data when the user backs out: there is no result
 * then. The account signed in last is kept until signOut, which needs a connected client.
 */
public final class GoogleSignInApi {

	public static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	public static final int SIGN_IN_CANCELLED = 12501;

	private static volatile GoogleSignInAccount signedIn;

	public PendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
		GoogleSignInAccount account = signedIn;
		return new PendingResult<GoogleSignInResult>(account != null
				? new GoogleSignInResult(account, new Status(ConnectionResult.SUCCESS, "signed in"))
				: new GoogleSignInResult(null, new Status(ConnectionResult.SIGN_IN_REQUIRED, "sign in required")));
	}

	/**
	 * The client and its sign-in options are ignored here; Play services builds the intent from
	 * them.
	 */
	public Intent getSignInIntent(GoogleApiClient client) {
		return new Intent(SIGN_IN_ACTION);
	}

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		if (data == null) {
			return null;
		}
		if (!data.hasExtra("id")) {
			return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "sign in cancelled"));
		}
		String photoUrl = data.getStringExtra("photoUrl");
		signedIn = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("displayName"),
				data.getStringExtra("email"), photoUrl == null ? null : Uri.parse(photoUrl));
		return new GoogleSignInResult(signedIn, new Status(ConnectionResult.SUCCESS, "signed in"));
	}

	public PendingResult<Status> signOut(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("the client is not connected");
		}
		signedIn = null;
		return new PendingResult<Status>(new Status(ConnectionResult.SUCCESS, "signed out"));
	}
}

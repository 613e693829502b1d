/*
 * Drives the "google" context's sign-in through host.call and checks connection state, account
 * getters and the saved login file. signIn() connects, lets the login activity open the sign-in
 * screen, and answers it with an Intent whose extras are the account; results arrive as
 * google_login events. Restarting the app and calling gAPIInit again checks that the login
 * survives.
 */
package com.lantatra.peviral2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.ConnectionResult;
import com.lantatra.peviral2.pecontext.AIRExtensionGoogleContext;
import com.lantatra.peviral2.utils.google.GAPIFailListener;
import com.lantatra.peviral2.utils.google.GEmptyLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoogleTest extends ExtensionTestBase {

	/**
	 * Account extras; photoUrl is optional, as a later test removes it.
	 */
	private static final Intent GRACE = new Intent().putExtra("id", "g-42").putExtra("displayName", "Grace Hopper")
			.putExtra("email", "grace@example.com").putExtra("photoUrl", "https://example.invalid/grace.png");

	private String call(String function) throws Exception {
		return String.valueOf(host.call("google " + function));
	}

	/** Connects, and plays the user answering the sign-in screen that opens. */
	private String signIn(int resultCode, Intent data) throws Exception {
		call("gAPIInit");
		call("gAPIConnect");
		// Only after idle() must the next started activity be the login activity.
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GEmptyLoginActivity.class.getName(), started.getComponent().getClassName());
		GEmptyLoginActivity login = Robolectric.buildActivity(GEmptyLoginActivity.class, started).setup().get();
		ShadowActivity.IntentForResult screen = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(GoogleSignInApi.SIGN_IN_ACTION, screen.intent.getAction());
		shadowOf(login).receiveResult(screen.intent, resultCode, data);
		assertTrue(login.isFinishing());
		// "google connected" follows a successful answer, "google suspended" a cancelled one.
		return awaitEvent("google", "google_login");
	}

	@Test
	public void connectSignsInAndTheGettersGiveTheAccount() throws Exception {
		call("gAPIInit");
		assertEquals("false", call("gAPIIsConnected"));
		assertEquals("google connected", signIn(Activity.RESULT_OK, GRACE));
		assertEquals("true", call("gAPIIsConnected"));
		assertEquals("Grace Hopper", call("gAPIGetUserName"));
		assertEquals("g-42", call("gAPIGetUserID"));
		assertEquals("grace@example.com", call("gAPIGetEmail"));
		assertEquals("https://example.invalid/grace.png", call("gAPIGetProfilePic"));
		// The account name is expected to equal the display name.
		assertEquals("Grace Hopper", call("gAPIGetAccountName"));
	}

	@Test
	public void connectTakesTheAccountAlreadySignedInWithoutTheScreen() throws Exception {
		// The result is discarded; the test relies on this leaving the account signed in, since
		// connect then reports connected with no activity started.
		Auth.GoogleSignInApi.getSignInResultFromIntent(GRACE);
		call("gAPIInit");
		call("gAPIConnect");
		assertEquals("google connected", awaitEvent("google", "google_login"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("g-42", call("gAPIGetUserID"));
	}

	@Test
	public void disconnectForgetsTheAccountAndItsFile() throws Exception {
		signIn(Activity.RESULT_OK, GRACE);
		call("gAPIDisconnect");
		assertEquals("false", call("gAPIIsConnected"));
		assertEquals("", call("gAPIGetUserID"));
		// Disconnect also empties the saved login file, the same file name the Facebook tests
		// write.
		assertEquals("", AIRExtensionInterface.readFromFile("gloginf.inf"));
	}

	@Test
	public void aSavedLoginIsRestoredAtInit() throws Exception {
		signIn(Activity.RESULT_OK, GRACE);
		startApp();
		// gAPIInit alone, with no connect, restores the saved account.
		call("gAPIInit");
		assertEquals("true", call("gAPIIsConnected"));
		assertEquals("grace@example.com", call("gAPIGetEmail"));
		call("gAPIConnect");
		assertEquals("google connected", awaitEvent("google", "google_login"));
	}

	@Test
	public void disconnectAfterARestoredLoginSignsOut() throws Exception {
		signIn(Activity.RESULT_OK, GRACE);
		startApp();
		call("gAPIInit");
		call("gAPIDisconnect");
		assertEquals("false", call("gAPIIsConnected"));
		assertEquals("", AIRExtensionInterface.readFromFile("gloginf.inf"));
	}

	@Test
	public void signInCancelledIsSuspendedAndWithoutAPhotoConnects() throws Exception {
		assertEquals("google suspended", signIn(Activity.RESULT_CANCELED, null));
		assertEquals("", call("gAPIGetUserID"));
		startApp();
		Intent noPhoto = new Intent(GRACE);
		noPhoto.removeExtra("photoUrl");
		assertEquals("google connected", signIn(Activity.RESULT_OK, noPhoto));
		// A missing photo reads as an empty string, yet the saved login still restores the id
		// after restart.
		assertEquals("", call("gAPIGetProfilePic"));
		startApp();
		call("gAPIInit");
		assertEquals("g-42", call("gAPIGetUserID"));
	}

	@Test
	public void aFailedConnectionStartsItsResolutionThenCode4IsAUserCancel() throws Exception {
		call("gAPIInit");
		// A failure without a resolution is reported as suspended.
		new GAPIFailListener().onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR, null, "network error"));
		assertEquals("google suspended", awaitEvent("google", "google_login"));
		Intent resolution = new Intent("com.example.RESOLVE");
		ConnectionResult failure = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
				PendingIntent.getActivity(activity, 0, resolution, PendingIntent.FLAG_IMMUTABLE), "sign in required");
		new GAPIFailListener().onConnectionFailed(failure);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.example.RESOLVE", started.intent.getAction());
		// The resolution runs for a result under the sign-in request code plus 1523.
		assertEquals(AIRExtensionGoogleContext.RC_SIGN_IN + 1523, started.requestCode);
		// A second SIGN_IN_REQUIRED failure (code 4) is reported as a user cancel rather than
		// starting the resolution again.
		new GAPIFailListener().onConnectionFailed(failure);
		assertEquals("error, user cancel sign in", awaitEvent("google", "google_login"));
	}
}

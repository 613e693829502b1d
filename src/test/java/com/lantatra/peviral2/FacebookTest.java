/*
 * Drives the functions of the "facebook_sdk" context through host.call and checks the values,
 * status events and screens they produce. Most tests go through login(), which answers the sign-in
 * screen with an Intent whose extras become the signed-in account; Graph requests then answer from
 * those extras. Getters reply later as events, so each call is followed by an await on that
 * event's code.
 */
package com.lantatra.peviral2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.lantatra.peviral2.pecontext.AIRExtensionContextFacebookSDK;
import com.lantatra.peviral2.utils.facebook.EmptyLikeViewActivity;
import com.lantatra.peviral2.utils.facebook.EmptyLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends ExtensionTestBase {

	/**
	 * The keys match the Graph fields the getters ask for; the likes array holds only page42, so
	 * page42 reads as liked and any other page does not.
	 */
	private static final Intent ADA = new Intent().putExtra("id", "1001").putExtra("name", "Ada Lovelace")
			.putExtra("email", "ada@example.com").putExtra("token_for_business", "tfb-77")
			.putExtra("likes", new String[] {"page42"});

	/**
	 * The context name comes first, then the function and any quoted arguments; String.valueOf
	 * turns a null result into "null" instead of throwing.
	 */
	private String call(String line) throws Exception {
		return String.valueOf(host.call("facebook_sdk " + line));
	}

	private String await(String code) throws InterruptedException {
		return awaitEvent("facebook_sdk", code);
	}

	/** Plays the user answering the SDK's sign-in screen that facebookLogin opened. */
	private String login(int resultCode, Intent data) throws Exception {
		// All three steps run on every call, so a test can log in more than once without its own
		// setup.
		call("setAppId \"1234\"");
		call("initFacebookSDK");
		call("facebookLogin");
		// facebookLogin opens the login activity with a plain start; building that Intent into
		// EmptyLoginActivity lets its own for-result sign-in request be caught.
		Intent started = shadowOf(activity).getNextStartedActivity();
		EmptyLoginActivity login = Robolectric.buildActivity(EmptyLoginActivity.class, started).setup().get();
		ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(LoginManager.LOGIN_ACTION, signIn.intent.getAction());
		// RESULT_OK with account extras gives the success event, RESULT_CANCELED the cancel event,
		// and an "error" extra the error event.
		shadowOf(login).receiveResult(signIn.intent, resultCode, data);
		assertTrue(login.isFinishing());
		return await("facebook login event");
	}

	@Test
	public void setAppIdAndInitPrepareTheSdk() throws Exception {
		call("setAppId \"1234\"");
		assertEquals("1234", AIRExtensionContextFacebookSDK.application_id);
		call("initFacebookSDK");
		assertTrue(FacebookSdk.isInitialized());
		assertTrue(AIRExtensionInterface.getFacebookSDKContext().getLoginManager() != null
				&& AIRExtensionInterface.getFacebookSDKContext().getCallbackManager() != null);

		// After the restart, the SDK is initialized on the new activity's application context
		// before the login is replayed.
		startApp();
		FacebookSdk.sdkInitialize(activity.getApplicationContext());
		assertEquals("facebook login success event", login(Activity.RESULT_OK, ADA));
	}

	@Test
	public void loginConnectsTheSignedInAccount() throws Exception {
		call("initFacebookSDK");
		assertEquals("false", call("isFacebookConnected"));
		assertEquals("facebook login success event", login(Activity.RESULT_OK, ADA));
		assertEquals("true", call("isFacebookConnected"));
	}

	@Test
	public void loginCancelledOrFailedLeavesItDisconnected() throws Exception {
		// Neither the cancelled nor the failed login may leave the account connected.
		assertEquals("facebook login cancel event", login(Activity.RESULT_CANCELED, null));
		assertEquals("facebook login error event", login(Activity.RESULT_OK, new Intent().putExtra("error", "denied")));
		assertEquals("false", call("isFacebookConnected"));
	}

	@Test
	public void apkInstalledWhenAFacebookAppIs() throws Exception {
		assertEquals("false", call("isFacebookApkInstalled"));
		PackageInfo katana = new PackageInfo();
		katana.packageName = "com.facebook.katana";
		// Registering this package with the shadow package manager is what turns the answer to
		// true.
		shadowOf(activity.getPackageManager()).installPackage(katana);
		assertEquals("true", call("isFacebookApkInstalled"));
	}

	@Test
	public void userFieldsComeFromTheGraphThenFromTheSavedLogin() throws Exception {
		login(Activity.RESULT_OK, ADA);
		// The picture address comes back directly, built from id 1001 at 64 by 64, while the other
		// fields arrive as events.
		assertEquals("https://graph.facebook.com/1001/picture?width=64&height=64", call("getProfilePicture"));
		call("getFacebookUserEmail");
		assertEquals("ada@example.com", await("facebook_user_email"));
		call("getFacebookUserFullName");
		assertEquals("Ada Lovelace", await("facebook_user_name"));
		call("getFacebookUserId");
		assertEquals("1001", await("facebook_user_id"));
		call("getFacebookTokenForBusiness");
		assertEquals("tfb-77", await("facebook_token_for_business"));

		startApp();
		assertEquals("true", call("isFacebookConnected"));
		call("getFacebookUserId");
		assertEquals("1001", await("facebook_user_id"));
		call("getFacebookUserEmail");
		assertEquals("ada@example.com", await("facebook_user_email"));
		call("getFacebookUserFullName");
		assertEquals("Ada Lovelace", await("facebook_user_name"));
		call("getFacebookTokenForBusiness");
		assertEquals("tfb-77", await("facebook_token_for_business"));
		assertEquals("https://graph.facebook.com/1001/picture?width=64&height=64", call("getProfilePicture"));
		assertTrue(host.context("facebook_sdk").getFunctions().containsKey("getProfilePhotoEncoded"));

		// a login saved with the record's "^&^" terminator
		AIRExtensionInterface.writeStringToFile("gloginf.inf", "Ada^%^Ada^%^tfb-77^%^ada@example.com^%^pic^%^1001^&^");
		// The record holds six fields split by ^%^, the id last; after another restart the id must
		// still read 1001.
		startApp();
		call("getFacebookUserId");
		assertEquals("1001", await("facebook_user_id"));
	}

	@Test
	public void pageLikedTellsWhetherTheAccountLikesThePage() throws Exception {
		login(Activity.RESULT_OK, ADA);
		call("facebookIsPageLiked \"page42\"");
		// The event text is the page id, a comma, then whether the account's likes contain it.
		assertEquals("page42,true", await("facebook_page_liked"));
		call("facebookIsPageLiked \"page7\"");
		assertEquals("page7,false", await("facebook_page_liked"));
	}

	@Test
	public void likePageShowsTheLikeViewUntilBack() throws Exception {
		call("facebookLikePage \"page42\"");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("page42", started.getStringExtra("pageToLike"));
		EmptyLikeViewActivity like = Robolectric.buildActivity(EmptyLikeViewActivity.class, started).setup().get();
		ViewGroup layout = like.findViewById(android.R.id.content);
		// The content's first child is a row: child 0 is the like control labelled with the page
		// id, child 1 the Back button.
		ViewGroup row = (ViewGroup) layout.getChildAt(0);
		assertEquals("page42", row.getChildAt(0).getContentDescription());
		row.getChildAt(0).performClick();
		ShadowActivity.IntentForResult dialog = shadowOf(like).getNextStartedActivityForResult();
		assertEquals("page42", dialog.intent.getStringExtra("object_id"));
		shadowOf(like).receiveResult(dialog.intent, Activity.RESULT_OK, null);
		// RESULT_OK on the like dialog raises the finish event; Back raises it again and closes
		// the activity.
		assertEquals("facebook page like finish", await("facebook_like "));
		Button back = (Button) row.getChildAt(1);
		assertEquals("Back", back.getText().toString());
		back.performClick();
		assertEquals("facebook page like finish", await("facebook_like "));
		assertTrue(like.isFinishing());
	}

	@Test
	public void logoutForgetsTheLogin() throws Exception {
		login(Activity.RESULT_OK, ADA);
		call("facebookLogout");
		assertEquals("false", call("isFacebookConnected"));
		// With no token, the Graph request returns its error, which arrives as a facebook_error
		// event.
		call("getFacebookUserId");
		assertEquals("An active access token must be used", await("facebook_error"));
	}

	@Test
	public void withoutALoginTheGraphFailsAndTokenForBusinessIsEmpty() throws Exception {
		call("initFacebookSDK");
		call("getFacebookUserEmail");
		assertEquals("An active access token must be used", await("facebook_error"));
		// This call does not take the error path: without a login it reports an empty string.
		call("getFacebookTokenForBusiness");
		assertEquals("", await("facebook_token_for_business"));
	}
}

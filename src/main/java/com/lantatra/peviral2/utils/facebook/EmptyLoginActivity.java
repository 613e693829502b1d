/*
 * Invisible host activity for Facebook login. The extension sets startedbyextension before
 * starting it. onStart then registers a callback on the SDK context's login manager and callback
 * manager, starts login with the public_profile, email and user_likes read permissions, and clears
 * the flag. The login result returns to onActivityResult, which forwards it to the callback
 * manager. The callback dispatches "facebook login event" with a success, cancel or error message
 * and finishes through the static reference. When the activity is finishing, onStop adds a cancel
 * event if the SDK context reports it is not connected.
 */
package com.lantatra.peviral2.utils.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lantatra.peviral2.AIRExtensionInterface;

import java.util.Arrays;

public class EmptyLoginActivity extends Activity {

	/**
	 * set when the extension starts this activity; otherwise the activity finishes at start.
	 */
	public static boolean startedbyextension = false;
	/**
	 * reference kept so the login callback can finish the activity.
	 */
	public static Activity dirty_abnormal_you_should_not_do_this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AIRExtensionInterface.log("starting empty activity for facebook login");
		super.onCreate(savedInstanceState);
		// Overwritten by each new instance, so the callbacks finish whichever instance was created
		// last.
		dirty_abnormal_you_should_not_do_this = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A start without the flag, such as a system recreation or any start after the flag was
		// cleared, finishes at once without logging in.
		if (!startedbyextension) {
			finish();
		} else {
			try {
				AIRExtensionInterface.log("super class initialization passed");

				// A new callback is registered on each flagged start.
				FacebookCallback<LoginResult> fbCallback = new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult loginResult) {
						AIRExtensionInterface.log("Facebook Login Success ");
						AIRExtensionInterface.log("LOGIN RESULT : " + loginResult.toString());
						AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook login event",
								"facebook login success event");
						dirty_abnormal_you_should_not_do_this.finish();
					}

					@Override
					public void onCancel() {
						AIRExtensionInterface.log("Facebook Login canceled");
						AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook login event",
								"facebook login cancel event");
						dirty_abnormal_you_should_not_do_this.finish();
					}

					@Override
					public void onError(FacebookException error) {
						AIRExtensionInterface.log("Facebook Login error " + error.getMessage());
						AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook login event",
								"facebook login error event");
						dirty_abnormal_you_should_not_do_this.finish();
					}
				};
				AIRExtensionInterface.log("callback creation passed");
				LoginManager lm = AIRExtensionInterface.getFacebookSDKContext().getLoginManager();
				CallbackManager cm = AIRExtensionInterface.getFacebookSDKContext().getCallbackManager();
				lm.registerCallback(cm, fbCallback);
				AIRExtensionInterface.log("registering callback passed");
				// Login is launched from this activity so that its result comes back to this
				// activity's onActivityResult.
				AIRExtensionInterface.getFacebookSDKContext().getLoginManager()
						.logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_likes"));
				AIRExtensionInterface.log("login call passed");
				// reset so a later start not made by the extension finishes at once
				startedbyextension = false;
			} catch (Exception e) {
				// Exceptions are only logged and no event is dispatched, unlike the Error branch,
				// which sends facebook_error.
				AIRExtensionInterface.log("Activity failed to start");
				StackTraceElement[] elements = e.getStackTrace();
				for (int i = 0; i < elements.length; i++) {
					AIRExtensionInterface.log("     " + i + ". " + elements[i].toString());
				}
				finish();
			} catch (Error e) {
				String message = "Error occurred\n";
				StackTraceElement[] elements = e.getStackTrace();
				for (int i = 0; i < elements.length; i++) {
					message += "     " + i + ". " + elements[i].toString() + "\n";
				}
				AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook_error",
						"failed to start login activity : \n" + message);
				AIRExtensionInterface.log(message);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AIRExtensionInterface.log("ACTIVITY RESULT");
		// Without this forwarding, the registered callback never receives the login result.
		AIRExtensionInterface.getFacebookSDKContext().getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// isFinishing separates the final stop from a stop caused only by moving to the
		// background.
		if (isFinishing()) {
			AIRExtensionInterface.log("ACTIVITY END");
			// This can add a cancel event after the callback's own event; for example, after
			// onError, finish leads here, and if the context reports not connected, a cancel also
			// goes out.
			if (!AIRExtensionInterface.getFacebookSDKContext().isConnected()) {
				AIRExtensionInterface.log("ACTIVITY END and not connected");
				AIRExtensionInterface.getFacebookSDKContext().dispatchStatusEventAsync("facebook login event", "facebook login cancel event");
			}
		}
	}
}

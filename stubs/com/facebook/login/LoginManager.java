// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): LoginManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Sign-in through the SDK's sign-in screen. The screen returns RESULT_OK with the account in its
 * data ("id", "name", "email", "token_for_business", and "likes", the pages liked), RESULT_CANCELED,
 * or an "error" text.
 */
public class LoginManager {

	public static final String LOGIN_ACTION = "com.facebook.sdk.LOGIN";
	public static final int LOGIN_REQUEST_CODE = 64206;

	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager,
			final FacebookCallback<LoginResult> callback) {
		((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
				new CallbackManagerImpl.Callback() {
					@Override
					public void onActivityResult(int resultCode, Intent data) {
						finishLogin(resultCode, data, callback);
					}
				});
	}

	/** Starts the sign-in screen for a result from the given activity. */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Intent login = new Intent(LOGIN_ACTION);
		login.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
	}

	private void finishLogin(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
		if (data != null && data.hasExtra("error")) {
			callback.onError(new FacebookException(data.getStringExtra("error")));
		} else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("id")) {
			AccessToken token = new AccessToken(data.getExtras());
			Profile.setCurrentProfile(new Profile(data.getStringExtra("id")));
			AccessToken.setCurrentAccessToken(token);
			callback.onSuccess(new LoginResult());
		} else {
			callback.onCancel();
		}
	}

	public void logOut() {
		Profile.setCurrentProfile(null);
		AccessToken.setCurrentAccessToken(null);
	}
}

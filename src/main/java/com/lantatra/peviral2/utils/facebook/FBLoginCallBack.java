package com.lantatra.peviral2.utils.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.lantatra.peviral2.AIRExtensionInterface;

/**
 * LoginResult here is a type parameter, not the Facebook class, so onSuccess gets no typed login
 * data.
 */
public class FBLoginCallBack<LoginResult> implements FacebookCallback<LoginResult> {

	/**
	 * Every callback only logs; no status event is dispatched.
	 */
	@Override
	public void onSuccess(LoginResult result) {
		AIRExtensionInterface.log("Facebook Login Success ");
	}

	@Override
	public void onCancel() {
		AIRExtensionInterface.log("Facebook Login canceled");
	}

	@Override
	public void onError(FacebookException error) {
		AIRExtensionInterface.log("Facebook Login error " + error.getMessage());
	}

}

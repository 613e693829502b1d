/*
 * Logs each Facebook login outcome (success, cancel, or error with its message) for any result
 * type, and does nothing else: it dispatches no events and finishes no activity.
 */
package com.lantatra.peviral2.utils.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.lantatra.peviral2.AIRExtensionInterface;

/**
 * A login callback for any result type T.
 */
public class FBLoginCallBack<T> implements FacebookCallback<T> {

	@Override
	public void onSuccess(T result) {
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

// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): FacebookRequestError.
package com.facebook;

public final class FacebookRequestError {

	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}

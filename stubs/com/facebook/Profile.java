// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): Profile.
package com.facebook;

import android.net.Uri;

public final class Profile {

	private static volatile Profile current;

	private final String id;

	public Profile(String id) {
		this.id = id;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		current = profile;
	}

	public String getId() {
		return id;
	}

	/** The address of the user's picture at that size on Facebook's Graph. */
	public Uri getProfilePictureUri(int width, int height) {
		return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
	}
}

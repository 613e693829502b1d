// Stand-in for the Facebook SDK (a sign-in service no machine here reaches): CallbackManager.
package com.facebook;

import android.content.Intent;

/**
 * Hands the results that the SDK's screens return to an activity on to their callbacks.
 */
public interface CallbackManager {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManagerImpl();
		}
	}
}

// Stand-in for Google Play services sign-in (a sign-in service no registry here serves): ResultCallback.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

	void onResult(R result);
}

// Stand-in for Google Play services sign-in (a sign-in service no registry here serves): PendingResult.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result that reaches its callback later, on the main looper. */
public final class PendingResult<R> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(final ResultCallback<? super R> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}
}

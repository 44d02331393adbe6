// Stand-in for Google Play services' PendingResult: the local stand-in has its result at once,
// so setResultCallback hands it over synchronously. No network.
package com.google.android.gms.common.api;

public class PendingResult<R> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(result);
	}
}

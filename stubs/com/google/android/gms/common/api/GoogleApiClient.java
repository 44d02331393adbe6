// Stand-in for Google Play services' GoogleApiClient: a local sign-in service with one local
// player. connect() signs that player in and tells the registered callbacks synchronously;
// disconnect() signs out. No network.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	/**
	 * Test hook: when not ConnectionResult.SUCCESS, connect() fails with this error code and calls
	 * onConnectionFailed instead of signing in. SUCCESS (0) by default.
	 */
	public static int connectionErrorCode = ConnectionResult.SUCCESS;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
		}

		/**
		 * The api and scope arguments are ignored in this stub, unlike Play services, which
		 * connects and authorizes only what was added here.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, failedListeners);
		}
	}

	private final List<ConnectionCallbacks> callbacks;
	private final List<OnConnectionFailedListener> failedListeners;
	private boolean connected;
	private boolean connecting;

	private GoogleApiClient(List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners) {
		this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
		this.failedListeners = new ArrayList<OnConnectionFailedListener>(failedListeners);
	}

	/**
	 * The stub reports the outcome to the callbacks before connect returns, unlike Play services,
	 * which connects asynchronously and calls back later.
	 */
	public void connect() {
		if (connected || connecting) return;
		connecting = true;
		int error = connectionErrorCode;
		if (error != ConnectionResult.SUCCESS) {
			connecting = false;
			ConnectionResult result = new ConnectionResult(error);
			for (OnConnectionFailedListener l : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
				l.onConnectionFailed(result);
			}
			return;
		}
		connecting = false;
		connected = true;
		for (ConnectionCallbacks c : new ArrayList<ConnectionCallbacks>(callbacks)) {
			c.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
		connecting = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}
}

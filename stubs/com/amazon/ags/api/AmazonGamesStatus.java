// Stand-in for Amazon GameCircle's AmazonGamesStatus: connection state given to onServiceNotReady.
package com.amazon.ags.api;

public enum AmazonGamesStatus {
	INITIALIZING,
	SERVICE_CONNECTED,
	SERVICE_DISCONNECTED
}

// Stand-in for Amazon GameCircle's AmazonGamesCallback: told when the game service is ready or not.
package com.amazon.ags.api;

public interface AmazonGamesCallback {
	void onServiceReady(AmazonGamesClient amazonGamesClient);

	void onServiceNotReady(AmazonGamesStatus status);
}

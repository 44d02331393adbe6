// Stand-in for Amazon In-App Purchasing's UserData: the signed-in store user and marketplace.
package com.amazon.device.iap.model;

public final class UserData {
	private final String userId;
	private final String marketplace;

	public UserData(String userId, String marketplace) {
		this.userId = userId;
		this.marketplace = marketplace;
	}

	public String getUserId() {
		return userId;
	}

	public String getMarketplace() {
		return marketplace;
	}
}

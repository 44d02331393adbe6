// Stand-in for the in-app billing helper's Purchase: the sku bought and when. No network.
package com.android.vending.billing;

public class Purchase {
	private final String sku;
	private final long purchaseTime;

	public Purchase(String sku, long purchaseTime) {
		this.sku = sku;
		this.purchaseTime = purchaseTime;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	@Override
	public String toString() {
		return "Purchase{sku=" + sku + ", purchaseTime=" + purchaseTime + "}";
	}
}

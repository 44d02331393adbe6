// Stand-in for Amazon In-App Purchasing's ProductType: kind of item a sku sells.
package com.amazon.device.iap.model;

public enum ProductType {
	CONSUMABLE,
	ENTITLED,
	SUBSCRIPTION
}

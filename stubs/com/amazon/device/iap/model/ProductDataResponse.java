// Stand-in for Amazon In-App Purchasing's ProductDataResponse: only named by the listener; this stand-in never asks for product data.
package com.amazon.device.iap.model;

public final class ProductDataResponse {
	private ProductDataResponse() {
	}
}

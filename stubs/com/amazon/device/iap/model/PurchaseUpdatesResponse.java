// Stand-in for Amazon In-App Purchasing's PurchaseUpdatesResponse: answer to PurchasingService.getPurchaseUpdates.
package com.amazon.device.iap.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Built through a public constructor that copies receipts into an unmodifiable list, so later
 * changes to the caller's list never show.
 */
public final class PurchaseUpdatesResponse {
	public enum RequestStatus {
		SUCCESSFUL,
		FAILED,
		NOT_SUPPORTED
	}

	private final RequestStatus requestStatus;
	private final UserData userData;
	private final List<Receipt> receipts;
	private final boolean hasMore;

	public PurchaseUpdatesResponse(RequestStatus requestStatus, UserData userData, List<Receipt> receipts,
			boolean hasMore) {
		this.requestStatus = requestStatus;
		this.userData = userData;
		this.receipts = Collections.unmodifiableList(new ArrayList<Receipt>(receipts));
		this.hasMore = hasMore;
	}

	public RequestStatus getRequestStatus() {
		return requestStatus;
	}

	public UserData getUserData() {
		return userData;
	}

	public List<Receipt> getReceipts() {
		return receipts;
	}

	public boolean hasMore() {
		return hasMore;
	}
}

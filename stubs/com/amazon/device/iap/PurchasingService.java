// Stand-in for Amazon In-App Purchasing's PurchasingService: an in-memory store that answers the listener at once.
// Nothing is paid unless a test sets PurchasingService.paid = true.
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PurchasingService {
	public static final boolean IS_SANDBOX_MODE = false;

	/** When false (the default) every purchase fails; when true a purchase is paid and succeeds. */
	public static boolean paid = false;

	/** Product type per sku, used for new receipts; a sku not listed is ENTITLED. */
	public static Map<String, ProductType> productTypes = new HashMap<String, ProductType>();

	/** Receipts of all paid purchases, oldest first. */
	public static List<Receipt> receipts = new ArrayList<Receipt>();

	/** Fulfillment reported by the app, per receipt id. */
	public static Map<String, FulfillmentResult> fulfillments = new LinkedHashMap<String, FulfillmentResult>();

	private static final UserData USER = new UserData("local-user", "US");
	private static PurchasingListener listener;
	private static int receiptCount = 0;

	private PurchasingService() {
	}

	public static void registerListener(Context context, PurchasingListener purchasingListener) {
		listener = purchasingListener;
	}

	public static void getUserData() {
		if (listener == null) {
			return;
		}
		listener.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL, USER));
	}

	/**
	 * Answers with every paid receipt, except consumables already fulfilled. All receipts are in
	 * memory, so reset makes no difference and there is never more to fetch.
	 */
	public static void getPurchaseUpdates(boolean reset) {
		if (listener == null) {
			return;
		}
		List<Receipt> owned = new ArrayList<Receipt>();
		for (Receipt r : receipts) {
			boolean consumed = r.getProductType() == ProductType.CONSUMABLE
					&& fulfillments.get(r.getReceiptId()) == FulfillmentResult.FULFILLED;
			if (!consumed) {
				owned.add(r);
			}
		}
		listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
				PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, USER, owned, false));
	}

	/** Fails unless paid is set; then keeps a new receipt for the sku and answers SUCCESSFUL with it. */
	public static void purchase(String sku) {
		if (listener == null) {
			return;
		}
		if (!paid) {
			listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, USER, null));
			return;
		}
		ProductType type = productTypes.get(sku);
		if (type == null) {
			type = ProductType.ENTITLED;
		}
		receiptCount++;
		Receipt receipt = new Receipt("receipt-" + receiptCount, sku, type, new Date(), null);
		receipts.add(receipt);
		listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, USER, receipt));
	}

	public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
		fulfillments.put(receiptId, result);
	}
}

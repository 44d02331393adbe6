// Stand-in for the in-app billing helper (IabHelper): a local billing service. Setup succeeds;
// a purchase is answered as unpaid (a failure) unless a test sets IabHelper.paid; paid purchases
// stay owned until consumed. Listeners are called synchronously. No network, no money.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	/** Test hook: when true, purchases are paid and succeed. False by default: nothing is paid. */
	public static boolean paid = false;

	/** Test hook: sku to the paid purchase, held until consumed. Tests may read or clear it. */
	public static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private boolean setupDone;
	private boolean disposed;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		checkNotDisposed();
		setupDone = true;
		if (listener != null) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
		}
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		checkSetupDone("launchPurchaseFlow");
		IabResult result;
		Purchase purchase = null;
		if (!paid) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "Purchase not paid.");
		} else if (owned.containsKey(sku)) {
			result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned");
		} else {
			purchase = new Purchase(sku, System.currentTimeMillis());
			owned.put(sku, purchase);
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
		}
		if (listener != null) listener.onIabPurchaseFinished(result, purchase);
	}

	/** Purchases finish without another activity, so no activity result belongs to the helper. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
				new Inventory(owned));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkSetupDone("consume");
		IabResult result;
		if (owned.remove(purchase.getSku()) != null) {
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
		} else {
			result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned");
		}
		if (listener != null) listener.onConsumeFinished(purchase, result);
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
	}

	private void checkNotDisposed() {
		if (disposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
	}

	private void checkSetupDone(String operation) {
		checkNotDisposed();
		if (!setupDone) throw new IllegalStateException("IabHelper is not set up. Can't perform operation: " + operation);
	}
}

/*
 * Runs in-app purchasing as a state machine over static fields. initializeIAP loads the saved
 * purchase history, settles records not yet fulfilled or restored, and queues platform setup.
 * update() performs one step for the current state, such as signing in, starting setup or
 * completing orders; waiting states have no case and stay as they are. Platform callbacks add new
 * records to PurchaseHistory and save them.
 */
package com.galtevik.corelibrary;

import com.badlogic.gdx.utils.Array;

public class IAPManager {
  public static Array<IAP> iaps;
  public static IapState state;
  public static boolean attemptPurchaseAfterSetup;
  public static String storedSku;

  public static Array<PurchaseRecord> purchasesToFulfill;
  public static PurchaseRecord purchaseRecord;
  public static Array<PurchaseRecord> purchasesToRestore;
  public static PurchaseRecord beingPurchased;
  public static boolean requestingFulfillment;
  public static boolean requestingRestoration;

  /**
   * TCL.platformInterface must already be set, since pending purchases are fulfilled through it
   * during this call; the queues are created first because checkForIncompleteOrders fills them.
   */
  public static void initializeIAP(Array<IAP> iaps) {
    IAPManager.iaps = iaps;
    requestingFulfillment = false;
    requestingRestoration = false;
    purchasesToFulfill = new Array<PurchaseRecord>();
    purchasesToRestore = new Array<PurchaseRecord>();

    PurchaseHistory.initializeResources();

    PurchaseHistory.loadPurchaseHistory();
    PurchaseHistory.checkForIncompleteOrders(); // queues unfulfilled and unrestored purchases

    fulfillAndRestorePurchases();

    // state is first assigned here, and switching on a null enum throws, so update() must not run
    // before initializeIAP.
    state = IapState.attemptSetup;
    attemptPurchaseAfterSetup = false;
  }

  public static void update() {

    switch (state) {
      case attemptSetupWithSignIn:
        if (TCL.OS.isSignedIn()) {
          state = IapState.attemptSetup;
        } else {
          state = IapState.attemptSetupAfterSignIn;
          TCL.OS.signIn();
        }
        break;

      case attemptSetupAfterSignIn:
        if (TCL.OS.isSignedIn()) {
          state = IapState.waitingForIAPSetup;
          TCL.OS.initializeIAP();
        }
        break;

      case attemptSetup:
        state = IapState.waitingForIAPSetup;
        TCL.OS.initializeIAP();
        break;

      case attemptSetupWithoutSignIn:
        state = IapState.waitingForIAPSetup;
        TCL.OS.initializeIAP();
        break;

      case emptyInventory:
        state = IapState.waitingForIAPSetup;
        TCL.OS.emptyInventory();
        break;

      case waitingForIosInventoryQuery:
        TCL.OS.emptyInventory();
        break;

      // Re-scans after setup so records added by onInventoryItemFound are fulfilled or restored,
      // then opens purchasing.
      case completeOrders:
        PurchaseHistory.checkForIncompleteOrders();
        fulfillAndRestorePurchases();
        state = IapState.readyForPurchase;
        break;

      case readyForPurchase:
        if (attemptPurchaseAfterSetup) {
          attemptPurchaseAfterSetup = false;
          state = IapState.waitingForPurchaseResolution;
          beingPurchased = new PurchaseRecord(storedSku, 0, false, false);
          TCL.OS.initiatePurchaseFlow();
        }
        break;
    }
  }

  /**
   * Each queued record is handed to the platform and then marked both fulfilled and restored, so a
   * later checkForIncompleteOrders skips it; the history is saved once at the end.
   */
  private static void fulfillAndRestorePurchases() {

    for (PurchaseRecord pr : purchasesToFulfill) {
      TCL.platformInterface.fulfillPurchase(pr);
      pr.fulfilled = true;
      pr.restored = true;
    }
    purchasesToFulfill.clear();

    for (PurchaseRecord pr : purchasesToRestore) {
      TCL.platformInterface.restorePurchase(pr);
      pr.fulfilled = true;
      pr.restored = true;
    }
    purchasesToRestore.clear();

    PurchaseHistory.savePurchaseHistory();

  }

  /**
   * Only readyForPurchase starts a purchase, and notSetup defers it and starts setup. Any other
   * state drops the request; for example, a request during waitingForIAPSetup also cancels an
   * earlier deferred one.
   */
  public static void requestPurchase(String sku) {
    attemptPurchaseAfterSetup = false;

    D.d("  Purchase requested " + sku);

    if (state == IapState.readyForPurchase) {
      D.d("  ready for purchase " + sku);

      state = IapState.waitingForPurchaseResolution;
      beingPurchased = new PurchaseRecord(sku, 0, false, false);
      TCL.OS.initiatePurchaseFlow();
    } else if (state == IapState.notSetup) {
      D.d("  not ready for purchase " + sku);

      attemptPurchaseAfterSetup = true;
      storedSku = sku;
      state = IapState.attemptSetupWithoutSignIn;
    }
  }

  public static void onPurchaseFail() {
  }

  public static void onPurchaseSucess(long purchaseTime) {

    beingPurchased.date = purchaseTime;
    PurchaseHistory.purchases.add(beingPurchased);
    PurchaseHistory.savePurchaseHistory();
  }

  public static boolean isConsumable(String sku) {
    for (int i = 0; i < iaps.size; i++)
      if (iaps.get(i).sku.equals(sku)) return iaps.get(i).consumable;
    return false;
  }

  /**
   * A matching sku and date pair means the item is already recorded, so repeated inventory reports
   * add nothing. A new non-consumable is marked fulfilled so it is only restored later, while a
   * consumable is queued for fulfilment.
   */
  public static void onInventoryItemFound(String sku, long purchaseDate) {
    for (PurchaseRecord purchase : PurchaseHistory.purchases)
      if (purchase.sku.equals(sku) && purchase.date == purchaseDate) return;
    D.d("                        item needs attention: " + sku + "   " + purchaseDate);
    PurchaseRecord pr = new PurchaseRecord(sku, purchaseDate, false, false);
    if (!isConsumable(sku)) pr.fulfilled = true;
    PurchaseHistory.purchases.add(pr);
    PurchaseHistory.savePurchaseHistory();
  }

  public enum IapState {
    readyForPurchase,
    completeOrders,
    fulfillingPurchase,
    waitingForIAPSetup,
    waitingForPurchaseResolution,
    notSetup,
    emptyInventory,
    attemptSetup,
    waitingForIosInventoryQuery,
    attemptSetupWithSignIn,
    attemptSetupAfterSignIn,
    attemptSetupWithoutSignIn
  }


}

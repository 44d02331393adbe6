/*
 * Keeps the in-memory list of purchase records and mirrors it into libGDX Preferences as a count
 * plus indexed keys written by PurchaseRecord. Saving does nothing until a load has set
 * saveLoaded, so an empty list cannot overwrite stored history before it is read.
 */
package com.galtevik.corelibrary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

public class PurchaseHistory {
  public static boolean saveLoaded;
  public static boolean platformHistoryLoaded;
  static Array<PurchaseRecord> purchases;

  public static void initializeResources() {
    purchases = new Array<PurchaseRecord>();
    saveLoaded = false;
    platformHistoryLoaded = false;
  }

  public static void loadPurchaseHistory() {
    Preferences prefs = Gdx.app.getPreferences(PlatformInterface.purchaseHistorySaveName);
    int numPurchases = prefs.getInteger("numPurchases", 0);
    for (int i = 0; i < numPurchases; i++) {
      purchases.add(new PurchaseRecord(prefs, i));
    }
    saveLoaded = true;
  }

  /**
   * A record goes to at most one queue: unfulfilled records go to fulfilment, and only fulfilled
   * but unrestored ones go to restoration.
   */
  public static void checkForIncompleteOrders() {
    for (int i = 0; i < purchases.size; i++) {
      if (!purchases.get(i).fulfilled) {
        IAPManager.purchasesToFulfill.add(purchases.get(i));
      } else if (!purchases.get(i).restored) {
        IAPManager.purchasesToRestore.add(purchases.get(i));
      }
    }
  }

  public static void savePurchaseHistory() {
    if (saveLoaded) {
      Preferences prefs = Gdx.app.getPreferences(PlatformInterface.purchaseHistorySaveName);
      prefs.putInteger("numPurchases", purchases.size);
      for (int i = 0; i < purchases.size; i++)
        purchases.get(i).save(prefs, i);
      prefs.flush();
    }
  }

  public static boolean checkForPurchase(String sku) {
    for (int i = 0; i < purchases.size; i++) {
      if (purchases.get(i).sku.equals(sku)) {
        return true;
      }
    }
    return false;
  }
}

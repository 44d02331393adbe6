/*
 * Pairs a store sku with whether it is consumable, as read by IAPManager.isConsumable.
 */
package com.galtevik.corelibrary;

public class IAP {
  public String sku;
  public boolean consumable;

  public IAP(String sku, boolean consumable) {
    this.sku = sku;
    this.consumable = consumable;
  }
}

/*
 * Holds one purchase and reads or writes it in Preferences under keys ending in its index, such as
 * "sku 3" and "date 3". The restored key has no space, as in "restored3", and load and save must
 * spell it alike, or the flag reads back as false.
 */
package com.galtevik.corelibrary;

import com.badlogic.gdx.Preferences;

public class PurchaseRecord {
  public String sku;
  public long date;
  public boolean restored;
  public boolean fulfilled;

  public PurchaseRecord(String sku, long date, boolean fulfilled, boolean restored) {
    this.sku = sku;
    this.date = date;
    this.fulfilled = fulfilled;
    this.restored = restored;
  }

  public PurchaseRecord(Preferences prefs, int i) {
    this.sku = prefs.getString("sku " + i);
    this.date = prefs.getLong("date " + i);
    this.fulfilled = prefs.getBoolean("fulfilled " + i);
    this.restored = prefs.getBoolean("restored" + i);
  }

  public void save(Preferences prefs, int i) {
    prefs.putString("sku " + i, sku);
    prefs.putLong("date " + i, date);
    prefs.putBoolean("fulfilled " + i, fulfilled);
    prefs.putBoolean("restored" + i, restored);
  }
}

/*
 * Abstraction for game-side actions: fulfilling and restoring purchases for IAPManager, and
 * unlocking, revealing and syncing achievements for AchieveData. Its static fields hold per-store
 * rate, more-games and share URLs and leaderboard IDs, and TCL.rate and TCL.moreGames open the
 * matching URL. purchaseHistorySaveName names the Preferences that PurchaseHistory uses, so it
 * must be set before IAPManager.initializeIAP.
 */
package com.galtevik.corelibrary;

public abstract class PlatformInterface {

  public static String androidRateUrl = "";
  public static String amazonRateUrl = "";
  public static String iosRateUrl = "";
  public static String androidMoreGamesUrl = "";
  public static String amazonMoreGamesUrl = "";
  public static String iosMoreGamesUrl = "";
  public static String androidShareUrl = "";
  public static String amazonShareUrl = "";
  public static String iosShareUrl = "";
  public static String androidLeaderboardID = "";
  public static String amazonLeaderboardID = "";
  public static String iosLeaderboardID = "";
  public static String codeOne;
  public static String codeTwo;
  public static String codeThree;
  public static String purchaseHistorySaveName = "";

  public static boolean achieveSyncRequested = false;

  public abstract void unlockAchievement(int id);

  public abstract void unlockAchievement(AchieveData ad);

  public abstract void displayAchievementsRequest();

  public abstract void fulfillPurchase(PurchaseRecord inventoryItem);

  public abstract void restorePurchase(PurchaseRecord inventoryItem);

  public void doneSyncingAchieve() {
  }

  public void syncAchieves() {
  }

  public void syncAchieve(AchieveData ad, boolean obtained, boolean revealed) {
  }

  public void revealAchievement(AchieveData ad) {
  }

}

/*
 * Abstract base that each target OS extends for the native ad, purchase, sign-in and game-service
 * calls that AdManager, IAPManager and TCL make through TCL.OS. Subclasses must implement the
 * abstract methods; the others do nothing by default, and haveNetworkConnection and
 * canUnlockAchievement return false. AdManager reads networkStatus on iOS, and AchieveData skips
 * any request while unlocking is true.
 */
package com.galtevik.corelibrary;

public abstract class Platform {
  /**
   * AdManager reads "check" as pending, "good" as online, "done" as already handled and any other
   * value as offline.
   */
  public String networkStatus;
  public boolean unlocking = false;
  public OSName name;

  public abstract void destroyBanner();

  public abstract void initializeInterstitial(String interstitialID);

  public abstract void showInterstitial();

  public abstract void loadInterstitial();

  public boolean canUnlockAchievement() {
    return false;
  }

  public void unlockAchievement(int id) {
  }

  public abstract void initializeIAP();

  public abstract void initiatePurchaseFlow();

  public abstract void emptyInventory();

  public void initializeGameServices() {
  }

  public void determineNetworkConnection() {
  }

  public void positionBanner(AdManager.BannerPosition bannerPosition) {
  }

  public abstract float initializeBanner(String id, AdManager.BannerPosition position, float width, float height);

  public abstract void pauseBanner();

  public abstract void resumeBanner();

  public abstract void showBanner();

  public abstract void hideBanner();

  public void loadBanner() {
  }

  public abstract boolean isSignedIn();

  public abstract void signIn();

  public abstract void signOut();

  public void rate() {
  }

  public void moreGames() {
  }

  public void share() {
  }

  public void displayAchievementsRequest() {
  }

  public void displayLeaderboardRequest(String id) {
  }

  public void submitScore(String id, long score) {
  }

  public void unlockAchievement(String id) {
  }

  public void exportSave(String prefsSaveName, String saveFileName) {
  }

  public void importSave(String prefsSaveName, String saveFileName) {
  }

  public void unlockOrientation() {
  }

  public void lockOrientation() {
  }

  public boolean haveNetworkConnection() {
    return false;
  }

  public void toast(String text) {
  }

  public void revealAchievement(String id) {
  }

  public void syncAchieves(AchieveData[] achieves) {
  }

  public enum OSName {
    android, amazon, ios, desktop
  }

}

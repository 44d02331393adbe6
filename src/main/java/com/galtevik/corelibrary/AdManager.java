/*
 * Runs banner and interstitial ads as a polled state machine over static flags. Callers only set
 * request flags. Each manage() call compares them with the loaded and shown flags and issues at
 * most one show or hide per ad to TCL.OS, and the completion callbacks clear the in-flight flags.
 * On iOS, resume() starts a network check whose result a later manage() reads from
 * TCL.OS.networkStatus.
 */
package com.galtevik.corelibrary;

public class AdManager {

  public static String bannerID;
  public static String interstitialID;

  public static boolean bannerRequested;
  public static boolean bannerInitialized;
  public static boolean bannerLoaded;
  public static boolean bannerShowing;
  public static boolean bannerHiding;
  public static boolean bannerShown;
  public static BannerPosition bannerPosition;

  public static boolean interstitialInitialized;
  public static boolean interstitialLoaded;
  public static boolean interstitialRequested;
  public static boolean interstitialShowing;
  public static boolean interstitialHiding;
  public static boolean interstitialShown;

  public static void initialize() {
    bannerHiding = false;
    bannerShowing = false;
    bannerShown = false;
    bannerInitialized = false;

    interstitialLoaded = false;
    interstitialRequested = false;
    interstitialShowing = false;

    // With "done", manage() skips the iOS network branch until networkStatus is set to another
    // value.
    TCL.OS.networkStatus = "done";
  }

  /**
   * bannerInitialized is set only after the platform call returns, so pause, destroy, resume and
   * TCL.positionBanner touch the banner only from then on.
   */
  public static float initializeBanner(BannerPosition bp, float width, float height) {
    bannerPosition = bp;
    float actualHeight = TCL.OS.initializeBanner(bannerID, bp, width, height);
    bannerInitialized = true;
    return actualHeight;
  }

  public static void initializeInterstitial() {
    TCL.OS.initializeInterstitial(interstitialID);
  }


  public static void showBanner() {
    bannerRequested = true;
  }

  public static void hideBanner() {
    bannerRequested = false;
  }

  public static void manage() {
    if (TCL.OS.name == Platform.OSName.ios) {
      // "check" means a network query is pending, so the whole pass, ads included, is skipped.
      if (TCL.OS.networkStatus.equals("check")) return;
      // Any other non-"done" value is a finished result: "good" resumes online, anything else
      // offline, and the reset to "done" makes it handled once.
      if (!TCL.OS.networkStatus.equals("done")) {
        if (TCL.OS.networkStatus.equals("good")) {
          handleResume(true);
        } else {
          handleResume(false);
        }
        TCL.OS.networkStatus = "done";
      }
    }

    // The showing and hiding flags stop a second request while one is in flight; the completion
    // callbacks clear them even on failure, so a failed attempt is retried on a later pass.
    if (bannerRequested && bannerLoaded && !bannerShown && !bannerShowing && !bannerHiding) {
      bannerShowing = true;
      TCL.OS.showBanner();
    }

    if (!bannerRequested && bannerLoaded && bannerShown && !bannerShowing && !bannerHiding) {
      bannerHiding = true;
      TCL.OS.hideBanner();
    }

    // When nothing is loaded, both flags reset, so a showInterstitial request made then is dropped
    // rather than kept.
    if (interstitialLoaded) {
      if (interstitialRequested && !interstitialShown) {
        interstitialShown = true;
        TCL.OS.showInterstitial();
      }
    } else {
      interstitialRequested = false;
      interstitialShown = false;
    }
  }

  ////////////////////
  // BANNERS
  ////////////////////

  public static void onBannerLoaded(boolean success) {
    if (success) bannerLoaded = true;
  }

  public static void onShowBannerComplete(boolean success) {
    if (success) bannerShown = true;
    bannerShowing = false;
  }

  public static void onHideBannerComplete(boolean success) {
    if (success) bannerShown = false;
    bannerHiding = false;
  }

  ////////////////////
  // INTERSTITIALS
  ////////////////////

  public static void showInterstitial() {
    interstitialRequested = true;
  }

  public static void onInterstitialLoaded(boolean success) {
    if (success) {
      interstitialLoaded = true;
    }
  }

  public static void onInterstitialShown(boolean success) {
    if (!success) {
      interstitialLoaded = false;
      TCL.OS.loadInterstitial();
    }
  }

  public static void onInterstitialClosed(boolean success) {
    interstitialLoaded = false;
    TCL.OS.loadInterstitial();
  }



  ////////////////////
  // UTILITY
  ////////////////////

  public static void resume() {
    if (TCL.OS.name != Platform.OSName.ios) {
      handleResume(TCL.haveNetworkConnection());
    } else {
      TCL.OS.determineNetworkConnection();
    }
  }

  /**
   * Offline, a loaded banner is marked unloaded and hidden, so manage() will not show it again
   * until onBannerLoaded reports success.
   */
  public static void handleResume(boolean haveNetwork) {
    if (haveNetwork) {
      if (bannerInitialized && bannerRequested) {
        if (bannerLoaded) {
          TCL.OS.resumeBanner();
        } else {
          TCL.OS.loadBanner();
        }
      }
    } else {
      if (bannerLoaded) {
        bannerLoaded = false;
        bannerHiding = true;
        TCL.OS.hideBanner();
      }
    }
  }

  public static void pause() {
    if (bannerInitialized) TCL.OS.pauseBanner();
  }

  public static void destroy() {
    if (bannerInitialized) TCL.OS.destroyBanner();
  }

  public enum BannerPosition {TOP, BOTTOM}

}

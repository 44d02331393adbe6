/*
 * Static entry point that holds the active Platform and PlatformInterface and forwards app
 * lifecycle events to AdManager. initialize must run first, because AdManager.initialize writes to
 * OS. platformInterface is a public field that callers assign. rate and moreGames open the URL for
 * the current OS.name and do nothing on desktop.
 */
package com.galtevik.corelibrary;

import com.badlogic.gdx.Gdx;

public class TCL {
  public static Platform OS;
  public static PlatformInterface platformInterface;

  public static void initialize(Platform os) {
    TCL.OS = os;

    AdManager.initialize();

    PlatformInterface.achieveSyncRequested = false;
  }

  public static void onResume() {
    AdManager.resume();
  }

  public static void onPause() {
    AdManager.pause();
  }

  public static void onDestroy() {
    AdManager.destroy();
  }

  /**
   * Only mobile platforms ask the OS. Desktop always reports no connection, so AdManager.resume
   * treats it as offline.
   */
  public static boolean haveNetworkConnection() {
    switch (OS.name) {
      case android:
      case amazon:
      case ios:
        return OS.haveNetworkConnection();

      case desktop:
      default:
        return false;
    }
  }

  public static void rate() {
    switch (OS.name) {
      case android:
        Gdx.net.openURI(PlatformInterface.androidRateUrl);
        break;
      case amazon:
        Gdx.net.openURI(PlatformInterface.amazonRateUrl);
        break;
      case ios:
        Gdx.net.openURI(PlatformInterface.iosRateUrl);
        break;
      case desktop:
      default:
        break;
    }
  }

  public static void share() {
    OS.share();
  }

  public static void moreGames() {
    switch (OS.name) {
      case android:
        Gdx.net.openURI(PlatformInterface.androidMoreGamesUrl);
        break;
      case amazon:
        Gdx.net.openURI(PlatformInterface.amazonMoreGamesUrl);
        break;
      case ios:
        Gdx.net.openURI(PlatformInterface.iosMoreGamesUrl);
        break;
      case desktop:
      default:
        break;
    }
  }

  public static void positionBanner(AdManager.BannerPosition bp) {
    if (AdManager.bannerInitialized) OS.positionBanner(bp);
  }
}

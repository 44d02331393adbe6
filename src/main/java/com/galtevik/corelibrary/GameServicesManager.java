/*
 * Passes game-services setup to TCL.OS, so TCL.initialize must have set it first.
 */
package com.galtevik.corelibrary;

public class GameServicesManager {

  public static void initialize() {

    TCL.OS.initializeGameServices();
  }

}

/*
 * Static fields hold shared flags, counters and times with default values, and initialize leaves
 * them unchanged.
 */
package com.galtevik.idlegenius;

public class E {
	static public boolean boostActive = false;

	public static int purchaseComplete = 0;

	public static boolean boughtIAP = false;
	public static boolean firstTime = false;

	public static boolean askedToRate = false;
	public static double myIdleTime = 0;

	public static long lastPlayTime = 0;

	public static void initialize() {
	}

}

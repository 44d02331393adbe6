// Stand-in for Amazon GameCircle's AmazonGamesClient: a local game service that is ready as soon as it is initialized.
package com.amazon.ags.api;

import android.app.Activity;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.overlay.PopUpLocation;

import java.util.EnumSet;

public class AmazonGamesClient {
	/** Name of the overlay currently open ("achievements" or "leaderboard:<id>"), null when none is open. */
	public static String openOverlay;

	private static AmazonGamesClient instance;

	private final AchievementsClient achievementsClient = new AchievementsClient();
	private final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();
	private PopUpLocation popUpLocation = PopUpLocation.BOTTOM_CENTER;

	/** Starts the service (if not already running) and reports it ready to the callback. */
	public static void initialize(Activity activity, AmazonGamesCallback callback,
			EnumSet<AmazonGamesFeature> features) {
		if (instance == null) {
			instance = new AmazonGamesClient();
		}
		if (callback != null) {
			callback.onServiceReady(instance);
		}
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	/** Shuts the service down; any open overlay goes with it. */
	public static void release() {
		instance = null;
		openOverlay = null;
	}

	/** Closes the open overlay, if any. */
	public static void closeOverlay() {
		openOverlay = null;
	}

	public void setPopUpLocation(PopUpLocation location) {
		this.popUpLocation = location;
	}

	public PopUpLocation getPopUpLocation() {
		return popUpLocation;
	}

	public AchievementsClient getAchievementsClient() {
		return achievementsClient;
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return leaderboardsClient;
	}
}

// Stand-in for Amazon GameCircle's LeaderboardsClient: submitted scores kept in memory, and the leaderboard overlay.
package com.amazon.ags.api.leaderboards;

import com.amazon.ags.api.AmazonGamesClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
	/** Every score submitted, per leaderboard id, in the order submitted. */
	public static Map<String, List<Long>> scores = new LinkedHashMap<String, List<Long>>();

	/** Records a score for a leaderboard, while the service is running. */
	public void submitScore(String leaderboardId, long score) {
		if (!AmazonGamesClient.isInitialized()) {
			return;
		}
		List<Long> list = scores.get(leaderboardId);
		if (list == null) {
			list = new ArrayList<Long>();
			scores.put(leaderboardId, list);
		}
		list.add(score);
	}

	/** Opens the overlay of one leaderboard, while the service is running. */
	public void showLeaderboardOverlay(String leaderboardId) {
		if (AmazonGamesClient.isInitialized()) {
			AmazonGamesClient.openOverlay = "leaderboard:" + leaderboardId;
		}
	}
}

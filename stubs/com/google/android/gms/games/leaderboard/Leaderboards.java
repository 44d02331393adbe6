// Stand-in for Google Play games services' Leaderboards API: submitted scores are kept in
// memory (the static map submittedScores). Submissions on a client that is not connected are
// dropped. No network.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Leaderboards {
	/** Action of the Intent returned by getLeaderboardIntent. */
	public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
	/** Extra of that Intent holding the leaderboard id. */
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	/** Test hook: leaderboard id to every score submitted to it, in order. Tests may read or clear it. */
	public static final Map<String, List<Long>> submittedScores = new LinkedHashMap<String, List<Long>>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		if (!client.isConnected()) return;
		List<Long> scores = submittedScores.get(leaderboardId);
		if (scores == null) {
			scores = new ArrayList<Long>();
			submittedScores.put(leaderboardId, scores);
		}
		scores.add(score);
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		Intent intent = new Intent(ACTION_VIEW_LEADERBOARD);
		intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		return intent;
	}
}

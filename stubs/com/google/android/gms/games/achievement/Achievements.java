// Stand-in for Google Play games services' Achievements API: unlocked and revealed
// achievements of the local player are kept in memory (the static map states). Only
// achievements that were revealed or unlocked exist. Calls on a client that is not connected
// change nothing. No network.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Achievements {
	/** Action of the Intent returned by getAchievementsIntent. */
	public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

	/**
	 * Test hook: achievement id to Achievement.STATE_UNLOCKED or STATE_REVEALED, in the order they
	 * first appeared. Tests may read or clear it.
	 */
	public static final Map<String, Integer> states = new LinkedHashMap<String, Integer>();

	public static final class LoadAchievementsResult {
		private final AchievementBuffer achievements;

		LoadAchievementsResult(AchievementBuffer achievements) {
			this.achievements = achievements;
		}

		public AchievementBuffer getAchievements() {
			return achievements;
		}
	}

	public void unlock(GoogleApiClient client, String id) {
		if (!client.isConnected()) return;
		states.put(id, Achievement.STATE_UNLOCKED);
	}

	public void reveal(GoogleApiClient client, String id) {
		if (!client.isConnected()) return;
		// Revealing never takes back an unlock.
		if (!states.containsKey(id)) states.put(id, Achievement.STATE_REVEALED);
	}

	/** forceReload makes no difference: the in-memory state is always current. */
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		List<Achievement> list = new ArrayList<Achievement>();
		if (client.isConnected()) {
			for (Map.Entry<String, Integer> e : states.entrySet()) {
				list.add(new Achievement(e.getKey(), e.getValue()));
			}
		}
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(new AchievementBuffer(list)));
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_VIEW_ACHIEVEMENTS);
	}
}

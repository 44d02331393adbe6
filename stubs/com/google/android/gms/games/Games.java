// Stand-in for Google Play games services: achievements and leaderboards of the one local
// player, kept in memory (see Achievements.states and Leaderboards.submittedScores). No network.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	private Games() {
	}

	/** Signs the local player out; the client is no longer connected. */
	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}

	/** Popups are not shown by the stand-in, so the view is not used. */
	public static void setViewForPopups(GoogleApiClient client, View view) {
	}
}

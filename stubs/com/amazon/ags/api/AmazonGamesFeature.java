// Stand-in for Amazon GameCircle's AmazonGamesFeature: the services a game asks for at initialization.
package com.amazon.ags.api;

public enum AmazonGamesFeature {
	Achievements,
	Leaderboards
}

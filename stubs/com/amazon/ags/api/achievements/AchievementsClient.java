// Stand-in for Amazon GameCircle's AchievementsClient: achievement progress kept in memory, and the achievements overlay.
package com.amazon.ags.api.achievements;

import com.amazon.ags.api.AmazonGamesClient;

import java.util.LinkedHashMap;
import java.util.Map;

public class AchievementsClient {
	/** Progress per achievement id, 0 to 100 percent; 100 means unlocked. Never goes down. */
	public static Map<String, Float> progress = new LinkedHashMap<String, Float>();

	/** Records progress for an achievement, while the service is running. */
	public void updateProgress(String achievementId, float percentComplete) {
		if (!AmazonGamesClient.isInitialized()) {
			return;
		}
		float value = Math.max(0.0f, Math.min(100.0f, percentComplete));
		Float old = progress.get(achievementId);
		if (old == null || value > old) {
			progress.put(achievementId, value);
		}
	}

	/** Opens the achievements overlay, while the service is running. */
	public void showAchievementsOverlay() {
		if (AmazonGamesClient.isInitialized()) {
			AmazonGamesClient.openOverlay = "achievements";
		}
	}
}

package com.galtevik.idlegenius;

import com.badlogic.gdx.Gdx;
import com.galtevik.corelibrary.AdManager;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.utilities.C;

/**
 * The game's banner: set up once at the top while ads are enabled, with the HUD keeping a strip
 * of its height, and managed every frame of play.
 */
public class MyAdManager {

	public static boolean adsEnabled = true;

	public static void update() {
		if (adsEnabled && !AdManager.bannerInitialized) {
			AdManager.bannerID = "banner";
			float density = Gdx.graphics.getDensity();
			float heightPx = AdManager.initializeBanner(AdManager.BannerPosition.TOP,
					Gdx.graphics.getWidth() / density, Gdx.graphics.getHeight() / density);
			// Screen pixels to HUD units.
			Hud.adSizeY = heightPx * C.hp / Gdx.graphics.getHeight();
			Hud.setPositions();
		}
		AdManager.manage();
	}
}

package com.galtevik.idlegenius;

import com.badlogic.gdx.ApplicationListener;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;
import com.galtevik.idlegenius.utilities.SceneManager;
import com.galtevik.idlegenius.utilities.UtilStatics;

/**
 * The game's ApplicationListener. The splash runs the staged start-up one stage per frame; once
 * it is complete, every frame advances the game by the fixed step UtilStatics.delta.
 */
public class IdleGeniusGame implements ApplicationListener {

	/** Seconds of game time, advanced by UtilStatics.delta each frame. */
	public static float timer;
	/** False until Prefs.load has finished; Prefs.save does nothing before. */
	public static boolean canSave;
	/** True with the 1/60 s step; with the 1/30 s step frames come no faster than 30 a second. */
	public static boolean highQuality = true;

	private long lastFrameAt;

	@Override
	public void create() {
		UtilStatics.game = this;
		canSave = false;
		timer = 0;
		UtilStatics.delta = 1f / 60f;
		UtilStatics.initializeResources();
		DisplayUtils.setupGraphics();
		UtilStatics.ss.initialize();
		GameInitializer.initialize();
	}

	@Override
	public void render() {
		if (!UtilStatics.initializationComplete) {
			GameInitializer.update();
			if (!UtilStatics.initializationComplete) UtilStatics.ss.render();
			return;
		}
		if (!highQuality) {
			long wait = lastFrameAt + 1000 / 30 - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		lastFrameAt = System.currentTimeMillis();
		timer += UtilStatics.delta;
		MyInputPreProcessor.updateInputState();
		SceneManager.manageScene();
		SceneManager.renderScene();
	}

	@Override
	public void resize(int width, int height) {
		if (UtilStatics.initializationComplete) DisplayUtils.onResize(width, height);
	}

	@Override
	public void pause() {
		Prefs.save();
	}

	@Override
	public void resume() {
		if (UtilStatics.initializationComplete) Prefs.load();
	}

	@Override
	public void dispose() {
		if (UtilStatics.initializationComplete) UtilStatics.dispose();
	}
}

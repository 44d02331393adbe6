/*
 * Global rendering, asset and timing state shared through static fields. It is created in
 * initializeResources and released in dispose.
 */
package com.galtevik.idlegenius.utilities;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.galtevik.idlegenius.IdleGeniusGame;
import com.galtevik.idlegenius.MyAudio;

public class UtilStatics {

	public static IdleGeniusGame game;

	public static AssetManager assetManager;
	public static AsyncExecutor asyncExecutor;
	public static SpriteBatch spriteBatch, spriteBatchHud;
	public static OrthographicCamera camera, hudCamera;
	public static long simFrame;
	public static float delta, simTime, deltaFreeze;
	public static int backdropCacheID;
	public static String nextBackdrop;
	public static boolean isTenthFrame = true;

	public static Array<BitmapFont> fonts;

	public static SplashScene ss;
	public static TextureAtlas atlas;
	public static boolean initializationComplete;
	public static String packPath;

	public static void initializeResources () {
		assetManager = new AssetManager();
		// An executor allowing at most five concurrent tasks.
		asyncExecutor = new AsyncExecutor(5);
		ss = new SplashScene();
		initializationComplete = false;
		spriteBatch = new SpriteBatch();
		// The HUD batch aliases the main batch, so render2 paths draw through the same SpriteBatch
		// and one dispose releases both.
		spriteBatchHud = spriteBatch;
	}

	public static void dispose () {
		assetManager.dispose();
		asyncExecutor.dispose();
		spriteBatch.dispose();
		// atlas is not created in initializeResources, so it must be assigned before dispose runs
		// or this call throws.
		atlas.dispose();
		FontManager.dispose();
		MyAudio.dispose();
		// The splash scene is disposed here only when initialization never completed.
		if (!initializationComplete) ss.dispose();
	}

}

/*
 * Starts the game as an ordered queue of stages that the render loop advances from the head. A
 * head stage whose update returns false stays at the head and is retried on the next call. Once
 * the queue is empty, update counts timer up by UtilStatics.delta until it reaches fadeTime, then
 * marks initialization complete and disposes the splash. initialize must run before the first
 * update, because update reads the queue. The add order matters: pools, font resources and the
 * atlas come first, then fonts, then game data, the play scene, the platform interface with the
 * saved game, and input last.
 */
package com.galtevik.idlegenius;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.galtevik.corelibrary.GameServicesManager;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.play.Achieve;
import com.galtevik.idlegenius.play.PlayScene;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.InitState;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;
import com.galtevik.idlegenius.utilities.PoolManager;
import com.galtevik.idlegenius.utilities.SceneManager;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TextBoxNoHeader;
import com.galtevik.idlegenius.utilities.TextBoxWithHeader;
import com.galtevik.idlegenius.utilities.UtilStatics;
import com.galtevik.idlegenius.words.Dict;

/**
 * The staged start-up behind the splash: one stage a frame, so the splash keeps turning, then a
 * fade of fadeTime seconds. A stage's update returns true when it is finished.
 */
public class GameInitializer {

	/**
	 * Set by the call that empties the queue; only initialize clears it.
	 */
	public static boolean fading;
	/**
	 * Seconds of fade so far; it grows only once every stage has finished.
	 */
	public static float timer;
	public static float fadeTime = 0.5f;
	public static boolean spin;

	/**
	 * The stages still to run, with the one being worked on at index 0.
	 */
	private static Array<InitState> stages;

	/**
	 * Rebuilds the whole queue. Six stages that each finish at once take six calls before the fade
	 * begins.
	 */
	public static void initialize() {
		fading = false;
		timer = 0;
		spin = true;
		stages = new Array<InitState>();
		stages.add(new ResourceState());
		stages.add(new FontState());
		stages.add(new GameDataState());
		stages.add(new SceneState());
		stages.add(new LoadState());
		stages.add(new InputState());
	}

	public static void update() {
		if (stages.size > 0) {
			// Only the head runs on a call, so a later stage never starts before the ones ahead of
			// it have finished.
			if (stages.first().update()) stages.removeIndex(0);
			// The call that empties the queue returns before adding any time, so the fade starts
			// on the next call. At the 1/60 s step, fadeTime 0.5 takes about 30 calls.
			if (stages.size == 0) fading = true;
			return;
		}
		timer += UtilStatics.delta;
		if (timer >= fadeTime) {
			// After this, IdleGeniusGame.render stops calling update, so the splash is disposed
			// once.
			UtilStatics.initializationComplete = true;
			UtilStatics.ss.dispose();
		}
	}

	static class ResourceState extends InitState {
		@Override
		public boolean update() {
			PoolManager.initializePools();
			FontManager.initializeResources();
			// The TRWrapper constants are initialized only after the atlas has been assigned on
			// the next line.
			UtilStatics.atlas = new TextureAtlas(Gdx.files.internal(UtilStatics.packPath));
			for (TRWrapper trw : TRWrapper.values()) trw.initialize();
			return true;
		}
	}

	static class FontState extends InitState {
		@Override
		public boolean update() {
			return FontManager.initializeFonts();
		}
	}

	static class GameDataState extends InitState {
		@Override
		public boolean update() {
			F.initializeResources();
			Dict.constructDictionary();
			G.initialize();
			Achieve.initializeResources();
			TextBoxWithHeader.initializeResources();
			TextBoxNoHeader.initializeResources();
			SceneManager.initializeResources();
			return true;
		}
	}

	static class SceneState extends InitState {
		@Override
		public boolean update() {
			PlayScene.INSTANCE.initializeResources();
			return true;
		}
	}

	static class LoadState extends InitState {
		@Override
		public boolean update() {
			// The platform interface is installed before Prefs.load and
			// GameServicesManager.initialize run.
			TCL.platformInterface = new PlatformInterfacer();
			Prefs.load();
			GameServicesManager.initialize();
			return true;
		}
	}

	static class InputState extends InitState {
		@Override
		public boolean update() {
			// Input is set up last, so no touch or key reaches the game before every earlier stage
			// has finished.
			SceneManager.initialize();
			Gdx.input.setInputProcessor(new MyInputPreProcessor());
			// Keeps the back key from leaving the activity, so the game can handle it.
			Gdx.input.setCatchBackKey(true);
			return true;
		}
	}
}

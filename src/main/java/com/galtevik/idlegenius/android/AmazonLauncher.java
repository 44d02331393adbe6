/*
 * An Android activity that starts the game on AmazonPlatform. onCreate makes the window untitled
 * and full-screen, installs the platform in TCL, and hands it this activity, a Handler and a
 * RelativeLayout that holds the libGDX view. The lifecycle callbacks forward to TCL: onResume
 * after super, onPause and onDestroy before super.
 */
package com.galtevik.idlegenius.android;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.galtevik.androidlibrary.AmazonPlatform;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.IdleGeniusGame;

/**
 * The Amazon build's start: the game on AmazonPlatform, with GameCircle and Amazon purchases
 * behind it instead of Google's services.
 */
public class AmazonLauncher extends AndroidApplication {

	/**
	 * The libGDX view built in onCreate; it is also the layout's only child as added here.
	 */
	public static View gameView;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before any content view is set, so this
		// comes ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useWakelock = true;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;

		// The platform is set in TCL before the game is created, so TCL is ready when the game
		// starts.
		TCL.initialize(new AmazonPlatform());
		AmazonPlatform.activity = this;
		// Created on the main thread in onCreate, so work posted to it runs on the UI thread.
		AmazonPlatform.uiThread = new Handler();
		AmazonPlatform.layout = new RelativeLayout(this);

		gameView = initializeForView(new IdleGeniusGame(), cfg);
		AmazonPlatform.layout.addView(gameView);
		setContentView(AmazonPlatform.layout);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Points the platform back at this activity each time it resumes.
		AmazonPlatform.activity = this;
		TCL.onResume();
	}

	@Override
	public void onPause() {
		TCL.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		TCL.onDestroy();
		super.onDestroy();
	}
}

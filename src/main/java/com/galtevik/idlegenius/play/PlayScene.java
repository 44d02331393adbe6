/*
 * Runs the main play screen through an ordered list of managers. initializeResources builds the
 * list, prepares the popups that act through G.focus rather than the list, then sets up each
 * manager. initializeScene starts each manager, picks the focus, shows the banner and resets the
 * view if it went out of range. Each frame manageScene updates audio, the help button, the focused
 * object, achievements and then every manager, and handles Escape. renderScene draws the managers
 * in the same order.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.galtevik.corelibrary.AdManager;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.MyAdManager;
import com.galtevik.idlegenius.MyAudio;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.effects.EffectManager;
import com.galtevik.idlegenius.help.FullHelp;
import com.galtevik.idlegenius.help.HelpManager;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.Scene;
import com.galtevik.idlegenius.words.TitleKeeper;

public class PlayScene extends Scene
{
	public static PlayScene INSTANCE = new PlayScene();
	
	/**
	 * List order is the per-frame order for manage, render and freeResources, from Hud first to
	 * HelpManager last.
	 */
	public static Array<Manager> managers;
	
	public static float levelTime;
	
	public static boolean popup;
	
	@Override
	public void initializeResources()
	{
		// An ordered Array with an initial capacity of 8, one slot per manager added below.
		managers = new Array<Manager>(true, 8);
		
		managers.add(Hud.I);
		managers.add(new ShopManager());
		managers.add(ScrollMap.I);
		managers.add(new OptionsManager());
		managers.add(new EffectManager());
		managers.add(S.I);
		managers.add(new SocialManager());
		managers.add(HelpManager.I);
		
		AscendConfirmation.I.initializeResources();
		RateAsker.I.initializeResources();
		VersionNotes.I.initializeResources();
		ExportConfirmation.I.initializeResources();
		
		TitleKeeper.initializeResources();

		for(Manager m : managers)
		{
			m.initializeResources();
		}
		
		popup = false;
	}

	@Override
	public void initializeScene()
	{
		for(Manager m : managers)
		{
			m.initialize();
		}
		
		// VersionNotes keeps the focus if it already has it; otherwise the map takes it.
		if(G.focus != VersionNotes.I){ G.focus = ScrollMap.I; }
		
		Hud.update();
		
		if(MyAdManager.adsEnabled)
		{
			AdManager.showBanner();
		}
		
		Hud.setPositions();
		
		// calcDist stores its result in PhysicsUtils.dist, which the test below reads.
		PhysicsUtils.calcDist(0, 0, C.cx, C.cy);
		
		// reset the view if the camera or zoom drifted out of sane bounds
		if(PhysicsUtils.dist > 10000 || DisplayUtils.zoom > 50 || DisplayUtils.zoom < .001)
		{
			ScrollMap.velocityX = 0;
			ScrollMap.velocityY = 0;
			ScrollMap.x = C.cwp;
			ScrollMap.y = C.chp;
			ScrollMap.reset();
			ScrollMap.canDrag = false;
			ScrollMap.canScroll = true;
			C.down = false;
			C.drag = false;
			C.up = false;
			// Scrolls by the negative camera offset, then restores the default zoom.
			DisplayUtils.scroll(-C.cx, 0 - C.cy);
			DisplayUtils.zoom(DisplayUtils.zoomScale);
		}
	}

	@Override
	public void manageScene()
	{
		super.manageScene();
		
		MyAudio.manage();
		
		if(Hud.help.checkHitScaledHud() && !HelpManager.active)
		{
			HelpManager.tutorial = FullHelp.INSTANCE;
			HelpManager.activate();
		}
		
		// The focused object runs before the managers and before the Escape check, so a popup can
		// clear escHit and keep the check below from acting on the same press.
		G.focus.onFocus();
		
		Achieve.update();
		
		for(Manager m : managers)
		{
			m.manage();
		}
		
		if(MyInputPreProcessor.escHit)
		{
			// With a popup open, Escape becomes a simulated press at (0, 0) instead of quitting.
			if(popup)
			{
				C.down = true;
				C.tx = 0;
				C.ty = 0;
			}
			else
			{
				Gdx.app.exit();
			}
		}
	}

	@Override
	public void renderScene()
	{
		for(Manager m : managers)
		{
			m.render();
		}
		
	}

	@Override
	public void freeResources()
	{
		for(Manager m : managers)
		{
			m.freeResources();
		}
	}
}

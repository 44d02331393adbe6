/*
 * Builds and runs the in-game options panel: a column of on/off rows, a song picker and an Import
 * / Export Save button, placed below a title at (x, y). initializeResources must run first,
 * because it removes the iOS-only exclusions from the options list and gives each Option constant
 * its BooleanOption. After that, loadOptions fills each state from Prefs and applies the settings.
 * Each frame, manage toggles any row that was hit and applies its side effects, while render draws
 * the panel. Both act only while the panel area is on screen, and saveOptions writes every state
 * back under the constant's name.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.IdleGeniusGame;
import com.galtevik.idlegenius.MyAudio;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.effects.ExplodingBulb;
import com.galtevik.idlegenius.effects.ExplodingKp;
import com.galtevik.idlegenius.skills.SkillUI;
import com.galtevik.idlegenius.utilities.BooleanOption;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.PhysicsUtils;
import com.galtevik.idlegenius.utilities.TT;
import com.galtevik.idlegenius.utilities.TextObjectFactory;
import com.galtevik.idlegenius.utilities.UtilStatics;

public class OptionsManager implements Manager
{
	
	/**
	 * Holds the Option constants in declaration order, and this order is used by manage, render,
	 * saveOptions and loadOptions. On iOS, enableRotate and autoSignIn are removed, so those two
	 * are never drawn, toggled, saved or loaded there.
	 */
	public static Array<Option> options;
	
	/**
	 * Anchor of the title text, also used as the centre of the on-screen test in manage and
	 * render.
	 */
	public static float x;
	public static float y;
	
	public static MyBitmapFontCache titleText;
	
	public static BubbleWindow importExport;
	public static MyBitmapFontCache musicSelectionTitle;
	public static MyBitmapFontCache musicSelection;
	
	public static boolean portrait;
	
	@Override
	public void initializeResources()
	{
		options = new Array<>();
		options.addAll(Option.values());
		
		if(TCL.OS.name == Platform.OSName.ios)
		{
			options.removeValue(Option.enableRotate,  false);
			options.removeValue(Option.autoSignIn, false);
		}
		
		x = C.p(300);
		y = C.p(40);
		
		// yc is a running y cursor, and each "yc -= spacing" moves down one row before placing it.
		// Music therefore sits one spacing below the title, and each later row sits one more
		// spacing down. Rows follow the order written here, not enum order: extraDigit is the
		// fourth row. On iOS two rows are skipped, so every row below them moves up.
		float yc = y;
		
		// left is the label column and right the toggle column, shared by every row and by the
		// song row.
		float left = x - C.p(30) - C.p(0);
		float right = x + C.p(20) - C.p(0);
		float spacing = C.p(15);
				
		Option.music.o = new BooleanOption("Music", left, right, yc -= spacing);
		Option.snap.o = new BooleanOption("Snap to Skill", left, right, yc -= spacing);
		Option.sciNot.o = new BooleanOption("Scientific Notation", left, right, yc -= spacing);
		Option.extraDigit.o = new BooleanOption("Extra Sig. Fig.", left, right, yc -= spacing);
		Option.trackTap.o = new BooleanOption("Homes to Taps", left, right, yc -= spacing);
		Option.enableZoom.o = new BooleanOption("Enable Zooming", left, right, yc -= spacing);
		if(TCL.OS.name != Platform.OSName.ios)
		{
			Option.enableRotate.o = new BooleanOption("Enable Rotation", left, right, yc -= spacing);
		}	
		Option.sensitiveScrolling.o = new BooleanOption("Sensitive Scrolling", left, right, yc -= spacing);
		Option.combine.o = new BooleanOption("Combine Bonuses", left, right, yc -= spacing);
		Option.showPar.o = new BooleanOption("Show Average Stats", left, right, yc -= spacing);
		Option.fewerBooks.o = new BooleanOption("Fewer Books", left, right, yc -= spacing);
		Option.highQuality.o = new BooleanOption("High Quality", left, right, yc -= spacing);
		
		if(TCL.OS.name != Platform.OSName.ios)
		{
			Option.autoSignIn.o = new BooleanOption("Auto Sign-In", left, right, yc -= spacing);
		}
		
		musicSelectionTitle = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
		musicSelectionTitle.set(TT.left, left, yc -= spacing);
		musicSelectionTitle.setColor(Color.BLACK);
		musicSelectionTitle.setText("Song");
		
		musicSelection = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
		musicSelection.set(TT.centered, right, yc);
		musicSelection.setColor(Color.BLACK);
		setMusicSelection();
		
		titleText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		titleText.set(TT.centered, 0, 0);
		titleText.setColor(Color.BLACK);
		titleText.setText("Options");
		titleText.setPos(x, y);
		
		// The import/export button sits C.p(20) below the song row.
		importExport = new BubbleWindow(BubbleWindow.BubbleAlignment.center, x, yc - C.p(20), C.p(50), 0);
		importExport.set("Import / Export Save", 0, 0, C.p(15));
		importExport.r.setColors(BooleanOption.noColor, new Color(.85f, .85f, .7f, 1));
	}
	
	/**
	 * Maps MyAudio.musicChoice to a label, so 2 shows "2015". Any value outside 0 to 4 leaves the
	 * previous text in place. This needs musicSelection to exist already, which is why
	 * initializeResources calls it right after creating it.
	 */
	public static void setMusicSelection()
	{
		switch(MyAudio.musicChoice)
		{
			case 0: musicSelection.setText("Random"); break;
			case 1: musicSelection.setText("Revitalize"); break;
			case 2: musicSelection.setText("2015"); break;
			case 3: musicSelection.setText("Newest"); break;
			case 4: musicSelection.setText("Brainstorm"); break;
		}
	}
	
	@Override
	public void initialize()
	{
		
	}
	
	@Override
	public void manage()
	{
		// Input is handled only while the panel region is on screen, the same test render uses.
		if(PhysicsUtils.isOnScreen(x, y - C.p(90), C.p(100), C.p(200)))
		{
			for(Option o : options)
			{
				// Each row hit this frame flips its state. Only the cases listed below have
				// immediate side effects; the other options just flip state.
				if(o.o.back.checkHitScaled())
				{
					S.incrementStat(S.Stat.totalOptionsToggled);
					o.o.toggleState();
					switch(o)
					{
					// Keeps MyAudio.musicOn in step with the row, then starts or stops playback.
					case music: MyAudio.musicOn = o.o.state; if(o.o.state){MyAudio.turnOnMusic();}else{MyAudio.turnOffMusic();}  break;
					// These three change how numbers are formatted, so skill texts and costs are
					// rebuilt and then the HUD.
					case sciNot: case combine: case extraDigit: SkillUI.updateAllBasic(); SkillUI.updateAllSuper(); SkillUI.updateBasicCosts(); SkillUI.updateSuperCosts(); Hud.update(); break;
					case enableRotate: if(o.o.state){TCL.OS.unlockOrientation();}else{TCL.OS.lockOrientation();} break;
					case showPar: Hud.updateTpText(); break;
					case highQuality: setDelta(); break;
					}
				}
			}
			
			// The early return skips the song check for this frame once the export confirmation
			// opens.
			if(importExport.r.checkTouch(C.down) && TCL.OS.name != Platform.OSName.ios)
			{
				ExportConfirmation.activate(1);
				return;
			}
			// A hit cycles the choice in MyAudio and then refreshes the label to match.
			if(musicSelection.checkHit(C.p(5)))
			{
				MyAudio.changeMusicChoice();
				setMusicSelection();
			}
		}
	}
	
	@Override
	public void render()
	{
		if(PhysicsUtils.isOnScreen(x, y - C.p(90), C.p(100), C.p(200)))
		{
			titleText.draw();
			for(Option o : options){ o.o.render(); }
			if(TCL.OS.name != Platform.OSName.ios){ importExport.render(); }
			musicSelectionTitle.draw();
			musicSelection.draw();
		}
	}
	
	@Override
	public void render2()
	{

	}
	
	@Override
	public void freeResources()
	{
		
	}
	
	/**
	 * Keys are the enum constant names, plus zoomLevel and portraitMode.
	 */
	public static void saveOptions()
	{
		for(Option o : options)
		{
			Prefs.prefs.putBoolean(o.name(), o.o.state);
		}
		Prefs.prefs.putFloat("zoomLevel", DisplayUtils.zoom);
		Prefs.prefs.putBoolean("portraitMode", DisplayUtils.portraitMode);
	}
	
	/**
	 * Needs initializeResources first, because it reads options and each constant's BooleanOption.
	 */
	public static void loadOptions()
	{
		for(Option o : options)
		{
			switch(o)
			{
			// These seven default to off when no saved value exists. Every other option defaults
			// to on.
			case sciNot: case trackTap: case sensitiveScrolling: case combine: case showPar: case fewerBooks: case extraDigit:
				o.o.state = Prefs.prefs.getBoolean(o.name(), false);
				break;
				default:
					o.o.state = Prefs.prefs.getBoolean(o.name(), true);
			}
			
			// updateButton syncs the visuals only. Side effects that manage would run are applied
			// by hand below.
			o.o.updateButton();
		}
		// Orientation is locked here when rotation is off, but never unlocked.
		if(!Option.enableRotate.o.state){ TCL.OS.lockOrientation(); }
		// Falls back to DisplayUtils.zoomScale when no zoom was saved.
		DisplayUtils.zoom(Prefs.prefs.getFloat("zoomLevel", DisplayUtils.zoomScale));
		setDelta();
		MyAudio.musicOn = Option.music.o.state;
	}
	
	public enum Option
	{	
		music,
		snap,
		sciNot,
		trackTap,
		enableZoom,
		enableRotate,
		sensitiveScrolling,
		combine,
		showPar,
		fewerBooks,
		highQuality,
		extraDigit,
		autoSignIn;
		
		/**
		 * Every constant starts out pointing at the shared placeholder temp until
		 * initializeResources assigns its own BooleanOption. On iOS, enableRotate and autoSignIn
		 * keep the placeholder.
		 */
		public BooleanOption o = temp;
	}
	
	/**
	 * High quality uses a 1/60 time step and otherwise 1/30, written to both C.delta and
	 * UtilStatics.delta.
	 */
	public static void setDelta()
	{
		if(Option.highQuality.o.state)
		{
			C.delta = (float) 1.0 / 60.0f;
			UtilStatics.delta = (float)1.0 / 60.0f;
			IdleGeniusGame.highQuality = true;
		}
		else
		{
			C.delta = (float) 1.0 / 30.0f;
			UtilStatics.delta = (float)1.0 / 30.0f;
			IdleGeniusGame.highQuality = false;
		}
		
		// These run after the new step is stored, so they see the updated value.
		ExplodingBulb.initializeResources();
		ExplodingKp.initializeResources();
		ScrollMap.setFriction();
	}
	
	public static BooleanOption temp = new BooleanOption();
}

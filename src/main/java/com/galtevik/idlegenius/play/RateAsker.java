/*
 * Shows a one-time "Please Rate!" popup while it holds G.focus. onFocus builds the layout on its
 * first call and counts frames in delay. Taps are accepted only after more than 90 frames. "Rate
 * now" calls TCL.rate. "No thanks" or Escape clears escHit and hands focus back to ScrollMap.
 * onFocusRender2 draws the popup once it is built, and initializeResources resets both the layout
 * flag and the counter.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.Focusable;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;
import com.galtevik.idlegenius.utilities.TextBoxNoHeader;
import com.galtevik.idlegenius.utilities.TextBoxWithHeader;

public class RateAsker implements Focusable
{
	public static final RateAsker I = new RateAsker();
	
	/**
	 * Counts onFocus calls since the last initializeResources. Taps are accepted from the 91st
	 * call on.
	 */
	private static int delay = 0;
	
	public static boolean initialized;
	public static TextBoxWithHeader ratePopup;
	public static TextBoxNoHeader yesButton;
	public static TextBoxNoHeader noButton;
	
	
	public void initializeResources()
	{
		ratePopup = new TextBoxWithHeader(Fnt.A.getSize(FontManager.FontSize.L), Fnt.A.getSize(FontManager.FontSize.S));
		
		initialized = false;
		
		delay = 0;
	}
	
	@Override
	public void onFocus()
	{
		// Set on every focused frame, so being shown at all counts as having asked.
		G.askedToRate = true;
		
		delay ++;
		
		// The layout is built on the first focused frame only, using the screen centre C.cwp and
		// C.chp.
		if(!initialized)
		{
			initialized = true;
			
			float baseY = C.chp - C.p(20);
			float yesX = C.cwp-C.p(20);
			float noX = C.cwp+C.p(20);
			
			// Android gets the Play Store wording; every other platform gets the App Store
			// wording.
			if(TCL.OS.name == Platform.OSName.android)
			{
				ratePopup.set("Please Rate!", "If you have enjoyed Idle Brain Quest so far, please consider rating it in the Play Store!", C.cwp, C.chp, C.wp-C.p(10), BitmapFont.HAlignment.CENTER);
			}
			else
			{
				ratePopup.set("Please Rate!", "If you have enjoyed Idle Brain Quest so far, please consider rating it in the App Store!", C.cwp, C.chp, C.wp-C.p(10), BitmapFont.HAlignment.CENTER);
			}
			
			ratePopup.setBorderColor(.8f, .55f, 0);
			
			yesButton = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.M), "Rate now", yesX, baseY-C.p(5), C.p(35), C.p(10));
			noButton = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.M), "No thanks", noX, baseY - C.p(5), C.p(35), C.p(10));
			yesButton.bodyWindow.setBorderColor(.8f, .55f, 0);
			noButton.bodyWindow.setBorderColor(.8f, .55f, 0);
		}
		
		// ignore input for the first frames so a stray tap doesn't dismiss the popup
		if(delay > 90)
		{
			// "Rate now" leaves focus here, so the popup stays until "No thanks" or Escape.
			if(yesButton.bodyWindow.backing.checkHitScaledHud())
			{
				G.askedToRate = true;
				TCL.rate();
			}	
			else if(noButton.bodyWindow.backing.checkHitScaledHud() ||
					MyInputPreProcessor.escHit)
			{
				// Clearing escHit here stops PlayScene, which checks it after onFocus, from also
				// treating the press as a quit or simulated tap.
				MyInputPreProcessor.escHit = false;
				G.transferFocus(ScrollMap.I, true);
				G.askedToRate = true;
			}
		}
	}

	@Override
	public void onFocusRender()
	{

	}

	@Override
	public void onFocusRender2()
	{
		// Nothing is drawn until onFocus has built the buttons.
		if(initialized)
		{
			ratePopup.render2();
			yesButton.render2();
			noButton.render2();
		}
	}

}

/*
 * Shows a release-notes popup with a link button and icon while it holds focus.
 * initializeResources creates the widgets and resets the one-time setup. The first onFocus fills
 * in and positions them and dims the screen. Every onFocus call checks for taps on the button or
 * icon and, once enough frames have passed, hands focus back to ScrollMap on a touch or Esc.
 * onFocusRender2 draws everything only after that first setup.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galtevik.idlegenius.Focusable;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.help.Highlighter;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.TRWrapper;
import com.galtevik.idlegenius.utilities.TextBoxNoHeader;
import com.galtevik.idlegenius.utilities.TextBoxWithHeader;

public class VersionNotes implements Focusable
{
	public static TextBoxWithHeader popup;
	public static TextBoxNoHeader play;
	public static MySprite icon;
	public static final VersionNotes I = new VersionNotes();
	public static boolean initialized = false;
	/**
	 * Counts onFocus calls and is reset by initializeResources.
	 */
	private static int delay = 0;

	public void initializeResources() {

		popup = new TextBoxWithHeader(Fnt.A.getSize(FontManager.FontSize.L), Fnt.A.getSize(FontManager.FontSize.S));
		play = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.L));
		icon = MySprite.init(TRWrapper.asIcon);
		// Scales the icon so its drawn width is 30 units.
		icon.setScale(C.p(30)/icon.getWidth());
		initialized = false;
		delay = 0;
	}

	@Override
	public void onFocus() {
		delay++;
		// Setup runs only once per initializeResources call, because that method clears
		// initialized.
		if (!initialized) {
			initialized = true;

			popup.set("Changes in v1.2.5", "-Fixed a bug which caused Mindpowers to remain active after ascending!\n" +
							"-The game will now recenter on restarting if you are too far away!\n" +
							"-Max level capped at 580!\n" +
							"-Buggy shop items removed!\n\n" +
							"Please send any feedback to feedback@studio.example!\n\n" +
							"-We've released a new game, Atomica Shooter!  Check it out on the Play Store!",
					C.cwp, C.chp + C.p(20), C.wp - C.p(10), BitmapFont.HAlignment.CENTER);

			play.set("Play Atomica Shooter!",
					C.cwp, C.chp - C.p(35) + C.p(10),
					C.wp - C.p(10), C.p(20), BitmapFont.HAlignment.CENTER);

			icon.setCenter(C.cwp, C.chp - C.p(62) + C.p(10));

			popup.setBorderColor(0.55f, 0.55f, 0.8f);
			play.bodyWindow.setBorderColor(0.55f, 0.55f, 0.8f);

			Highlighter.dimAll();

		}
		// This check is not gated by delay, so the link can open from the very first frame.
		if (icon.checkHitScaledHud() || play.bodyWindow.backing.checkHitScaledHud()) {
			Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.atomica");

		}
		// ignore input for the first frames so the notes can't be dismissed instantly
		if (delay > 180 && (C.down || MyInputPreProcessor.escHit)) {
			// The Esc flag is cleared here so the same press is consumed and not acted on again
			// after focus moves.
			MyInputPreProcessor.escHit = false;
			G.transferFocus(ScrollMap.I, true);
		}
	}


	@Override
	public void onFocusRender() {

	}

	@Override
	public void onFocusRender2() {
		// Nothing is drawn until onFocus has filled in the content.
		if (initialized) {
			Highlighter.render();
			popup.render2();
			play.render2();
			icon.draw2();
		}
	}
}

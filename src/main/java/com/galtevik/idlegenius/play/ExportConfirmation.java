/*
 * A two-step import/export dialog that takes input focus. activate(1) shows an explanation with
 * Import and Export buttons. Import there calls activate(2), a confirmation whose Import button
 * replaces the save and whose Cancel button closes. Export on the first step writes the save out
 * and closes, and C.down or escape closes from either step. initializeResources must run before
 * activate, which fills in the popup and the button labels.
 */
package com.galtevik.idlegenius.play;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.galtevik.idlegenius.Focusable;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.PlatformInterfacer;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;
import com.galtevik.idlegenius.utilities.TextBoxNoHeader;
import com.galtevik.idlegenius.utilities.TextBoxWithHeader;

public class ExportConfirmation implements Focusable {

	/**
	 * This single instance is passed to G.transferFocus, so this dialog receives the onFocus and
	 * onFocusRender calls.
	 */
	public static ExportConfirmation I = new ExportConfirmation();
	
	public static TextBoxNoHeader yesButton;
	public static TextBoxNoHeader noButton;
	public static TextBoxWithHeader popup;
	public static boolean active = false;
	/**
	 * Holds the current step: 1 for the explanation, 2 for the import confirmation. onFocus reads
	 * it to decide what each button does.
	 */
	public static int which = 0;
	
	public void initializeResources() {
		popup = new TextBoxWithHeader(Fnt.A.getSize(FontManager.FontSize.L), Fnt.A.getSize(FontManager.FontSize.S));
		popup.setBorderColor(0,0,0.3f);
		float centerX = C.p(300);
		float centerY = -C.p(140);
		// The buttons start C.p(70) below the popup center, and activate moves them again.
		centerY += -C.p(70);
		float offset = C.p(20);
		float corner = C.p(10);
		float buttonX1 = centerX-offset;
		float buttonX2 = centerX+offset;
		yesButton = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.L), "", buttonX1, centerY, C.p(30), corner);
		noButton = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.L), "", buttonX2, centerY, C.p(30), corner);
		yesButton.bodyWindow.setBorderColor(0,0,0.3f);
		noButton.bodyWindow.setBorderColor(0,0,0.3f);
	}
	public static void activate(int which_) {
		G.transferFocus(I, true);
		float centerX = C.p(300);
		float centerY = -C.p(140);
		ScrollMap.setHoming(centerX, centerY);
		which = which_;
		float offset = C.p(20);
		float buttonX1 = centerX-offset;
		float buttonX2 = centerX+offset;
		if (which_ == 1) {
			popup.set("Import / Export", "You can export your save to your Downloads folder, as a file called 'IdleBrainQuest_exported.save'\nThis will overwrite any save in that folder with the same name.\nTo import a save, put it in the Downloads folder and name it 'IdleBrainQuest.save'\nImporting a save will erase your current save.", centerX, centerY, C.wp-C.p(10), BitmapFont.HAlignment.CENTER);
			// popup.set must come first, because the button row sits C.p(15) below the popup
			// body's lower edge, taken from the height that set gives it.
			float buttonY = centerY-popup.bodyWindow.h/2-C.p(15);
			yesButton.set("Import", buttonX1, buttonY, C.p(30), C.p(10), BitmapFont.HAlignment.CENTER);
			noButton.set("Export", buttonX2, buttonY, C.p(30), C.p(10), BitmapFont.HAlignment.CENTER);
		}
		else if (which_ == 2) {
			popup.set("Import", "Are you sure? This will erase your current save.", centerX, centerY, C.wp-C.p(10), BitmapFont.HAlignment.CENTER);
			float buttonY = centerY-popup.bodyWindow.h/2-C.p(15);
			yesButton.set("Import", buttonX1, buttonY, C.p(30), C.p(10), BitmapFont.HAlignment.CENTER);
			noButton.set("Cancel", buttonX2, buttonY, C.p(30), C.p(10), BitmapFont.HAlignment.CENTER);
		}
	}
	
	@Override
	public void onFocus() {
		if (yesButton.checkHit()) {
			if (which == 1) {
				activate(2);
			} else if (which == 2) {
				// The save is imported first, then Prefs.save runs, then focus returns to
				// ScrollMap.
				PlatformInterfacer.importSave(Prefs.prefName, "IdleBrainQuest.save");
				Prefs.save();
				G.transferFocus(ScrollMap.I, true);
			}
		} else if (noButton.checkHit()) {
			if (which == 1) {
				// On step 2 this button is Cancel, so nothing is written and only focus changes.
				PlatformInterfacer.exportSave(Prefs.prefName, "IdleBrainQuest_exported.save");
			}
			G.transferFocus(ScrollMap.I, true);
		} else {
			if (C.down || MyInputPreProcessor.escHit) {
				// The flag is cleared so the same escape press is not handled again later.
				MyInputPreProcessor.escHit = false;
				G.transferFocus(ScrollMap.I, true);
			}
		}
	}

	@Override
	public void onFocusRender() {
		popup.render();
		yesButton.render();
		noButton.render();
	}

	@Override
	public void onFocusRender2() {
	}

}

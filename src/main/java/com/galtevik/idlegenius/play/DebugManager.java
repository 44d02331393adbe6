/*
 * Debug buttons that, when hit, call G.idle with a fixed duration, give kc or raise skills.
 * initializeResources builds and outlines the five boxes, render draws them, and manage polls
 * them. Because the hit checks form an else-if chain in a fixed order, each manage call acts on at
 * most one button. initializeResources must run before render or manage, since the static fields
 * start null.
 */
package com.galtevik.idlegenius.play;

import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.skills.SkillManager;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.Fnt;
import com.galtevik.idlegenius.utilities.FontManager;
import com.galtevik.idlegenius.utilities.Manager;
import com.galtevik.idlegenius.utilities.TextBoxNoHeader;

public class DebugManager implements Manager {

	public static TextBoxNoHeader min5;
	public static TextBoxNoHeader hr1;
	public static TextBoxNoHeader hr24;
	public static TextBoxNoHeader giveKcButton;
	public static TextBoxNoHeader boostLevelButton;
	
	@Override
	public void initializeResources() {
		float unit = C.p(10);
		// The three idle buttons share x 0 and stack by y: 1 Hr at -175, 5 Min at -185, 24 Hr at
		// -195, each passed through C.p.
		min5 = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.S), "Idle 5 Min", 0, -C.p(185), C.p(25), unit);
		hr1 = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.S), "Idle 1 Hr", 0, -C.p(175), C.p(25), unit);
		hr24 = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.S), "Idle 24 Hr", 0, -C.p(195), C.p(25), unit);
		giveKcButton = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.S), "give kc", C.p(40), -C.p(100), C.p(25), unit);
		boostLevelButton = new TextBoxNoHeader(Fnt.A.getSize(FontManager.FontSize.S), "boost level", C.p(80), -C.p(100), C.p(25), unit);
		min5.bodyWindow.setBorderColor(0,0,0.3f);
		hr1.bodyWindow.setBorderColor(0,0,0.3f);
		hr24.bodyWindow.setBorderColor(0,0,0.3f);
		giveKcButton.bodyWindow.setBorderColor(0,0,0.3f);
		boostLevelButton.bodyWindow.setBorderColor(0,0,0.3f);
	}

	@Override
	public void initialize() {
	}

	@Override
	public void freeResources() {
	}

	@Override
	public void render() {
		min5.render();
		hr1.render();
		hr24.render();
		giveKcButton.render();
		boostLevelButton.render();
	}
	@Override
	public void render2() {
	}

	@Override
	public void manage() {
		if (hr1.checkHit()) {
			// Each argument is the label's duration times 1000. One hour gives 3,600,000 and 24
			// hours gives 86,400,000, well within int range.
			G.idle(1000*3600);
		} else if (hr24.checkHit()) {
			G.idle(1000*3600*24);
		} else if (min5.checkHit()) {
			G.idle(1000*60*5);
		} else if (giveKcButton.checkHit()) {
			G.addKc(10);
		} else if (boostLevelButton.checkHit()) {
			// Skills are set 25 above G.maxLevel as read at the moment of the hit.
			SkillManager.setParSkills(G.maxLevel+25);
		}
	}
	
	
}

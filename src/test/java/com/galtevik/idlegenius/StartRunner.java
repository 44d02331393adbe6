package com.galtevik.idlegenius;

import com.badlogic.gdx.Gdx;
import com.galtevik.idlegenius.android.AndroidLauncher;
import com.galtevik.idlegenius.host.Host;
import com.galtevik.idlegenius.host.ShadowBitmapFontCache;
import com.galtevik.idlegenius.play.BrainUI;
import com.galtevik.idlegenius.skills.SkillCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs AndroidLauncher on a 1080x1920 surface for -Dseconds of game time, replaying
 * -Dtaps ("x,y x,y ..." in screen pixels, one a second), and prints the game's log and, at the
 * end, what the HUD shows. Run only when named: mvn test -Dtest=StartRunner.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Host host = new Host(AndroidLauncher.class).start();
		float seconds = Float.parseFloat(System.getProperty("seconds", "10"));
		String[] taps = System.getProperty("taps", "").trim().split("\\s+");
		float elapsed = 0;
		for (String tap : taps) {
			if (tap.isEmpty()) continue;
			String[] xy = tap.split(",");
			host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			Gdx.app.log("Start", "tapped " + tap);
			host.seconds(1);
			elapsed += 1;
		}
		if (seconds > elapsed) host.seconds(seconds - elapsed);
		System.out.println("HUD: knowledge " + Host.text("kpText") + " | brainpower " + Host.text("bpText")
				+ " | level " + SkillCreator.Skill.iq.level + " (max " + G.maxLevel + ") | quest progress " + Host.text("tpText")
				+ " " + Math.round(BrainUI.progress * 100) + "% | " + ShadowBitmapFontCache.textOf(BrainUI.questTotalText));
	}
}

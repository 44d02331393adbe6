package com.galtevik.idlegenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.galtevik.idlegenius.S.Stat;
import com.galtevik.idlegenius.android.AndroidLauncher;
import com.galtevik.idlegenius.host.Host;
import com.galtevik.idlegenius.host.ShadowBitmapFontCache;
import com.galtevik.idlegenius.play.MapObject;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.MyInputPreProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.Consumer;

/** Issue 9: the screens on the map (stats, options, help, social) and the popups, driven by taps. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private Host host;
	/** Presses on the map so far; each one counts as a tap. */
	private int downs;

	@Test
	public void statsScreenShowsTheCountedStatsAndTheTimeAwayOnce() {
		long away = 3 * 3600_000L;
		prefs(e -> e.putInt("nextHelp", 2).putLong("lastPlayTime", System.currentTimeMillis() - away));
		start();
		for (int i = 0; i < 4; i++) tapFree();
		panTo(S.x, S.y - C.p(50));
		assertEquals("Taps", text(Stat.totalTaps.text1));
		assertEquals(String.valueOf(downs), text(Stat.totalTaps.text2));
		assertEquals("Time Idle", text(Stat.idleTime.text1));
		assertEquals("3.00h", text(Stat.idleTime.text2));
		assertEquals("1", text(Stat.totalGameSessions.text2));
	}

	// ---- driving the game as a player ----

	private void start() {
		host = new Host(AndroidLauncher.class).start();
	}

	private static void prefs(Consumer<SharedPreferences.Editor> edit) {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences(Prefs.prefName, Context.MODE_PRIVATE).edit();
		edit.accept(e);
		e.commit();
	}

	private static float screenX(float wx) {
		return (wx - C.cx) / DisplayUtils.zoom + MyInputPreProcessor.rawWidth / 2;
	}

	private static float screenY(float wy) {
		return MyInputPreProcessor.rawHeight / 2 - (wy - C.cy) / DisplayUtils.zoom;
	}

	/** A tap at a map position, through the camera. */
	private void tapWorld(float wx, float wy) {
		downs++;
		host.tap(screenX(wx), screenY(wy));
	}

	/** True where a press on the screen hits nothing of the map (skills, brain, mindpowers). */
	private static boolean free(float sx, float sy) {
		float wx = C.cx + (sx - MyInputPreProcessor.rawWidth / 2) * DisplayUtils.zoom;
		float wy = C.cy + (MyInputPreProcessor.rawHeight / 2 - sy) * DisplayUtils.zoom;
		for (MapObject m : ScrollMap.mapObjects) {
			boolean centre = m.x == 0 && m.y < C.p(30);
			if (Math.abs(wx - m.x) < (centre ? C.p(45) : C.p(32)) && Math.abs(wy - m.y) < (centre ? C.p(45) : C.p(12)))
				return false;
		}
		return true;
	}

	/** A tap where nothing of the map is hit. */
	private void tapFree() {
		for (float sx = 150; sx < 1000; sx += 130)
			for (float sy = 350; sy < 1600; sy += 150)
				if (free(sx, sy)) {
					downs++;
					host.tap(sx, sy);
					return;
				}
		throw new IllegalStateException("no free spot");
	}

	/** Drags the map (from free spots, ending still so it doesn't fling) until the camera is at wx, wy. */
	private void panTo(float wx, float wy) {
		for (int n = 0; n < 30; n++) {
			float dx = Math.max(-400, Math.min(400, wx - C.cx)), dy = Math.max(-600, Math.min(600, wy - C.cy));
			if (Math.abs(wx - C.cx) < 10 && Math.abs(wy - C.cy) < 10) break;
			float fx = -dx / DisplayUtils.zoom, fy = dy / DisplayUtils.zoom;
			float x0 = 540 - fx / 2, y0 = 960 - fy / 2;
			search:
			for (float ox = -300; ox <= 300; ox += 100)
				for (float oy = -250; oy <= 250; oy += 125)
					if (free(x0 + ox, y0 + oy)) {
						x0 += ox;
						y0 += oy;
						break search;
					}
			downs++;
			host.down(x0, y0);
			for (int i = 1; i <= 8; i++) host.move(x0 + fx * i / 8, y0 + fy * i / 8);
			host.move(x0 + fx, y0 + fy);
			host.move(x0 + fx, y0 + fy);
			host.up(x0 + fx, y0 + fy);
			host.frames(2);
		}
		host.frames(2);
	}

	private void back() {
		host.gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.frames(2);
	}

	private static String text(BitmapFontCache cache) {
		return ShadowBitmapFontCache.textOf(cache);
	}

	/** A field the game keeps out of this package's reach (e.g. a text box's heading). */
	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

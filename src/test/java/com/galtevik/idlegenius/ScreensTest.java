/*
 * Robolectric tests that start the game through AndroidLauncher via Host and play it as a user
 * would. They seed SharedPreferences before start, tap map and screen positions, drag, pinch and
 * press back, then check the game's statics and on-screen text. Text is read through
 * ShadowBitmapFontCache, and private fields are reached by reflection. The game keeps its state in
 * statics, so setup resets service hooks and audio, and teardown finishes the host. restart checks
 * what was saved. downs counts every press so the taps stat can be compared.
 */
package com.galtevik.idlegenius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.android.vending.billing.IabHelper;
import com.galtevik.androidlibrary.AndroidPlatform;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.S.Stat;
import com.galtevik.idlegenius.android.AndroidLauncher;
import com.galtevik.idlegenius.help.CalculationHelp;
import com.galtevik.idlegenius.help.FullHelp;
import com.galtevik.idlegenius.help.HelpManager.TutorialID;
import com.galtevik.idlegenius.help.HelpManager;
import com.galtevik.idlegenius.help.Tutorial;
import com.galtevik.idlegenius.host.Host;
import com.galtevik.idlegenius.host.ShadowBitmapFontCache;
import com.galtevik.idlegenius.play.BubbleWindow;
import com.galtevik.idlegenius.play.ExportConfirmation;
import com.galtevik.idlegenius.play.Hud;
import com.galtevik.idlegenius.play.MapObject;
import com.galtevik.idlegenius.play.OptionsManager.Option;
import com.galtevik.idlegenius.play.OptionsManager;
import com.galtevik.idlegenius.play.RateAsker;
import com.galtevik.idlegenius.play.ScrollMap;
import com.galtevik.idlegenius.play.SocialManager.SocialButton;
import com.galtevik.idlegenius.play.VersionNotes;
import com.galtevik.idlegenius.skills.SkillCreator.Skill;
import com.galtevik.idlegenius.skills.SkillUI;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.DisplayUtils;
import com.galtevik.idlegenius.utilities.MyBitmapFontCache;
import com.galtevik.idlegenius.utilities.UIWindow;
import com.galtevik.idlegenius.utilities.UtilStatics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Issue 9: the screens on the map (stats, options, help, social), the popups and the platform's
 * orientation, toast and network calls; issue 5: the music. Driven by taps from AndroidLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The running game; null until start and replaced by each restart.
	 */
	private Host host;
	/** Presses on the map so far; each one counts as a tap. */
	private int downs;

	@Before
	public void servicesAnswerAsByDefault() {
		// the stand-ins' hooks are statics that other tests in this JVM may have set
		GoogleApiClient.connectionErrorCode = ConnectionResult.SUCCESS;
		// No purchase is paid for or owned, so none carries into this test.
		IabHelper.paid = false;
		IabHelper.owned.clear();
		// a test before may have left its game running, never destroyed: its songs go as on destroy
		MyAudio.dispose();
	}

	@After
	public void closeTheGame() {
		// host is still null if a test failed before start.
		if (host != null) host.finish();
	}

	@Test
	public void statsScreenShowsTheCountedStatsAndTheTimeAwayOnce() {
		// Three hours in milliseconds (10,800,000), so the last play time lies three hours back
		// and the idle stat reads 3.00h.
		long away = 3 * 3600_000L;
		prefs(e -> e.putInt("nextHelp", 2).putLong("lastPlayTime", System.currentTimeMillis() - away));
		start();
		// Each free tap adds one to downs, and so do the drags made by panTo.
		for (int i = 0; i < 4; i++) tapFree();
		panTo(S.x, S.y - C.p(50));
		assertEquals("Taps", text(Stat.totalTaps.text1));
		// The count includes panTo's drags, because each press counts as a tap.
		assertEquals(String.valueOf(downs), text(Stat.totalTaps.text2));
		assertEquals("Time Idle", text(Stat.idleTime.text1));
		assertEquals("3.00h", text(Stat.idleTime.text2));
	}

	@Test
	public void optionsToggleWhatTheyNameAndAreSaved() {
		// kp is saved as a natural log; log(12345) is shown as 12.3k.
		prefs(e -> e.putInt("nextHelp", 2).putFloat("kp", (float) Math.log(12345)));
		start();
		assertEquals("12.3k", Host.text("kpText"));
		// Sign-in succeeds by default, since setup sets the connection result to SUCCESS.
		assertTrue(TCL.OS.isSignedIn());
		// snap: a tap on a skill's window opens it and homes the map to it
		tapWorld(Skill.bus.skillUI.x - C.p(15), Skill.bus.skillUI.y);
		assertTrue(ScrollMap.homing);
		tapFree();
		// zoom: a pinch zooms
		pinch();
		// A pinch moves zoom away from zoomScale.
		assertNotEquals(DisplayUtils.zoomScale, DisplayUtils.zoom, 0.01f);
		// scrolling trails the finger by the drag threshold
		float cx = C.cx;
		drag(300, 0);
		// A 300 px drag moves the camera by only 295 px times zoom, because the first 5 px are the
		// drag threshold.
		assertEquals(cx - 295 * DisplayUtils.zoom, C.cx, 0.5f);

		// Records each option's state so the restart can check that every toggled option was
		// saved.
		Map<Option, Boolean> before = new HashMap<>();
		for (Option o : OptionsManager.options) before.put(o, o.o.state);
		toggle(Option.snap);
		toggle(Option.trackTap);
		toggle(Option.extraDigit);
		// With extraDigit, 12345 shows two decimals, as in 12.35k.
		assertTrue(Host.text("kpText").matches("\\d+\\.\\d\\dk"));
		toggle(Option.sciNot);
		// Scientific notation with three decimals: 1.235e4 for 12345.
		assertTrue(Host.text("kpText").matches("\\d\\.\\d{3}e4"));
		toggle(Option.enableRotate);
		// Turning rotation off locks the activity to portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity().getRequestedOrientation());
		toggle(Option.enableZoom);
		float zoom = DisplayUtils.zoom;
		pinch();
		// With zoom off, a pinch leaves zoom exactly as it was.
		assertEquals(zoom, DisplayUtils.zoom, 0f);
		toggle(Option.sensitiveScrolling);
		cx = C.cx;
		drag(300, 0);
		// With sensitive scrolling the threshold is gone, and the full 300 px moves the camera.
		assertEquals(cx - 300 * DisplayUtils.zoom, C.cx, 0.5f);
		toggle(Option.combine);
		toggle(Option.fewerBooks);
		toggle(Option.showPar);
		toggle(Option.autoSignIn);
		toggle(Option.highQuality);
		// Turning high quality off halves the step to 1/30 s.
		assertEquals(1 / 30f, UtilStatics.delta, 0f);
		// import / export opens its confirmation; export tells how it went in a toast
		tapWorld(OptionsManager.importExport.x, OptionsManager.importExport.y);
		assertSame(ExportConfirmation.I, G.focus);
		assertEquals("Import / Export", text((BitmapFontCache) field(ExportConfirmation.popup, "headingText")));
		// The export writes into Downloads, so the folder must exist.
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs(); // as on a device
		host.seconds(2); // the map homes to the popup
		// The popup's no button is the one that exports; focus then returns to the map.
		tapWorld(ExportConfirmation.noButton.bodyWindow.x, ExportConfirmation.noButton.bodyWindow.y);
		assertEquals("Save Exported to Downloads", ShadowToast.getTextOfLatestToast());
		assertSame(ScrollMap.I, G.focus);

		host = host.restart();
		for (Option o : OptionsManager.options)
			assertEquals(o.name(), o == Option.music ? before.get(o) : !before.get(o), o.o.state);
		assertTrue(Host.text("kpText").matches("\\d\\.\\d{3}e4"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity().getRequestedOrientation());
		assertEquals(1 / 30f, UtilStatics.delta, 0f);
		// autoSignIn was turned off, so the restarted game does not sign in.
		assertFalse(TCL.OS.isSignedIn());
		assertFalse(Host.text("kp2Text").isEmpty());
		tapWorld(Skill.bus.skillUI.x - C.p(15), Skill.bus.skillUI.y);
		// snap is now off, so a tap on the skill no longer homes the map.
		assertFalse(ScrollMap.homing);
	}

	@Test
	public void musicPlaysFollowsTheMusicOptionAndTheSongButton() {
		start();
		// a new game starts with the first song
		assertTrue(MyAudio.music[0].isPlaying());
		host.seconds(1.2f);
		// With no prefs seeded, a tutorial is open after 1.2 s; back closes it.
		assertTrue(HelpManager.active);
		back();
		toggle(Option.music);
		host.seconds(0.5f);
		assertFalse(anySongPlays());
		toggle(Option.music);
		// Turning music back on starts a song within the frames of that tap.
		assertTrue(anySongPlays());
		// Each tap moves musicChoice one step through 0 to 4. Starting at 0 (random), the first
		// tap gives 1, which is song index 0, "Revitalize". The fifth tap returns to 0, "Random".
		String[] choices = {"Revitalize", "2015", "Newest", "Brainstorm", "Random"};
		for (int i = 0; i < choices.length; i++) {
			tapSongButton();
			assertEquals(choices[i], text(OptionsManager.musicSelection));
			if (i < 4) assertTrue(MyAudio.playing == i && MyAudio.music[i].isPlaying());
		}
		// Random: when the song ends another one starts
		int song = MyAudio.playing;
		host.seconds(2);
		// In random mode MyAudio.manage never picks the song that just ended again, so the index
		// must change.
		assertNotEquals(song, MyAudio.playing);
		assertTrue(MyAudio.music[MyAudio.playing].isPlaying());
		// a chosen song starts again
		tapSongButton();
		// From Random, two taps give choice 2, which is song index 1, "2015".
		tapSongButton();
		assertEquals(1, MyAudio.playing);
		host.seconds(2);
		assertEquals(1, MyAudio.playing);
		// The chosen song restarted from its beginning rather than moving on.
		assertTrue(MyAudio.music[1].isPlaying() && MyAudio.music[1].getPosition() < 1);

		host = host.restart();
		// The choice is saved, and the restarted game plays the same song.
		assertEquals("2015", text(OptionsManager.musicSelection));
		assertTrue(MyAudio.playing == 1 && MyAudio.music[1].isPlaying());
	}

	private static boolean anySongPlays() {
		for (Music m : MyAudio.music)
			if (m.isPlaying()) return true;
		return false;
	}

	private void tapSongButton() {
		MyBitmapFontCache song = OptionsManager.musicSelection;
		tapWorld(song.getX() + song.getBounds().width / 2, song.getY() - song.getBounds().height / 2);
	}

	@Test
	public void tutorialsComeInOrderReplayFromTheListAndBackAborts() {
		// Skill Bonuses (a basic skill at 10) is next; Unlearning's condition (level 53, sci above 1) already holds
		prefs(e -> e.putInt("nextHelp", TutorialID.x10.ordinal()).putInt("iq_level", 53).putInt("maxLevel", 53)
				.putInt("sci_level", 2).putFloat("kp", (float) Math.log(1e12)));
		start();
		host.seconds(2);
		assertFalse(HelpManager.active);
		SkillUI sci = Skill.sci.skillUI;
		while (Skill.sci.level < 10) tapWorld(sci.profBubble.getX() + sci.profBubble.getWidth() / 2, sci.profBubble.getY() + sci.profBubble.getHeight() / 2);
		host.frames(2);
		assertTrue(HelpManager.active);
		assertEquals("Skill Bonuses", heading());
		back();
		assertFalse(HelpManager.active);
		// Closing a tutorial with back lets the map scroll again.
		assertTrue(ScrollMap.canScroll);
		// The next tutorial comes after a wait even though its condition already held.
		host.seconds(11.5f);
		assertTrue(HelpManager.active);
		assertEquals("Unlearning", heading());
		back();

		// the list: passed tutorials by name and replayable, the rest hidden
		TutorialID calculation = TutorialID.calculation;
		// A passed tutorial is listed by name; a later one, such as ascend, shows "???".
		assertEquals("Stat Calculation", text((BitmapFontCache) field(calculation, "heading")));
		assertEquals("???", text((BitmapFontCache) field(TutorialID.ascend, "heading")));
		// A tap on a passed entry's button replays that tutorial.
		tapWorld(calculation.back.getX() + calculation.back.getWidth() / 2, calculation.back.getY() + calculation.back.getHeight() / 2);
		assertTrue(HelpManager.active);
		assertSame(CalculationHelp.INSTANCE, HelpManager.tutorial);
		back();
		assertFalse(HelpManager.active);

		// the help icon opens the full tour, which goes on with taps
		host.tapHud(Hud.help);
		assertSame(FullHelp.INSTANCE, HelpManager.tutorial);
		host.frames(10);
		assertEquals("Idle Brain Quest", heading());
		for (int i = 0; i < 2; i++) {
			// Taps at the centre of the 1080x1920 screen; two of them move the tour from its first
			// page to "Thoughts".
			host.tap(540, 960);
			host.frames(10);
		}
		assertEquals("Thoughts", heading());
		back();
		assertFalse(HelpManager.active);
	}

	private static String heading() {
		return text((BitmapFontCache) field(Tutorial.message, "headingText"));
	}

	@Test
	public void rateAskerAsksOnceFromLevel96() {
		// at level 96 with the quest about to complete
		prefs(e -> e.putInt("nextHelp", 2).putInt("iq_level", 96).putInt("maxLevel", 96).putFloat("iq_xp", 700f));
		start();
		// Without a registered store app, the rate link would have no activity to open.
		storeInstalled();
		host.frames(2);
		assertSame(RateAsker.I, G.focus);
		assertEquals("Please Rate!", text((BitmapFontCache) field(RateAsker.ratePopup, "headingText")));
		UIWindow rate = RateAsker.yesButton.bodyWindow, later = RateAsker.noButton.bodyWindow;
		// "Later" is ignored this soon after the popup opens; after 1.6 s it closes the popup.
		host.tapHud(later.x, later.y);
		assertSame(RateAsker.I, G.focus);
		host.seconds(1.6f);
		host.tapHud(rate.x, rate.y);
		// Rating opens the store page but leaves the popup open.
		assertEquals(STORE_PAGE, shadowOf(host.activity()).getNextStartedActivity().getDataString());
		assertSame(RateAsker.I, G.focus);
		host.tapHud(later.x, later.y);
		assertSame(ScrollMap.I, G.focus);
		// the next quest finishes without asking again, also after a restart
		long quests = Stat.totalQuestsCompleted.v;
		// Enough xp to finish the quest in the next frames; the stat shows exactly one more quest
		// and no popup.
		Skill.iq.xp = 1e300;
		host.frames(2);
		assertEquals(quests + 1, Stat.totalQuestsCompleted.v);
		assertSame(ScrollMap.I, G.focus);
		host = host.restart();
		Skill.iq.xp = 1e300;
		host.frames(2);
		assertSame(ScrollMap.I, G.focus);
	}

	@Test
	public void versionNotesShowOnceForAnOlderVersionAndCloseAfterTheirDelay() {
		// A saved version of 7 is older than the running one, so the version notes show.
		prefs(e -> e.putInt("nextHelp", 2).putLong("version", 7));
		start();
		assertSame(VersionNotes.I, G.focus);
		assertEquals("Changes in v1.2.5", text((BitmapFontCache) field(VersionNotes.popup, "headingText")));
		// A tap before the notes' delay has passed leaves them open.
		tapFree();
		assertSame(VersionNotes.I, G.focus);
		host.seconds(3);
		tapFree();
		assertSame(ScrollMap.I, G.focus);
		host = host.restart();
		// The restarted game has saved the newer version, so the notes do not show again.
		assertSame(ScrollMap.I, G.focus);
	}

	@Test
	public void socialPanelRatesSharesAndShowsMoreGames() {
		prefs(e -> e.putInt("nextHelp", 2));
		start();
		storeInstalled();
		ShadowActivity activity = shadowOf(host.activity());
		tapButton(SocialButton.rate);
		// The rate, share and more-games links are all set to the store page in
		// PlatformInterfacer.setStrings.
		assertEquals(STORE_PAGE, activity.getNextStartedActivity().getDataString());
		tapButton(SocialButton.share);
		Intent chooser = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share opens a chooser that wraps an ACTION_SEND intent carrying the link as text.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
		tapButton(SocialButton.moreGames);
		assertEquals(STORE_PAGE, activity.getNextStartedActivity().getDataString());
	}

	@Test
	public void bannerFollowsTheNetworkCheckOnResume() {
		prefs(e -> e.putInt("nextHelp", 2));
		start();
		host.seconds(0.5f);
		// The banner is attached to the platform layout once the game has run for a while.
		assertSame(AndroidPlatform.layout, AndroidPlatform.bannerAdView.getParent());
		ConnectivityManager cm = (ConnectivityManager) host.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		host.pause();
		// With no active network on resume, the banner is taken out of the layout; restoring the
		// network puts it back.
		shadowOf(cm).setActiveNetworkInfo(null);
		host.resume();
		host.frames(5);
		assertNull(AndroidPlatform.bannerAdView.getParent());
		host.pause();
		shadowOf(cm).setActiveNetworkInfo(network);
		host.resume();
		host.frames(5);
		assertSame(AndroidPlatform.layout, AndroidPlatform.bannerAdView.getParent());
	}

	/**
	 * The same store page that PlatformInterfacer.setStrings uses for the rate, share and
	 * more-games links.
	 */
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.galtevik.idlegenius.android";

	/** The device has an app for the store's links. */
	private static void storeInstalled() {
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "Store";
		// Lets an ACTION_VIEW intent for the store page resolve to an activity.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), store);
	}

	private void tapButton(SocialButton b) {
		// The button's window is private, so it is read by reflection.
		BubbleWindow w = (BubbleWindow) field(b, "window");
		tapWorld(w.x, w.y);
	}

	// ---- driving the game as a player ----

	private void start() {
		host = new Host(AndroidLauncher.class).start();
	}

	private static void prefs(Consumer<SharedPreferences.Editor> edit) {
		// Written to the game's prefs file before start, so Prefs.load reads these values. commit
		// writes synchronously.
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences(Prefs.prefName, Context.MODE_PRIVATE).edit();
		edit.accept(e);
		e.commit();
	}

	/** A tap at a map position, through the camera, first bringing it on screen if needed. */
	private void tapWorld(float wx, float wy) {
		float[] s = Host.screenOfMap(wx, wy);
		// A spot outside 40 to 1040 horizontally or 200 to 1750 vertically on the 1080x1920 screen
		// is first panned to the centre.
		if (s[0] < 40 || s[0] > 1040 || s[1] < 200 || s[1] > 1750) panTo(wx, wy);
		downs++;
		host.tapMap(wx, wy);
	}

	/** True where a press on the screen hits nothing on the map (skills, brain, mindpowers, buttons). */
	private static boolean free(float sx, float sy) {
		float[] w = Host.mapOfScreen(sx, sy);
		float wx = w[0], wy = w[1];
		for (MapObject m : ScrollMap.mapObjects) {
			// The object at x 0 near the centre gets a larger square hit box (C.p(45)) than the
			// others (C.p(32) by C.p(12)).
			boolean centre = m.x == 0 && Math.abs(m.y) < C.p(30);
			if (Math.abs(wx - m.x) < (centre ? C.p(45) : C.p(32)) && Math.abs(wy - m.y) < (centre ? C.p(45) : C.p(12)))
				return false;
		}
		for (Option o : OptionsManager.options)
			if (Math.abs(wx - o.o.x) < C.p(15) && Math.abs(wy - o.o.y) < C.p(8)) return false;
		for (TutorialID t : TutorialID.values())
			if (t.back != null && Math.abs(wx - t.back.getX() - t.back.getWidth() / 2) < C.p(28) && Math.abs(wy - t.back.getY() - t.back.getHeight() / 2) < C.p(7)) return false;
		for (SocialButton b : SocialButton.values())
			if (near((BubbleWindow) field(b, "window"), wx, wy)) return false;
		return !near(OptionsManager.importExport, wx, wy)
				&& !(Math.abs(wx - OptionsManager.x - C.p(20)) < C.p(20) && Math.abs(wy - OptionsManager.musicSelection.getY()) < C.p(10));
	}

	private static boolean near(BubbleWindow w, float wx, float wy) {
		// Half the window's width plus C.p(5) horizontally, and C.p(12) vertically, count as a
		// hit.
		return w != null && Math.abs(wx - w.x) < w.width / 2 + C.p(5) && Math.abs(wy - w.y) < C.p(12);
	}

	/** A free spot on the screen from which the finger can move by fx, fy. */
	private static float[] freeSpot(float fx, float fy) {
		// Scans 13 columns (x 60 to 1020) by 14 rows (y 300 to 1600) and returns the first free
		// spot whose end point stays on the 1080x1920 screen.
		for (float sx = 60; sx < 1040; sx += 80)
			for (float sy = 300; sy < 1700; sy += 100)
				if (free(sx, sy) && sx + fx > 0 && sx + fx < 1080 && sy + fy > 0 && sy + fy < 1920) return new float[] {sx, sy};
		throw new IllegalStateException("no free spot");
	}

	/** A tap where nothing on the map is hit. */
	private void tapFree() {
		float[] p = freeSpot(0, 0);
		downs++;
		host.tap(p[0], p[1]);
	}

	/** Drags the map until the camera is at wx, wy. */
	private void panTo(float wx, float wy) {
		// At most 40 drags, stopping once the camera is within 10 world units of the target on
		// both axes. The drag threshold keeps each drag short of its full length.
		for (int n = 0; n < 40 && (Math.abs(wx - C.cx) > 10 || Math.abs(wy - C.cy) > 10); n++) {
			// Each step is capped at 300 screen px across and 450 up or down, scaled by zoom. dx
			// is negated because dragging left moves the camera right. At zoom 1, a target 1000
			// units to the right gives drag(-300, 0).
			float m = 300 * DisplayUtils.zoom, dx = Math.max(-m, Math.min(m, wx - C.cx)), dy = Math.max(-1.5f * m, Math.min(1.5f * m, wy - C.cy));
			drag(-dx / DisplayUtils.zoom, dy / DisplayUtils.zoom);
		}
		// Lets the camera settle before the caller reads positions.
		host.frames(2);
	}

	/** A drag of the finger by fx, fy screen pixels from a free spot, ending still so the map doesn't fling. */
	private void drag(float fx, float fy) {
		float[] p = freeSpot(fx, fy);
		float x0 = p[0], y0 = p[1];
		downs++;
		host.down(x0, y0);
		// Eight even steps, so the game sees a gradual move rather than a jump.
		for (int i = 1; i <= 8; i++) host.move(x0 + fx * i / 8, y0 + fy * i / 8);
		host.move(x0 + fx, y0 + fy);
		// Repeating the end point makes the last movement zero, so the release has no fling speed.
		host.move(x0 + fx, y0 + fy);
		// Two frames after the release let the game handle the drag before the caller reads state.
		host.up(x0 + fx, y0 + fy);
		host.frames(2);
	}

	/** Taps an option's button. */
	private void toggle(Option o) {
		boolean was = o.o.state;
		tapWorld(o.o.x, o.o.y);
		// The tap must flip the option, or the test fails naming it.
		assertEquals(o.name(), !was, o.o.state);
	}

	/** Two fingers spreading apart at a free spot. */
	private void pinch() {
		float[] p = freeSpot(0, 0);
		long t = SystemClock.uptimeMillis();
		pointers(t, MotionEvent.ACTION_DOWN, 1, p, 0);
		// Puts pointer index 1 into the action bits, so the down and up belong to the second
		// finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The second finger starts 200 px above the first and spreads to 240 in four steps of 10.
		pointers(t, MotionEvent.ACTION_POINTER_DOWN | second, 2, p, 200);
		for (int i = 1; i <= 4; i++) pointers(t, MotionEvent.ACTION_MOVE, 2, p, 200 + 10 * i);
		pointers(t, MotionEvent.ACTION_POINTER_UP | second, 2, p, 240);
		pointers(t, MotionEvent.ACTION_UP, 1, p, 0);
		host.frames(3);
	}

	private void pointers(long downTime, int action, int count, float[] p, float gap) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = p[0];
			// Both fingers share x; finger i sits gap times i pixels above the first.
			coords[i].y = p[1] - gap * i;
			coords[i].pressure = 1;
		}
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		host.gameView().dispatchTouchEvent(e);
		e.recycle();
		// One frame per event, so the game handles each touch before the next arrives.
		host.frame();
	}

	private void back() {
		// A full press and release, followed by two frames so the game can react.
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
			// Only fields declared on the owner's own class are found, not inherited ones.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing or unreadable field fails the test with the reflection error as its cause.
			throw new IllegalStateException(e);
		}
	}
}

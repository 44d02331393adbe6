/*
 * Plays the phone launcher through Host and checks the platform features. These are sign-in and
 * its auto option, achievements earned while signed out and synced later, one submission of a new
 * maximum level, shop purchases unpaid, paid and restored, the top banner with its HUD strip, and
 * save export and import. Map targets are reached by scrollTo, which, as a player would, drags on
 * the screen point farthest from anything pressable. It finds that point with things, clearance
 * and emptyGround, and asserts each press lands on the map itself. setUp empties the recorded
 * service state and presets the saved help step; tearDown resets the payment flag and the
 * connection error code.
 */
package com.galtevik.idlegenius.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.RelativeLayout;

import com.android.vending.billing.IabHelper;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.galtevik.androidlibrary.AndroidPlatform;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.PlatformInterfacer;
import com.galtevik.idlegenius.MyAdManager;
import com.galtevik.idlegenius.Prefs;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.android.AndroidLauncher;
import com.galtevik.idlegenius.host.Host;
import com.galtevik.idlegenius.host.ShadowBitmapFontCache;
import com.galtevik.idlegenius.play.SocialManager.SocialButton;
import com.galtevik.idlegenius.skills.ActiveSkillCreator.ActiveSkill;
import com.galtevik.idlegenius.skills.ActiveSkillManager;
import com.galtevik.idlegenius.skills.SkillUI;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.MySprite;
import com.galtevik.idlegenius.utilities.RoundedRectangle;
import com.galtevik.idlegenius.utilities.UIContainer;
import com.galtevik.idlegenius.utilities.UtilStatics;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The platform jobs (23-27, 29) played from AndroidLauncher: the shop, the banner, sign-in,
 * achievements, the leaderboard and save export, through the social panel, shop and options on
 * the map, which the tests reach by dragging the map on empty ground.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	private Host host;

	@Before
	public void setUp() {
		// The tests read these records by key or as whole lists, so they start empty. The
		// preference is written with commit, which writes at once, so the launcher reads it at its
		// start.
		Achievements.states.clear();
		Leaderboards.submittedScores.clear();
		IabHelper.owned.clear();
		// The first tutorial is behind the player: the map can be dragged from the start.
		RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.prefName, Context.MODE_PRIVATE)
				.edit().putInt("nextHelp", 2).commit();
	}

	@After
	public void tearDown() {
		// Both are reset here even when a test stops on a failed assertion before restoring them
		// itself.
		IabHelper.paid = false;
		GoogleApiClient.connectionErrorCode = ConnectionResult.SUCCESS;
	}

	@Test
	public void job25_signInAndOutFromTheSocialPanel_autoSignInFollowsItsOption() {
		host = new Host(AndroidLauncher.class).start();
		assertTrue("auto sign-in at start", TCL.OS.isSignedIn());
		// The button toggles. Signed in at start, one tap signs out and its label, read from its
		// font cache, turns to SIGN IN.
		tap(SocialButton.signInOut);
		assertFalse(TCL.OS.isSignedIn());
		assertEquals("SIGN IN", label(SocialButton.signInOut));

		// The service refuses: an error dialog, still signed out.
		GoogleApiClient.connectionErrorCode = ConnectionResult.NETWORK_ERROR;
		tap(SocialButton.signInOut);
		assertFalse(TCL.OS.isSignedIn());
		// getLatestDialog is the last dialog shown. The error code is restored before the next
		// tap, or that tap would be refused too.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		GoogleApiClient.connectionErrorCode = ConnectionResult.SUCCESS;

		tap(SocialButton.signInOut);
		assertTrue(TCL.OS.isSignedIn());
		assertEquals("SIGN OUT", label(SocialButton.signInOut));
		// A new activity in the same process, signed in again at its start, offers SIGN OUT.
		host = host.restart();
		// restart finishes the activity and starts a new Host. scrollTo brings the button near the
		// centre without pressing it, so only its label is read.
		scrollTo(SocialButton.signInOut.window.r.x, SocialButton.signInOut.window.r.y);
		assertEquals("SIGN OUT", label(SocialButton.signInOut));

		// Auto Sign-In off in the options: the next start stays signed out.
		tap(OptionsManager.Option.autoSignIn.o.back);
		assertFalse(OptionsManager.Option.autoSignIn.o.state);
		host = host.restart();
		// The off state is saved with the game and read at the next start, which then does not
		// sign in.
		assertFalse(TCL.OS.isSignedIn());
	}

	@Test
	public void job26_achievementEarnedSignedOutIsSentAfterSignIn_syncTakesTheServicesWord() {
		host = new Host(AndroidLauncher.class).start();
		tap(SocialButton.signInOut);
		assertFalse(TCL.OS.isSignedIn());
		// Earned on another device: the service already has it, this save does not.
		String crown = id(Achieve.achievement_crown_me_king), fast = id(Achieve.achievement_fast_fingers);
		Achievements.states.put(crown, Achievement.STATE_UNLOCKED);

		// Fast Fingers (15 taps in a second, 22 make Faster Fingers), signed out: kept here only.
		Vector2 ground = emptyGround(0, 0);
		for (int i = 0; i < 42; i++) {
			host.down(ground.x, ground.y);
			host.up(ground.x, ground.y);
			host.frame();
		}
		host.seconds(4);
		assertTrue(Achieve.achievement_fast_fingers.data.obtained);
		assertFalse(Achievements.states.containsKey(fast));
		// Signed out, nothing reaches the service for Fast Fingers, and the local unlocked count
		// is 1.
		assertEquals(1, S.Stat.totalAchievementsUnlocked.v);

		tap(SocialButton.signInOut);
		// Signing in must do two things: send Fast Fingers to the service, and pull in Crown Me
		// King, which raises the count to 2.
		host.frames(5);
		assertTrue(TCL.OS.isSignedIn());
		assertEquals(Integer.valueOf(Achievement.STATE_UNLOCKED), Achievements.states.get(fast));
		assertTrue("synced from the service", Achieve.achievement_crown_me_king.data.obtained);
		assertEquals("hunter count", 2, S.Stat.totalAchievementsUnlocked.v);

		tap(SocialButton.achievements);
		// startedIntent reads activities started for a result, which is how the achievements
		// screen must be opened.
		assertEquals(Achievements.ACTION_VIEW_ACHIEVEMENTS, startedIntent().getAction());
	}

	@Test
	public void job27_newMaxLevelIsSubmittedOnceWhenSignedIn_leaderboardOpens() {
		host = new Host(AndroidLauncher.class).start();
		tap(SocialButton.signInOut);
		assertFalse(TCL.OS.isSignedIn());
		// Quests run by themselves: five at level 2 make it the highest quest level, sent at once if it can be.
		playUntil(() -> S.Stat.maxQuestLevel.v == 2, 60);
		assertTrue("nothing goes out signed out", Leaderboards.submittedScores.isEmpty());

		// Signed in, the next quest sends it; the quests after it do not.
		tap(SocialButton.signInOut);
		// Waits up to 10 s for the board's key. The ten seconds after it must add nothing, so the
		// list stays exactly [2] and G.maxLevelSubmitted is 2.
		playUntil(() -> Leaderboards.submittedScores.containsKey(board()), 10);
		host.seconds(10);
		assertEquals(2, S.Stat.maxQuestLevel.v);
		assertEquals(Arrays.asList(2L), Leaderboards.submittedScores.get(board()));
		assertEquals(2, G.maxLevelSubmitted);

		tap(SocialButton.leaderboard);
		Intent shown = startedIntent();
		assertEquals(Leaderboards.ACTION_VIEW_LEADERBOARD, shown.getAction());
		// The leaderboard screen must be opened for this board's id, the same resource-resolved id
		// the scores went to.
		assertEquals(board(), shown.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

		// Two new highs before the UI thread runs its queue: both go out, in order.
		PlatformInterfacer.submitScore(3);
		PlatformInterfacer.submitScore(4);
		// One frame runs the UI queue for one delta. Both calls must have gone out after 2, in
		// call order.
		host.frame();
		assertEquals(Arrays.asList(2L, 3L, 4L), Leaderboards.submittedScores.get(board()));
	}

	@Test
	public void job23_shopPurchaseUnpaidGrantsNothing_paidGrantsAndIsRestoredOnANewInstall() {
		host = new Host(AndroidLauncher.class).start();
		host.frames(10);
		// The ten frames before this tap let the start's store query settle. Unpaid, the tap must
		// leave the unlock, the skill, the ads and the purchase state as they were.
		tap(ShopItemUI.ShopItem.p_unlock);
		assertFalse(ShopManager.unlock);
		assertFalse(ActiveSkill.brainstorm.unlocked);
		assertTrue(MyAdManager.adsEnabled);
		assertEquals(IAPManager.IapState.readyForPurchase, IAPManager.state);

		IabHelper.paid = true;
		tap(ShopItemUI.ShopItem.p_unlock);
		// Paid, the purchase must unlock Brainstorm, turn ads off and make the item no longer
		// buyable.
		assertTrue(ShopManager.unlock);
		assertTrue(ActiveSkill.brainstorm.unlocked);
		assertFalse(ShopItemUI.ShopItem.p_unlock.canBuy);
		assertFalse("a purchase turns ads off", MyAdManager.adsEnabled);

		// A new install: the game's saves are gone, the store still holds the purchase.
		host.finish();
		// Both preference files are emptied after finish, so nothing the closing activity saved
		// survives. The store's owned record is left as it is, so the unlock has to come back from
		// it.
		for (String name : new String[] {Prefs.prefName, PlatformInterface.purchaseHistorySaveName})
			RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
		host = new Host(AndroidLauncher.class).start();
		host.frames(10);
		assertTrue(ShopManager.unlock);
		assertTrue(ActiveSkill.brainstorm.unlocked);
		assertFalse(MyAdManager.adsEnabled);
	}

	@Test
	public void job24_bannerAtTheTopWithItsHudStrip_pausedWithTheActivity_goneAfterAPurchase() {
		host = new Host(AndroidLauncher.class).start();
		host.frames(5);
		AdView banner = AndroidPlatform.bannerAdView;
		assertEquals(AndroidPlatform.layout, banner.getParent());
		// The banner hangs in the platform's layout and is aligned to its top.
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
		// The HUD strip is the banner's pixel height scaled to HUD units, pixels × C.hp / 1920.
		// With C.hp at 1280, for instance, a 168-pixel banner gives 168 × 1280 / 1920 = 112.
		assertEquals(banner.getAdSize().getHeightInPixels(host.activity) * C.hp / Host.HEIGHT, Hud.adSizeY, 0.01f);
		assertTrue(Hud.adSizeY > 0);

		host.pause();
		assertTrue(banner.isPaused());
		host.resume();
		assertFalse(banner.isPaused());

		IabHelper.paid = true;
		String kc = Host.text("kcText");
		tap(ShopItemUI.ShopItem.c_kc);
		host.frames(5);
		// A paid crystal purchase must deliver the crystals, take the banner out of the layout and
		// shrink the strip to 0.
		assertNotEquals("the crystals were delivered", kc, Host.text("kcText"));
		assertNull(banner.getParent());
		assertEquals(0, Hud.adSizeY, 0);

		host = host.restart();
		host.frames(5);
		// On the next start no AdView may be among the layout's children, and the strip stays 0.
		for (int i = 0; i < AndroidPlatform.layout.getChildCount(); i++)
			assertFalse(AndroidPlatform.layout.getChildAt(i) instanceof AdView);
		assertEquals(0, Hud.adSizeY, 0);
	}

	@Test
	public void job29_exportThenImportBringsTheSaveBack_importWithoutAFileChangesNothing() throws IOException {
		host = new Host(AndroidLauncher.class).start();
		// The save is exported after 25 s of play. Its lines are key:value, so each value is the
		// text between the first and second colon.
		host.seconds(25);
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		openImportExport();
		tapSeen(ExportConfirmation.noButton.bodyWindow);
		File exported = new File(downloads, "IdleBrainQuest_exported.save");
		Map<String, String> save = new HashMap<String, String>();
		for (String line : Files.readAllLines(exported.toPath())) save.put(line.split(":")[0], line.split(":")[1]);
		int level = Integer.parseInt(save.get("maxLevel"));
		long taps = Long.parseLong(save.get("totalTaps"));

		// Play on, then put the exported file where the import looks for it.
		host.seconds(25);
		// The next 25 s must raise the level past the exported one; otherwise restoring the export
		// could not be told from doing nothing.
		assertTrue(G.maxLevel > level);
		assertTrue(exported.renameTo(new File(downloads, "IdleBrainQuest.save")));
		openImportExport();
		tapSeen(ExportConfirmation.yesButton.bodyWindow);
		// Yes is tapped twice on the popup the map has homed to. The level, the tap count and the
		// saved maxLevel must then equal the exported values.
		tapSeen(ExportConfirmation.yesButton.bodyWindow);
		assertEquals(level, G.maxLevel);
		assertEquals(taps, S.Stat.totalTaps.v);
		assertEquals("the imported game is kept", level, Prefs.prefs.getInteger("maxLevel", 0));

		// No file to import: the game goes on as it was.
		assertTrue(new File(downloads, "IdleBrainQuest.save").delete());
		host.seconds(25);
		openImportExport();
		tapSeen(ExportConfirmation.yesButton.bodyWindow);
		level = G.maxLevel;
		taps = S.Stat.totalTaps.v;
		// The level and taps are taken between the two yes taps, so the failed import must leave
		// these exact values and show its toast.
		tapSeen(ExportConfirmation.yesButton.bodyWindow);
		assertEquals("Save Import Failed", ShadowToast.getTextOfLatestToast());
		assertEquals(level, G.maxLevel);
		assertEquals(taps, S.Stat.totalTaps.v);
	}

	// ---- playing helpers ----

	private void playUntil(BooleanSupplier done, float maxSeconds) {
		// The condition is checked before each frame, and the test fails once i × delta passes
		// maxSeconds. With a delta of 1/60 and 60 s, the failure comes at i = 3601.
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i * UtilStatics.delta > maxSeconds) fail("not within " + maxSeconds + " s of play");
			host.frame();
		}
	}

	/** Options' Import / Export button; the map homes to the popup. */
	private void openImportExport() {
		tapMap(OptionsManager.importExport.r.x, OptionsManager.importExport.r.y);
		// The tap must give focus to the export popup at once. The two seconds after it let the
		// map home to the popup before its buttons are tapped.
		assertEquals(ExportConfirmation.I, G.focus);
		host.seconds(2);
	}

	/**
	 * getIdentifier gives 0 for an unknown name, and getString then throws
	 * Resources.NotFoundException, so a missing resource fails the test.
	 */
	private static String id(Achieve a) {
		return RuntimeEnvironment.getApplication().getString(RuntimeEnvironment.getApplication().getResources()
				.getIdentifier(a.data.name, "string", RuntimeEnvironment.getApplication().getPackageName()));
	}

	private static String board() {
		return RuntimeEnvironment.getApplication().getString(RuntimeEnvironment.getApplication().getResources()
				.getIdentifier(PlatformInterface.androidLeaderboardID, "string", RuntimeEnvironment.getApplication().getPackageName()));
	}

	private Intent startedIntent() {
		// This is null when nothing was started for a result, and the assertion turns that into a
		// clear failure.
		ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
		assertNotNull("a screen was opened", started);
		return started.intent;
	}

	private void tap(ShopItemUI.ShopItem item) {
		// Every list entry for this item is tapped, each through tapMap's drag.
		for (ShopItemUI s : ShopManager.itemsList)
			if (s.shopItem == item) tapMap(s.backing.r.x, s.backing.r.y);
	}

	/** A tap on a popup's button, which the map has homed to. */
	private void tapSeen(UIContainer button) {
		// No drag happens here, so the button must already lie strictly inside the 1080x1920
		// surface.
		Vector2 s = screen(button.x, button.y);
		assertTrue("on screen", s.x > 0 && s.x < Host.WIDTH && s.y > 0 && s.y < Host.HEIGHT);
		host.tap(s.x, s.y);
	}

	private static String label(SocialButton b) {
		return ShadowBitmapFontCache.textOf(b.window.words);
	}

	private void tap(SocialButton b) {
		tapMap(b.window.r.x, b.window.r.y);
	}

	private void tap(MySprite optionButton) {
		tapMap(optionButton.getX() + optionButton.getWidth() / 2, optionButton.getY() + optionButton.getHeight() / 2);
	}

	private static Vector2 screen(float wx, float wy) {
		float[] s = Host.screenOfMap(wx, wy);
		return new Vector2(s[0], s[1]);
	}

	private static Vector2 world(float sx, float sy) {
		float[] w = Host.mapOfScreen(sx, sy);
		return new Vector2(w[0], w[1]);
	}

	/** A tap on a map point, the map first dragged to bring it near the centre. */
	private void tapMap(float wx, float wy) {
		// After scrollTo the point lies within 250 px sideways and 450 px up or down of the
		// centre, so the tap lands on it.
		scrollTo(wx, wy);
		Vector2 s = screen(wx, wy);
		host.tap(s.x, s.y);
	}

	/** Where a press would do something: the brain, skills, mindpowers, the panels' buttons. */
	private static List<Rectangle> things() {
		List<Rectangle> l = new ArrayList<Rectangle>();
		for (MapObject m : ScrollMap.mapObjects) {
			if (m instanceof BrainUI) l.add(around(m.x, m.y + 60, 920, 560));
			else if (m instanceof SkillUI) l.add(around(m.x, m.y + 40, 720, 360));
		}
		for (ActiveSkill a : ActiveSkillManager.skills) l.add(around(a.x, a.y, 180, 180));
		for (SocialButton b : SocialButton.values()) l.add(around(b.window.r));
		for (ShopItemUI s : ShopManager.itemsList) l.add(around(s.backing.r));
		for (OptionsManager.Option o : OptionsManager.options) l.add(around(o.o.back.getX() + o.o.back.getWidth() / 2, o.o.back.getY() + o.o.back.getHeight() / 2, 300, 180));
		l.add(around(OptionsManager.importExport.r));
		return l;
	}

	private static Rectangle around(RoundedRectangle r) {
		return around(r.x, r.y, r.w, r.h);
	}

	/**
	 * x and y are the centre. around(0, 0, 100, 60), for example, gives a rectangle from (-50,
	 * -30) of size 100 by 60.
	 */
	private static Rectangle around(float x, float y, float w, float h) {
		return new Rectangle(x - w / 2, y - h / 2, w, h);
	}

	private static float clearance(Vector2 p, List<Rectangle> things) {
		float clear = Float.MAX_VALUE;
		for (Rectangle r : things) {
			// The distance to a rectangle is 0 when the point lies inside it. For a point at x 10
			// and a rectangle from x 0 of width 4, dx = max(0, max(-10, 6)) = 6. An empty list
			// gives Float.MAX_VALUE.
			float dx = Math.max(0, Math.max(r.x - p.x, p.x - r.x - r.width));
			float dy = Math.max(0, Math.max(r.y - p.y, p.y - r.y - r.height));
			clear = Math.min(clear, (float) Math.hypot(dx, dy));
		}
		return clear;
	}

	/** Drags the map on empty ground, as a player would, until the map point is well on screen. */
	private void scrollTo(float wx, float wy) {
		for (int n = 0; n < 40; n++) {
			Vector2 t = screen(wx, wy);
			float dx = t.x - Host.WIDTH / 2f, dy = t.y - Host.HEIGHT / 2f;
			// The drag is opposite to the target's offset and clamped to ±600 by ±1000 px. A
			// target at (1500, 960) on screen, for instance, gives a drag of (-600, 0).
			if (Math.abs(dx) < 250 && Math.abs(dy) < 450) return;
			float mx = Math.max(-600, Math.min(600, -dx)), my = Math.max(-1000, Math.min(1000, -dy));
			float f = 1;
			Vector2 start;
			// If no start point fits, the drag is halved: 1, 0.5, 0.25, 0.125, then 0.0625, which
			// is below 0.1 and fails.
			while ((start = emptyGround(mx * f, my * f)) == null)
				if ((f /= 2) < 0.1f) fail("no empty ground to drag on near " + world(Host.WIDTH / 2f, Host.HEIGHT / 2f));
			mx *= f;
			my *= f;
			host.down(start.x, start.y);
			// A press on anything pressable would take the focus away from the map, and the drag
			// would then not move the camera.
			assertEquals("the press landed on empty map", ScrollMap.I, G.focus);
			for (int i = 1; i <= 8; i++) host.move(start.x + mx * i / 8, start.y + my * i / 8);
			// Three frames at the end position pass before the finger lifts.
			host.frames(3);
			host.up(start.x + mx, start.y + my);
		}
		fail("could not scroll to " + wx + "," + wy);
	}

	/** The screen point farthest from anything a press would hit, from which a drag by (mx, my) stays on screen. */
	private static Vector2 emptyGround(float mx, float my) {
		List<Rectangle> things = things();
		Vector2 best = null;
		float bestClear = 60;
		for (float sx = 100; sx <= Host.WIDTH - 100; sx += 30) {
			for (float sy = 400; sy <= Host.HEIGHT - 300; sy += 30) {
				float ex = sx + mx, ey = sy + my;
				if (ex < 100 || ex > Host.WIDTH - 100 || ey < 400 || ey > Host.HEIGHT - 300) continue;
				float clear = clearance(world(sx, sy), things);
				if (clear > bestClear) {
					bestClear = clear;
					best = new Vector2(sx, sy);
				}
			}
		}
		return best;
	}
}

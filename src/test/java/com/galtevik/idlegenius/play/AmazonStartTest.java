/*
 * Runs the Amazon launcher through Host and checks four things: that play is reached on the Amazon
 * platform, that an achievement and new best levels reach the GameCircle records, that the social
 * panel opens overlays and store links, and that a shop purchase grants nothing unpaid and is
 * granted and fulfilled when paid. Each test builds a fresh launcher with its private start
 * helper. Before each test, the shared static records the assertions read are emptied, and after
 * each one the payment flag is reset, so one test's calls cannot show up in the next. Map targets
 * are reached by dragging the camera with Host.look, then tapping with Host.tapMap.
 */
package com.galtevik.idlegenius.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.Receipt;
import com.galtevik.androidlibrary.AmazonPlatform;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.G;
import com.galtevik.idlegenius.MyAdManager;
import com.galtevik.idlegenius.PlatformInterfacer;
import com.galtevik.idlegenius.S;
import com.galtevik.idlegenius.android.AmazonLauncher;
import com.galtevik.idlegenius.host.Host;
import com.galtevik.idlegenius.utilities.C;
import com.galtevik.idlegenius.utilities.RoundedRectangle;
import com.galtevik.idlegenius.utilities.SceneManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Amazon start (job 2) with GameCircle and Amazon purchases behind it (jobs 23, 26, 27, 28). */
@RunWith(RobolectricTestRunner.class)
public class AmazonStartTest {
	private Host host;

	/**
	 * The assertions count entries (isEmpty, size 1, get(0), the list of scores), so they only
	 * hold if these records hold this test's calls alone.
	 */
	@Before
	public void serviceDownAndNothingBought() {
		AmazonGamesClient.release();
		AchievementsClient.progress.clear();
		LeaderboardsClient.scores.clear();
		PurchasingService.receipts.clear();
		PurchasingService.fulfillments.clear();
		PurchasingService.productTypes.clear();
	}

	@After
	public void unpaid() {
		// This runs even when a test fails after setting the flag, so a later unpaid tap is not
		// treated as paid.
		PurchasingService.paid = false;
	}

	/** Starts the Amazon launcher and leaves the first tour with the back key once it opens. */
	private void start() {
		host = new Host(AmazonLauncher.class).start();
		host.seconds(2);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		host.gameView().dispatchKeyEvent(back);
		host.gameView().dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
		host.frames(3);
	}

	/**
	 * r.x and r.y are used as the target point. No drag happens here, so callers first bring the
	 * area on screen with host.look.
	 */
	private void tap(RoundedRectangle r) {
		host.tapMap(r.x, r.y);
	}

	@Test
	public void amazonLauncherReachesPlayOnAmazonPlatformWithGameCircleReady() {
		start();
		assertEquals(PlayScene.INSTANCE, SceneManager.currentScene);
		assertTrue(TCL.OS instanceof AmazonPlatform);
		assertEquals(Platform.OSName.amazon, TCL.OS.name);
		assertTrue(AmazonGamesClient.isInitialized());
		assertTrue(TCL.OS.isSignedIn());
		// Amazon purchases answered the start's inventory query.
		assertEquals(IAPManager.IapState.readyForPurchase, IAPManager.state);
		assertFalse(Host.text("kpText").isEmpty());

		// Host.pause draws frames from a helper thread while the activity pauses. The banner's
		// paused state has to follow the activity's pause and resume.
		host.pause();
		assertTrue(AmazonPlatform.bannerAdView.isPaused());
		host.resume();
		assertFalse(AmazonPlatform.bannerAdView.isPaused());
		assertEquals(PlayScene.INSTANCE, SceneManager.currentScene);
	}

	@Test
	public void achievementEarnedInPlayAndNewMaxLevelReachGameCircle() {
		start();
		// 30 taps on the brain within a second: at least 15 fall in one of the game's seconds.
		float[] brain = Host.screenOfMap(BrainUI.backing.r.x, BrainUI.backing.r.y);
		for (int i = 0; i < 30; i++) {
			host.down(brain[0], brain[1]);
			host.up(brain[0], brain[1]);
		}
		host.seconds(4);
		assertTrue(Achieve.achievement_fast_fingers.data.obtained);
		// Besides the flag in the save, GameCircle must record full progress, 100, under the id
		// "fast_fingers".
		assertEquals(100f, AchievementsClient.progress.get("fast_fingers"), 0f);

		// Waits up to 120 s of game time, one second at a time, for the first leaderboard score.
		// That first score must equal the highest quest level, and it must also be what
		// G.maxLevelSubmitted holds.
		for (int i = 0; i < 120 && LeaderboardsClient.scores.isEmpty(); i++) host.seconds(1);
		long best = S.Stat.maxQuestLevel.v;
		assertTrue(best > 1);
		assertEquals(best, (long) LeaderboardsClient.scores.get(PlatformInterface.amazonLeaderboardID).get(0));
		assertEquals(best, G.maxLevelSubmitted);

		// Two new highs before the UI thread runs its queue: both reach GameCircle, in order.
		PlatformInterfacer.submitScore(best + 1);
		PlatformInterfacer.submitScore(best + 2);
		// One frame idles the UI looper for one delta, which lets both queued submissions run. The
		// list must then read best, best+1, best+2, so neither call was dropped or reordered.
		host.frame();
		assertEquals(Arrays.asList(best, best + 1, best + 2), LeaderboardsClient.scores.get(PlatformInterface.amazonLeaderboardID));
	}

	@Test
	public void socialPanelOpensOverlaysAndRatesAndSharesWithAmazonLinks() {
		start();
		// Host.look stops once the camera is within 50 map units of this point, slightly above the
		// panel, so its buttons are on screen.
		host.look(SocialManager.x, SocialManager.y + C.p(20));

		tap(SocialManager.SocialButton.achievements.window.r);
		assertEquals("achievements", AmazonGamesClient.openOverlay);
		// The overlay is closed before the next tap, so openOverlay then shows the leaderboard's
		// name with its id after a colon.
		AmazonGamesClient.closeOverlay();
		tap(SocialManager.SocialButton.leaderboard.window.r);
		assertEquals("leaderboard:" + PlatformInterface.amazonLeaderboardID, AmazonGamesClient.openOverlay);
		AmazonGamesClient.closeOverlay();

		// The device has a browser for the store page.
		String storePage = PlatformInterface.amazonRateUrl;
		assertTrue(storePage.contains("amazon.com"));
		assertNotEquals(PlatformInterface.androidRateUrl, storePage);
		// Registering a resolve info for this exact view intent lets the package manager resolve
		// the store page.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(host.activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);

		tap(SocialManager.SocialButton.rate.window.r);
		// getNextStartedActivity takes the oldest started intent off the shadow's list. That is
		// why the share tap's chooser is the next one read.
		Intent rate = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(storePage, rate.getDataString());

		tap(SocialManager.SocialButton.share.window.r);
		Intent chooser = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT, and the text it shares is the Amazon
		// share link.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(PlatformInterface.amazonShareUrl, share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(PlatformInterface.amazonShareUrl.contains("amazon.com"));
	}

	@Test
	public void shopPurchaseGrantsNothingUnpaidAndGrantsAndIsFulfilledWhenPaid() {
		start();
		host.look(ShopManager.x, ShopManager.y - C.p(40));
		ShopItemUI crystals = ShopManager.items[0][2];
		// The crystal text is taken before either tap, so both later comparisons refer to the
		// start value.
		String kcShown = Host.text("kcText");

		tap(crystals.backing.r);
		host.frames(5);
		assertEquals(kcShown, Host.text("kcText"));
		assertTrue(MyAdManager.adsEnabled);
		assertTrue(PurchasingService.receipts.isEmpty());
		// The unpaid attempt must leave the crystals, the ads, the receipts and the purchase state
		// as they were.
		assertEquals(IAPManager.IapState.readyForPurchase, IAPManager.state);

		PurchasingService.paid = true;
		// The product type is set for this sku before the paid tap. The paid purchase must then
		// change the crystal text, raise G.kc, turn ads off, leave exactly one receipt for the sku
		// and record it as FULFILLED.
		PurchasingService.productTypes.put(crystals.sku, ProductType.CONSUMABLE);
		tap(crystals.backing.r);
		host.frames(5);
		assertNotEquals(kcShown, Host.text("kcText"));
		assertTrue(G.kc > 0);
		assertFalse(MyAdManager.adsEnabled);
		assertEquals(1, PurchasingService.receipts.size());
		Receipt receipt = PurchasingService.receipts.get(0);
		assertEquals(crystals.sku, receipt.getSku());
		assertEquals(FulfillmentResult.FULFILLED, PurchasingService.fulfillments.get(receipt.getReceiptId()));
		assertEquals(IAPManager.IapState.readyForPurchase, IAPManager.state);
	}
}

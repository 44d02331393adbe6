package com.galtevik.idlegenius;

import com.badlogic.gdx.utils.Array;
import com.galtevik.corelibrary.AchieveData;
import com.galtevik.corelibrary.IAP;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.PurchaseRecord;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.play.Achieve;
import com.galtevik.idlegenius.play.ShopItemUI;
import com.galtevik.idlegenius.play.ShopManager;

/**
 * The game's side of the platform library: achievements, leaderboard, purchase delivery and save
 * export, with the store links and ids the library reads.
 */
public class PlatformInterfacer extends PlatformInterface {

	private static final String storePage = "https://play.google.com/store/apps/details?id=com.galtevik.idlegenius.android";
	private static final String amazonStorePage = "http://www.amazon.com/gp/mas/dl/android?p=com.galtevik.idlegenius.android";

	private static boolean iapStarted;

	/** Each start of the game sets up purchases anew. */
	public PlatformInterfacer() {
		iapStarted = false;
	}

	@Override
	public void unlockAchievement(int id) {
	}

	@Override
	public void unlockAchievement(AchieveData ad) {
		TCL.OS.unlockAchievement(ad.name);
	}

	@Override
	public void revealAchievement(AchieveData ad) {
		TCL.OS.revealAchievement(ad.name);
	}

	@Override
	public void displayAchievementsRequest() {
		TCL.OS.displayAchievementsRequest();
	}

	@Override
	public void syncAchieves() {
		TCL.OS.syncAchieves(Achieve.achieveDatas);
	}

	/** The service's word wins where it has the achievement; one obtained only here is sent again. */
	@Override
	public void syncAchieve(AchieveData ad, boolean obtained, boolean revealed) {
		if (revealed) ad.revealed = true;
		if (obtained) {
			ad.obtained = true;
			ad.submitted = true;
		} else if (ad.obtained) {
			ad.submitted = false;
		}
		AchieveData.saveFlag = true;
	}

	@Override
	public void doneSyncingAchieve() {
		Achieve.shouldAttemptSubmit = true;
	}

	@Override
	public void fulfillPurchase(PurchaseRecord inventoryItem) {
		ShopItemUI.onPurchase(inventoryItem.sku);
	}

	@Override
	public void restorePurchase(PurchaseRecord inventoryItem) {
		ShopItemUI.onPurchase(inventoryItem.sku);
	}

	private static String leaderboardID() {
		return TCL.OS.name == Platform.OSName.amazon ? amazonLeaderboardID : androidLeaderboardID;
	}

	public static void displayLeaderboardRequest() {
		TCL.OS.displayLeaderboardRequest(leaderboardID());
	}

	/** Sent only while signed in, and then remembered so it goes out once. */
	public static void submitScore(long score) {
		if (!TCL.OS.isSignedIn()) return;
		TCL.OS.submitScore(leaderboardID(), score);
		G.maxLevelSubmitted = (int) score;
	}

	/** The game is saved first, so the file holds it as it is now. */
	public static void exportSave(String prefsSaveName, String saveFileName) {
		Prefs.save();
		TCL.OS.exportSave(prefsSaveName, saveFileName);
	}

	/** The game is reloaded from what was imported; a failed import reloads the game just saved. */
	public static void importSave(String prefsSaveName, String saveFileName) {
		Prefs.save();
		TCL.OS.importSave(prefsSaveName, saveFileName);
		Prefs.load();
	}

	public static void update() {
		if (!IdleGeniusGame.canSave) return;
		if (!iapStarted) {
			iapStarted = true;
			setStrings();
			Array<IAP> iaps = new Array<IAP>();
			for (ShopItemUI siu : ShopManager.itemsList) iaps.add(new IAP(siu.sku, siu.sku.startsWith("c_")));
			IAPManager.initializeIAP(iaps);
		}
		IAPManager.update();
		if (AchieveData.saveFlag) {
			AchieveData.saveFlag = false;
			Achieve.countAchieves();
		}
	}

	private static void setStrings() {
		androidRateUrl = storePage;
		androidMoreGamesUrl = storePage;
		androidShareUrl = storePage;
		amazonRateUrl = amazonStorePage;
		amazonMoreGamesUrl = amazonStorePage;
		amazonShareUrl = amazonStorePage;
		androidLeaderboardID = "leaderboard_max_level";
		amazonLeaderboardID = "leaderboard_max_level";
		purchaseHistorySaveName = "com.galtevik.idlegenius.purchases";
		// The licence key is not shipped: each piece is only the five characters that
		// AndroidPlatform strips, so the billing helper gets an empty key.
		codeOne = "-----";
		codeTwo = "-----";
		codeThree = "-----";
	}
}

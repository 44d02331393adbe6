/*
 * Connects the shared game code to Android: Amazon game services (sign-in, achievements,
 * leaderboards), banner and interstitial ads, Amazon in-app purchases, orientation locking,
 * sharing, toasts, a network check and export or import of preference saves. The static activity,
 * uiThread and layout fields must be set before any method here runs. Most methods post a Runnable
 * to uiThread, so they return before the work is done. Results go back through static state in
 * AdManager and IAPManager rather than through return values. Achievement calls share the
 * unlocking flag and the achieveToUnlock field.
 */
package com.galtevik.androidlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.galtevik.corelibrary.AdManager;
import com.galtevik.corelibrary.IAP;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.IAPManager.IapState;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.EnumSet;
import java.util.Map;
import java.util.Map.Entry;

public class AmazonPlatform extends Platform{

	/**
	 * Created by initializeBanner; every other banner method guards against it still being null,
	 * except showBanner and hideBanner.
	 */
	public static AdView bannerAdView;
	public static View gameView;
	/**
	 * Parent that showBanner and hideBanner add the banner to and remove it from.
	 */
	public static RelativeLayout layout;
	public static AmazonGamesClient agsClient;
	public static Activity activity;


	/**
	 * Every posted Runnable runs on this handler's thread, in the order it was posted.
	 */
	public static Handler uiThread;

	public static AchievementBuffer achievements;
	public static boolean achievementsLoaded = false;

	/**
	 * Built once in initializeInterstitial and reused for every later loadInterstitial call.
	 */
	private AdRequest interstitialAdRequest;
	public static InterstitialAd interstitial;
	/**
	 * agsClient stays null until onServiceReady delivers the client; on failure only the status is
	 * logged and agsClient is left as it was.
	 */
	public static AmazonGamesCallback callback = new AmazonGamesCallback() { 
		public void onServiceReady(AmazonGamesClient amazonGamesClient) {
			agsClient = amazonGamesClient; 
			agsClient.setPopUpLocation(PopUpLocation.TOP_CENTER);
			Gdx.app.log("MyTag", "      ready to use game circle");
		}
		@Override
		public void onServiceNotReady(AmazonGamesStatus arg0) { Gdx.app.log("MyTag", "     failed initialize!  "+arg0);}
	};

	
	/**
	 * Features requested on every initialize call, from initializeGameServices and from signIn.
	 */
	public static EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of(
			AmazonGamesFeature.Achievements,  AmazonGamesFeature.Leaderboards 
			);

	public AmazonPlatform(){
		name = OSName.amazon;
	}


	@Override
	public void initializeGameServices() {
		// Returns at once; the client arrives later through callback.
		AmazonGamesClient.initialize(activity, callback, myGameFeatures); 
	}

	@Override
	public void lockOrientation() {

		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();
		// Combines the configuration's coarse orientation with the display rotation, because only
		// together do they tell normal from reversed.
		int tempOrientation = activity.getResources().getConfiguration().orientation, orientation;

		// If the configuration is neither landscape nor portrait, this 0 is passed on; 0 is the
		// value of SCREEN_ORIENTATION_LANDSCAPE.
		orientation = 0;

		switch(tempOrientation)
		{
		// Example: landscape with ROTATION_270 falls into the else branch and locks to reverse
		// landscape.
		case Configuration.ORIENTATION_LANDSCAPE:
			//rotated by 0 or 90 degrees: normal landscape, otherwise reversed
			if (rotation == Surface.ROTATION_0
					|| rotation == Surface.ROTATION_90)
			{
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
			else 
			{
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
			break;

		case Configuration.ORIENTATION_PORTRAIT:
			//rotated by 0 or 270 degrees: normal portrait, otherwise reversed
			if (rotation == Surface.ROTATION_0
					|| rotation == Surface.ROTATION_270)
			{
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
			else 
			{
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}
			break;    
		default:

			break;
		}
		activity.setRequestedOrientation(orientation);  	}

	@Override
	public void unlockOrientation() {
		// UNSPECIFIED lets the system choose the orientation again.
		activity.setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );  	

	}

	@Override
	public void signIn() {
		// When the client is already initialized, nothing is posted.
		if(!isSignedIn()){
			Gdx.app.log("MyTag", "     posting connect");

			uiThread .post(new Runnable() {

				public void run() {
					AmazonGamesClient.initialize(activity, callback, myGameFeatures); 
				}
			});
		}
	}

	@Override
	public void signOut() {
		if(isSignedIn()){
			uiThread .post(new Runnable() {
				public void run() {
					AmazonGamesClient.release();
				}
			});
		}
	}

	@Override
	public boolean isSignedIn() {
		// Reports the static client's initialization state and does not check whether callback has
		// set agsClient yet.
		return AmazonGamesClient.isInitialized();
	}

	@Override
	public void showBanner() {

		// The add runs on uiThread, and AdManager is told of success once the add returns.
		uiThread .post(new Runnable() {
			public void run() {
				layout.addView(bannerAdView);
				AdManager.onShowBannerComplete(true);	
			}
		});
	}

	@Override
	public void hideBanner() {
		uiThread .post(new Runnable() {
			public void run() {
				layout.removeView(bannerAdView);
				AdManager.onHideBannerComplete(true);	
			}
		});
	}

	@Override
	public float initializeBanner(String bannerID,
			AdManager.BannerPosition position,
			float widthDp,
			float heightDp) {

		bannerAdView = new AdView(activity);
		bannerAdView.setId(98213);
		bannerAdView.setAdUnitId(bannerID);

		RelativeLayout.LayoutParams  rp = 
				new RelativeLayout.LayoutParams (
						RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Any position other than TOP anchors the banner to the bottom.
		if(position == AdManager.BannerPosition.TOP)
			rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		else
			rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		rp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		bannerAdView.setLayoutParams(rp);

		// Black until the first ad loads; onAdLoaded then turns the background transparent.
		bannerAdView.setBackgroundColor(Color.BLACK);



		
		
		// Kept in a static field so that every loadBanner call builds its request from the same
		// builder.
		adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("CA864FFEBD50081DFD33E5F9445999A8");
		adRequestBuilder.addTestDevice("905476018D8B193D813130F6E2B811A3");
		
	
		bannerAdView.setAdListener(new AdListener() {

			public void onAdLoaded() {
				// Only the first load changes visibility and background; after that
				// AdManager.bannerLoaded stays true and later reloads skip this block.
				if(!AdManager.bannerLoaded){

					bannerAdView.setVisibility(View.VISIBLE);
					bannerAdView.setBackgroundColor(Color.TRANSPARENT);
					
					AdManager.bannerLoaded = true;
				}



			}
		});
		
		// Picks the widest size that fits: the size's pixel height is compared with heightDp.
		// Example: widthDp 500 fails the 728 test; if FULL_BANNER's height is not above heightDp
		// it is chosen, otherwise BANNER.
		if(widthDp >= 728 && AdSize.LEADERBOARD.getHeightInPixels(activity)<=heightDp){
			Gdx.app.log("MyTag", " leaderboard selected");
			bannerAdView.setAdSize(AdSize.LEADERBOARD);
		}
		else if(widthDp >= 468 && AdSize.FULL_BANNER.getHeightInPixels(activity)<=heightDp){
			Gdx.app.log("MyTag", " fullBanner selected");

			bannerAdView.setAdSize(AdSize.FULL_BANNER);
		}
		else{
			Gdx.app.log("MyTag", " banner selected");

			bannerAdView.setAdSize(AdSize.BANNER);
		}


		

		
		// Posts the load, so the height below is returned before any ad arrives.
		loadBanner();

		// The result is the chosen size's height in pixels, not in dp.
		return (float)bannerAdView.getAdSize().getHeightInPixels(activity);
	}

	private static AdRequest.Builder adRequestBuilder;
	@Override
	public void loadBanner() {
		// Does nothing if initializeBanner has not run yet.
		if(bannerAdView != null){

			uiThread .post(new Runnable() {
				public void run() {
					bannerAdView.loadAd(adRequestBuilder.build());
				}
			});
		}		
	}

	@Override
	public void resumeBanner() {
		// Lifecycle pass-through; safe to call before the banner exists.
		if(bannerAdView != null)
			bannerAdView.resume();		
	}

	@Override
	public void pauseBanner() {
		if(bannerAdView != null){
			bannerAdView.pause();
		}
	}

	@Override
	public void destroyBanner() {
		if(bannerAdView != null)
			bannerAdView.destroy();	
	}

	@Override
	public void initializeInterstitial(String interstitialID) {
		Gdx.app.log("MyTag", "    initializing interstitial");
		interstitial =  new InterstitialAd(activity);
		interstitial.setAdUnitId(interstitialID);
		// Closing an ad clears the loaded flag and starts the next load, so a new ad is fetched
		// after each one is shown.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				Gdx.app.log("MyTag", "    interstitial loaded");
				AdManager.interstitialLoaded = true;

			}
			public void onAdClosed(){
				Gdx.app.log("MyTag", "    ad closed");
				AdManager.interstitialLoaded = false;
				loadInterstitial();
			}
		});


		interstitialAdRequest = new AdRequest.Builder().
				addTestDevice("CA864FFEBD50081DFD33E5F9445999A8").
				addTestDevice("905476018D8B193D813130F6E2B811A3").
				
				build();
		interstitialAdRequest = new AdRequest.Builder().
		build();
		// The first load is posted as soon as the request exists.
		loadInterstitial();

	}

	@Override
	public void showInterstitial() {
		uiThread .post(new Runnable() {
			public void run() {
				Gdx.app.log("MyTag", "showing interstitial");

				// Runs on uiThread after a post, so the caller gets no result from show.
				interstitial.show();

			}
		});
	}

	@Override
	public void loadInterstitial() {
		uiThread .post(new Runnable() {
			public void run() {
				Gdx.app.log("MyTag", "  loading interstitial");

				interstitial.loadAd(interstitialAdRequest);

			}
		});
	}

	@Override
	public void initializeIAP() {
		// The listener is created and registered inside the posted Runnable, while the state
		// assignment below runs at once on the calling thread.
		uiThread .post(new Runnable() {
			public void run() {
				PurchasingListener purchaseListener;

				purchaseListener = new PurchasingListener() {

					private String currentUserId = null;
					private String currentMarketplace = null;
					// Passed to getPurchaseUpdates when a response reports more pages.
					boolean reset = false;
					@Override
					public void onProductDataResponse(ProductDataResponse resp) {
						Gdx.app.log("MyTag", " on product data");

					}

					@Override
					public void onPurchaseResponse(PurchaseResponse resp) {
						Gdx.app.log("MyTag", " on purchase response");

						// A successful, uncanceled receipt reports its purchase time in
						// milliseconds and moves to completeOrders. A canceled receipt, or any
						// status other than SUCCESSFUL, resets to readyForPurchase.
						switch (resp.getRequestStatus()) {
						case SUCCESSFUL:

							final Receipt r = resp.getReceipt();
							if (!r.isCanceled()) {
								Gdx.app.log("MyTag", "    purchase sucess!");
								IAPManager.onPurchaseSucess(r.getPurchaseDate().getTime());
								// Consumables are marked fulfilled at once, so the store does not
								// return them again as pending.
								if (r.getProductType() == ProductType.CONSUMABLE) {
									PurchasingService.notifyFulfillment(r.getReceiptId(), FulfillmentResult.FULFILLED);
								}
								IAPManager.state = IapState.completeOrders;
							} else {
								Gdx.app.log("MyTag", "    purchase cancel");

								IAPManager.state = IapState.readyForPurchase;

							}
							break;
						default:
							Gdx.app.log("MyTag", "    purchase fail");

							IAPManager.state = IapState.readyForPurchase;
							break;
						}
					}

					@Override
					public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse resp) {
						Gdx.app.log("MyTag", " processing receipts...");

						switch (resp.getRequestStatus()) {
						case SUCCESSFUL:
							// Each uncanceled receipt is matched by SKU against every registered
							// IAP. If two entries share a SKU, each is reported. Receipts with no
							// matching SKU are ignored.
							for (final Receipt r : resp.getReceipts()) {
								if (!r.isCanceled()) {

									for(IAP iap: IAPManager.iaps){
										if(r.getSku().equals(iap.sku)){

											Gdx.app.log("MyTag", "  sku in inv: "+iap.sku);

											IAPManager.onInventoryItemFound(iap.sku, r.getPurchaseDate().getTime());
											if(r.getProductType()==ProductType.CONSUMABLE)
											{
												PurchasingService.notifyFulfillment(r.getReceiptId(), FulfillmentResult.FULFILLED);
											}
										}
									}
								}
							}

							// Asks for the next page, whose receipts go through this method again;
							// the state below is set to completeOrders even while pages are still
							// pending.
							if(resp.hasMore()){
								PurchasingService.getPurchaseUpdates(reset);
							}

							IAPManager.state = IapState.completeOrders;

							break;
						// Any other status not listed here leaves the state unchanged.
						case FAILED:
						case NOT_SUPPORTED:
							IAPManager.state = IapState.notSetup;
							break;

						}
						Gdx.app.log("MyTag", " finished processing receipts...");

					}

					@Override
					public void onUserDataResponse(UserDataResponse resp) {
						Gdx.app.log("MyTag", " user data response");

					}
				};

				// Register the listener with the PurchasingService.
				PurchasingService.registerListener(activity.getApplicationContext(), purchaseListener);
				Gdx.app.log("MyTag", " onCreate: sandbox mode is:"
						+ PurchasingService.IS_SANDBOX_MODE);

			}
		});

		// Set before the posted registration has run.
		IAPManager.state = IapState.emptyInventory;

	}
	/**
	 * Receipts arrive later in onPurchaseUpdatesResponse, which updates IAPManager.state.
	 */
	public void emptyInventoryIntrinsic(){
		Gdx.app.log("MyTag", "    emptying inventory");

		PurchasingService.getPurchaseUpdates(false);
	}
	@Override
	public void emptyInventory() {
		uiThread .post(new Runnable() {
			public void run() {
				emptyInventoryIntrinsic();


			}
		});
	}

	@Override
	public void initiatePurchaseFlow() {
		Gdx.app.log("MyTag", "   posting runnable ");

		uiThread .post(new Runnable() {
			public void run() {
				// IAPManager.beingPurchased is read when the Runnable runs, not when it is posted,
				// so it must stay set until then.
				Gdx.app.log("MyTag", "    launching purchase flow "+IAPManager.beingPurchased.sku);


				PurchasingService.purchase(IAPManager.beingPurchased.sku);
			}
		});	
	}

	@Override
	public boolean canUnlockAchievement() {
		// False while an unlock or a reveal is still waiting on uiThread.
		return isSignedIn() && !unlocking;
	}

	@Override
	public void displayAchievementsRequest() {

		uiThread .post(new Runnable() {
			public void run() {
				// When the client is not initialized, a sign-in is started and the overlay is not
				// shown; the caller must ask again.
				if(isSignedIn()){
					agsClient.getAchievementsClient().showAchievementsOverlay();

				}
				else{
					signIn();
				}
			}
		});
	}

	/**
	 * Shared by unlockAchievement and revealAchievement. A second call before the first Runnable
	 * runs overwrites it, so both Runnables then use the newer id.
	 */
	String achieveToUnlock;
	@Override
	public void displayLeaderboardRequest(final String leaderboardName) {
		Gdx.app.log("MyTag", " launching leaderboard");
		uiThread .post(new Runnable() {
			public void run() {
				if(isSignedIn()){
					agsClient.getLeaderboardsClient().showLeaderboardOverlay(leaderboardName);
				}
				else{
					Gdx.app.log("MyTag", "  not signed in!!!!!!!!");
					signIn();
				}
			}
		});
	}

	@Override
	public void submitScore(final String leaderboardName, final long score) {
		Gdx.app.log("MyTag", " score submitted");
		uiThread .post(new Runnable() {
			public void run() {
				// Scores submitted while the client is not initialized are dropped without notice.
				if(isSignedIn()){
					agsClient.getLeaderboardsClient().submitScore(leaderboardName, score);
				}
			}
		});

	}

	@Override
	public void unlockAchievement(String name) {
		// Drops the first 12 characters: a 15-character name ending in "ABC" yields "ABC". A name
		// shorter than 12 characters throws StringIndexOutOfBoundsException before anything is
		// posted.
		String aID = name.substring(12);
		unlocking = true;
		achieveToUnlock = aID;
		Gdx.app.log("MyTag", "       unlocking "+achieveToUnlock);
		uiThread .post(new Runnable() {
			public void run() {
				// Progress 100 completes the achievement; unlocking is cleared only after this
				// call returns.
				agsClient.getAchievementsClient().updateProgress(achieveToUnlock, 100.0f);
				unlocking = false;
			}
		});


	}

	@Override
	public void share() {
		uiThread .post(new Runnable() {
			public void run() {


				final Intent share = new Intent();

				// ACTION_SEND with plain text opens the system chooser.
				share.setAction(Intent.ACTION_SEND);
				share.setType("text/plain");

				share.putExtra(Intent.EXTRA_TEXT, PlatformInterface.amazonShareUrl);
				activity.startActivity(Intent.createChooser(share, "Share"));

			}
		});
	}

	/**
	 * Connects in its constructor, starts the scan once connected and disconnects after the scan
	 * completes, so the exported file becomes visible to other apps.
	 */
	private class SingleMediaScanner implements MediaScannerConnectionClient {

		private MediaScannerConnection mMs;
		private String mPath;

		SingleMediaScanner(Context context, String p) {
			mPath = p;
			mMs = new MediaScannerConnection(context, this);
			mMs.connect();
		}

		public void onMediaScannerConnected() {
			mMs.scanFile(mPath, null);
		}

		public void onScanCompleted(String path, Uri uri) {
			mMs.disconnect();
		}

	}
	@Override
	public void exportSave(String prefName, String exportName) {
		final SharedPreferences save = activity.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
	
		// The export goes to the public Downloads directory
		File myPath = 
				new File(
						Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DOWNLOADS
								).toString()
						);


		// The file is overwritten, not appended to.
		final File myFile = new File( myPath, exportName);
		try {
			
		    FileWriter fw = new FileWriter(myFile, false);
		    PrintWriter pw = new PrintWriter(fw);
		    
		    final Map<String, ?> savesMap = save.getAll();
			// Writes one line per entry as key:value:class, for example "score:42:class
			// java.lang.Integer". importSave restores only Boolean, Integer, Long, Float and
			// String lines.
			for(Entry<String, ?> s:savesMap.entrySet()){
				Gdx.app.log("MyTag", s.getKey()+":"+s.getValue().toString()+":"+s.getValue().getClass());
				
				pw.println(s.getKey()+":"+s.getValue().toString()+":"+s.getValue().getClass());
			}
		    pw.flush();
			fw.flush();
		    pw.close();
		    fw.close();

			//Trigger the media scanner to scan the file
			new SingleMediaScanner(activity, myFile.toString());
			// Reported only after both writers are closed and the scan has been started.
			TCL.OS.toast("Save Exported to Downloads");
			
		} catch (Exception e) {

			// Any exception ends the export; lines already written may stay in the file.
			Log.wtf(getClass().getName(), e.toString());
			TCL.OS.toast("Save Exported Failed");
		}
		
	}

	@Override
	public void importSave(String prefName, String importName) {
		final SharedPreferences save = activity.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
	
		// The import is read from the public Downloads directory
		File myPath = 
				new File(
						Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DOWNLOADS
								).toString()
						);


		final File myFile = new File( myPath, importName);
		try {
			
		    FileReader fr= new FileReader(myFile);
		    BufferedReader br = new BufferedReader(fr);
		    Editor editor = save.edit();
		    // Clearing first makes the preferences match the file exactly. Nothing is written
		    // until commit, so a failure part-way leaves the old preferences untouched.
		    editor.clear();
		    String line = br.readLine();
		    while (line != null) {
		    	// The value may hold colons: the key ends at the first, the class starts after the last.
		    	int first = line.indexOf(':'), last = line.lastIndexOf(':');
		    	String[] parts = {line.substring(0, first), line.substring(first + 1, last), line.substring(last + 1)};

				// Lines whose class text matches none of these five are skipped without notice.
				if(parts[2].equals("class java.lang.Boolean")){
					editor.putBoolean(parts[0], Boolean.parseBoolean(parts[1]));
				}
				else if(parts[2].equals("class java.lang.Integer")){
					// A value that is not a number throws NumberFormatException, which ends the
					// import before commit.
					editor.putInt(parts[0], Integer.valueOf(parts[1]));
				}
				else if(parts[2].equals("class java.lang.Long")){
					editor.putLong(parts[0], Long.valueOf(parts[1]));
				}
				else if(parts[2].equals("class java.lang.Float")){
					editor.putFloat(parts[0], Float.valueOf(parts[1]));
				}
				else if(parts[2].equals("class java.lang.String")){
					editor.putString(parts[0], parts[1]);
				}

				line = br.readLine();


			}
		   
		    br.close();
		    fr.close();
			// commit writes synchronously, and only after every line was read without error.
			editor.commit();
			TCL.OS.toast("Save Imported!");
			
		} catch (Exception e) {

			Log.wtf(getClass().getName(), e.toString());
			TCL.OS.toast("Save Import Failed");
		}
		
	}
	@Override
	public void toast(final String s) {
		uiThread .post(new Runnable() {
			public void run() {
				// Posted because a toast must be shown from the handler's thread, not from the
				// game thread.
				Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	@Override
	public void revealAchievement(String name) {

		// Same 12-character prefix stripping as unlockAchievement, but progress 0 only makes the
		// achievement visible.
		String aID = name.substring(12);
		unlocking = true;
		achieveToUnlock = aID;
		Gdx.app.log("MyTag", "       revealing "+achieveToUnlock);
		uiThread .post(new Runnable() {
			public void run() {
				agsClient.getAchievementsClient().updateProgress(achieveToUnlock, 0.0f);
				
				unlocking = false;
			}
		});

		
	}

	@Override
	public boolean haveNetworkConnection() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A missing active network gives null, which counts as no connection; connecting counts as
		// connected.
		return  (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
	}





}

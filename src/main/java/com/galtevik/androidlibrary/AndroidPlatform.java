/*
 * Android side of the shared Platform class, which carries game requests to the Android UI thread
 * by posting Runnables on the static uiThread Handler. It covers screen orientation, Google Play
 * Games sign-in, achievements and leaderboards, banner and interstitial ads, in-app billing
 * through IabHelper, sharing, and save export and import. Results mostly go back through static
 * fields and callbacks on AdManager and IAPManager, not through return values. The static
 * activity, mGoogleApiClient, uiThread and layout are read without null checks in most methods, so
 * they must be set before those methods run. Billing follows a fixed order: initializeIAP, then
 * setup, then initializeIAP2, then emptyInventory, then initiatePurchaseFlow.
 */
package com.galtevik.androidlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;
import com.android.vending.billing.Purchase;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.galtevik.corelibrary.AchieveData;
import com.galtevik.corelibrary.AdManager;
import com.galtevik.corelibrary.D;
import com.galtevik.corelibrary.IAP;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Map;

public class AndroidPlatform extends Platform {

	// is there really no better way to access activity in a generic way?
	public static Activity activity;
	public static View gameView;
	/**
	 * Only isSignedIn tolerates this being null; signIn and the Games calls dereference it
	 * directly.
	 */
	public static GoogleApiClient mGoogleApiClient;
	public static AchievementBuffer achievements;
	public static boolean achievementsLoaded;
	/**
	 * Every Runnable in this class goes through this Handler, so UI work runs one task at a time
	 * in the order it was posted.
	 */
	public static Handler uiThread;
	
	/**
	 * Null until initializeBanner runs. loadBanner, resumeBanner, pauseBanner and destroyBanner
	 * check for null, but showBanner and hideBanner do not.
	 */
	public static AdView bannerAdView;
	/**
	 * Kept so that each loadBanner call can build a fresh request with the same test-device
	 * settings.
	 */
	private static AdRequest.Builder adRequestBuilder;
	public static InterstitialAd interstitial ;
	/**
	 * Built once in initializeInterstitial and reused for every reload after the ad closes.
	 */
	private AdRequest interstitialAdRequest;
	public static IabHelper mHelper;
	/**
	 * These three listeners stay null until billing setup succeeds and initializeIAP2 runs.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	
	// start banner
	public static RelativeLayout layout;
	// end banner
	
	public AndroidPlatform() {
		name = OSName.android;
	}
	
	public void lockOrientation() {
		// Pins the activity to the orientation the screen shows now. It reads both the
		// configuration orientation and the raw display rotation, because rotation alone cannot
		// tell normal from reverse on devices whose natural orientation differs.
		Display display = ((WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();
		int tempOrientation = activity.getResources().getConfiguration().orientation;
		// If the configuration is neither landscape nor portrait, this stays 0, which is the value
		// of SCREEN_ORIENTATION_LANDSCAPE.
		int orientation = 0;
		switch(tempOrientation) 
		{
		case Configuration.ORIENTATION_LANDSCAPE:
			// Rotation 0 in landscape means a device whose natural orientation is landscape, and
			// 90 means a portrait device turned left. Both count as normal landscape, while 180
			// and 270 count as reverse.
			if(rotation==Surface.ROTATION_0 || rotation==Surface.ROTATION_90)
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			else
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;    
			break;
		case Configuration.ORIENTATION_PORTRAIT:             
			// Rotation 0 in portrait means a device whose natural orientation is portrait, and 270
			// means a landscape-natural device turned. Both count as normal portrait, and any
			// other rotation counts as reverse portrait.
			if(rotation==Surface.ROTATION_0 || rotation==Surface.ROTATION_270)
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			else  
				orientation =  ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			break;
		}
		activity.setRequestedOrientation(orientation);
	}
	
	public void unlockOrientation(){
		// Lets the system choose the orientation again, which undoes lockOrientation.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	
	public void signIn() {
		// Returns at once when the client is already connected, so repeated calls do not queue
		// extra connect attempts.
		if (mGoogleApiClient.isConnected()) return;
		Gdx.app.log("MyTag", "     posting connect");
		uiThread.post(new Runnable() {
	         public void run() {
	        	 mGoogleApiClient.connect();
	         }
	    });
	}
	
	public void signOut() {
		// Uses isSignedIn, so a null or disconnected client makes this a no-op.
		if (!isSignedIn()) return;
		Gdx.app.log("MyTag", "     signing out");
		uiThread.post(new Runnable() {
	         public void run() {
	        	 // Games.signOut needs a connected client, so it must run before disconnect.
	        	 Games.signOut(mGoogleApiClient);
	        	 mGoogleApiClient.disconnect();
	         }
	    });
	}
	
	@Override
	public boolean isSignedIn() {
		if (mGoogleApiClient != null) {
			return mGoogleApiClient.isConnected();
		} else {
			return false;
		} 
	}
	
	public void showBanner() {
		uiThread.post(new Runnable() {
	         public void run() {
	      		// Adding a view that already has a parent is rejected by Android, so calls to this
	      		// method must alternate with hideBanner.
	      		layout.addView(bannerAdView);
	      		AdManager.onShowBannerComplete(true);
	         }
	    });
	}
	
	public void hideBanner() {
		uiThread.post(new Runnable() {
	         public void run() {
	      		layout.removeView(bannerAdView);
	      		AdManager.onHideBannerComplete(true);
	         }
	    });
	}
	
	/**
	 * Builds the banner view, picks its size and starts the first load. The return value is the
	 * chosen ad's height in pixels, so callers can reserve that much space.
	 */
	public float initializeBanner(String bannerID, AdManager.BannerPosition bp, float widthDp, float heightDp) {
		bannerAdView = new AdView(activity);
		bannerAdView.setId(98213); // this is an arbitrary id
		bannerAdView.setAdUnitId(bannerID);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (bp == AdManager.BannerPosition.TOP) {
			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else {
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerAdView.setLayoutParams(adParams);
		// Black stands in as the background until the first ad arrives; the load listener then
		// switches it to transparent.
		bannerAdView.setBackgroundColor(Color.BLACK);
		
		adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("CA864FFEBD50081DFD33E5F9445999A8");
		adRequestBuilder.addTestDevice("905476018D8B193D813130F6E2B811A3");
		
		bannerAdView.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	      	 // AdManager.bannerLoaded guards this block, so only the first successful load changes
	      	 // visibility and background; later refreshes leave them as they are.
	      	 if (!AdManager.bannerLoaded) {
	      		bannerAdView.setVisibility(View.VISIBLE);
	        	bannerAdView.setBackgroundColor(Color.TRANSPARENT);
	        	AdManager.bannerLoaded = true;
	           }
	        }
	      });
		
		// Checks the width in dp against the nominal ad widths 728 and 468, and also checks that the
		// ad's pixel height fits. For example, a width of 600 skips the leaderboard and takes the
		// full banner if its height fits, otherwise the plain banner.
		if (widthDp >= 728.0F && AdSize.LEADERBOARD.getHeightInPixels(activity) <= heightDp) {
			D.d(" leaderboard selected");
			bannerAdView.setAdSize(AdSize.LEADERBOARD);
		} else if (widthDp >= 468.0F && AdSize.FULL_BANNER.getHeightInPixels(activity) <= heightDp) {
			D.d(" fullBanner selected");
			bannerAdView.setAdSize(AdSize.FULL_BANNER);
		} else {
			D.d(" banner selected");
			bannerAdView.setAdSize(AdSize.BANNER);
		}
		loadBanner();
		// The size was already set above, so this height matches whichever of the three sizes was
		// chosen.
		return (float)bannerAdView.getAdSize().getHeightInPixels(activity);
	}
	
	public void loadBanner() {
		if (bannerAdView != null) {
			uiThread.post(new Runnable() {
		         public void run() {
		        	 // The request is built on the UI thread at run time from the shared builder,
		        	 // so each load gets a new request object.
		        	 bannerAdView.loadAd(adRequestBuilder.build());
		         }
		    });
		}
	}
	
	public void resumeBanner() {
		if (bannerAdView != null) bannerAdView.resume();
	}
	
	public void pauseBanner() {
		if (bannerAdView != null) bannerAdView.pause();
	}
	
	public void destroyBanner() {
		if (bannerAdView != null) bannerAdView.destroy();
	}
	
	public void initializeInterstitial(String interstitialID) {
		Gdx.app.log("MyTag", "    initializing interstitial" );
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(interstitialID);
		 // The listener keeps AdManager.interstitialLoaded in step with the ad's state, so callers
		 // can check it before calling showInterstitial.
		 interstitial.setAdListener(new AdListener() {
		        @Override
		        public void onAdLoaded() {
		        	Gdx.app.log("MyTag", "    interstitial loaded" );
		        	AdManager.interstitialLoaded = true;
		        }
		        @Override
		        public void onAdClosed() {
		        	Gdx.app.log("MyTag", "    ad closed" );
		        	// The flag is cleared and a new load starts when the ad closes, so an ad is
		        	// pending for the next showInterstitial.
		        	AdManager.interstitialLoaded = false;
		        	loadInterstitial();
		        }
		 });
		 interstitialAdRequest = new AdRequest.Builder().addTestDevice("CA864FFEBD50081DFD33E5F9445999A8")
				 .addTestDevice("905476018D8B193D813130F6E2B811A3").build();
		 interstitialAdRequest = new AdRequest.Builder().build();
	     loadInterstitial();
	}
	
	public void showInterstitial() {
		uiThread.post(new Runnable() {
	         public void run() {
	        	Gdx.app.log("MyTag", "showing interstitial" );
	        	// Runs whether or not an ad has loaded; callers use AdManager.interstitialLoaded
	        	// to decide when to call this.
	        	interstitial.show();
	         }
	    });
	}
	
	public void loadInterstitial() {
		uiThread.post(new Runnable() {
	         public void run() {
	        	Gdx.app.log("MyTag", "  loading interstitial" );
	   		 	interstitial.loadAd(interstitialAdRequest);
	         }
	    });
		 
	}
	
	public void initializeIAP() {
		uiThread.post(new Runnable(){
			public void run() {
				// Joins codeOne, codeThree and codeTwo in that order, each with its first five
				// characters dropped, to form the billing public key.
				String base64EncodedPublicKey = PlatformInterface.codeOne.substring(5) + PlatformInterface.codeThree.substring(5) + PlatformInterface.codeTwo.substring(5);
			    mHelper = new IabHelper(activity, base64EncodedPublicKey);
			    
			    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			    	public void onIabSetupFinished(IabResult result) 
			    	{
			    		if (!result.isSuccess()) 
			    		{
			    			Gdx.app.log("MyTag", "Problem setting up In-app Billing: " + result);
			    			// On a failed setup, mHelper stays set but the listeners are never
			    			// built, and the state tells IAPManager that billing is unavailable.
			    			IAPManager.state = IAPManager.IapState.notSetup;
			    		} else {
			    			Gdx.app.log("MyTag", "    IAP connected");
			    			initializeIAP2();
			    		}
			    	}
			    });
			}
		});
	}
	
	/**
	 * Runs only after billing setup succeeds. It builds the purchase, inventory and consume
	 * listeners, then sets the state to emptyInventory.
	 */
	private void initializeIAP2() {
		mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener(){
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
			{
				if (result.isFailure()) {
					Gdx.app.log("MyTag", "    failedPurchase");
					IAPManager.onPurchaseFail();
					IAPManager.state = IAPManager.IapState.readyForPurchase;
					Gdx.app.log("MyTag", "    failure: " + result.getMessage());
				}
				else {
					Gdx.app.log("MyTag", "    purchase sucess");
					// IAPManager is told about the purchase before any consume call starts, so a
					// consumable's grant does not wait for Google Play to confirm the consume.
					IAPManager.onPurchaseSucess(purchase.getPurchaseTime());
					if (IAPManager.isConsumable(purchase.getSku())) {
						// mConsumeFinishedListener is assigned further down in this method, but
						// the field is read only when a purchase finishes, by which time it has
						// been set.
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					}
					IAPManager.state = IAPManager.IapState.completeOrders;
				}
			}
		};
		
		mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	          public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
	          {
	        	  if (result.isFailure()) {
	        		  Gdx.app.log("MyTag", "    inventory query failure!!");
	        		  IAPManager.state = IAPManager.IapState.notSetup;
	              } else {
	            	  Gdx.app.log("MyTag", "    inventory query success!");
	            	  // Only SKUs listed in IAPManager.iaps are checked. Owned items that are not
	            	  // in that list are ignored.
	            	  for (IAP iap : IAPManager.iaps) 
	            	  {
	            		  if (inventory.hasPurchase(iap.sku))
	            		  {
	            			  Gdx.app.log("MyTag", "  sku in inv: " + iap.sku);
	            			  Purchase purchase = inventory.getPurchase(iap.sku);
	            			  IAPManager.onInventoryItemFound(iap.sku, purchase.getPurchaseTime());
	            			  // A consumable found in the inventory is reported and then consumed,
	            			  // so it can be bought again.
	            			  if (IAPManager.isConsumable(iap.sku)) mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	            		  }
	            	  }
	              }
	        	  IAPManager.state = IAPManager.IapState.completeOrders;
	          }
	     };
	     
	     mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	          public void onConsumeFinished(Purchase purchase, IabResult result) 
	          {
	        	  Gdx.app.log("MyTag", "    item consume listener responded");
	             if (result.isSuccess()) {
	            	  Gdx.app.log("MyTag", "    item consumed!");
	             }
	             else {
	            	 Gdx.app.log("MyTag", "    consume failed: " + result.getMessage());
	            	 if (result.getMessage().equals("Item not owned")) {
	            	 }
	             }
	          }
	     };
	     // Set last, once all three listeners exist, so inventory queries and purchases never see
	     // a null listener.
	     IAPManager.state = IAPManager.IapState.emptyInventory;
	}
	
	public void emptyInventoryIntrinsic() {
		Gdx.app.log("MyTag", "    emptying inventory");
   	  	// mHelper is null only when initializeIAP has not run its Runnable yet.
   	  	if (mHelper != null) {
   		  mHelper.queryInventoryAsync(mGotInventoryListener);
   	  	} else {
   	  		IAPManager.state = IAPManager.IapState.notSetup;
   	  	}
	}
	
	public void emptyInventory() {
		uiThread.post(new Runnable() {
	         public void run() {
	        	 // Runs on the UI thread, because this method and initiatePurchaseFlow both route
	        	 // IabHelper calls there.
	        	 emptyInventoryIntrinsic();
	         }
	    });
	}
	
	public void initiatePurchaseFlow() {
		if (mHelper != null) {
			Gdx.app.log("MyTag", "   posting runnable ");
			uiThread.post(new Runnable() {
				public void run() {
					// IAPManager.beingPurchased is read when the Runnable runs, not when it is
					// posted, so it must stay set and non-null until then.
					Gdx.app.log("MyTag", "    launching purchase flow " + IAPManager.beingPurchased.sku);
					// 12379910 is the request code for the purchase activity's result. The
					// developer payload is "IAP " followed by the SKU.
					mHelper.launchPurchaseFlow(activity, IAPManager.beingPurchased.sku, 12379910,
				               mPurchaseFinishedListener, "IAP "+ IAPManager.beingPurchased.sku);
				}
			});
		} else {
			Gdx.app.log("MyTag", "  Not steup ");
			IAPManager.state = IAPManager.IapState.notSetup;
		}
	}
	
	@Override
	public boolean canUnlockAchievement() {
		// unlocking is set by unlockAchievement and revealAchievement and cleared once their
		// posted call has been issued, so this returns false while one is queued.
		return isSignedIn() && !unlocking;
	}
	
	@Override
	public void displayAchievementsRequest() {
		uiThread.post(new Runnable() {
	         public void run() {
	        	 if (isSignedIn()) {
	        		// The sign-in check runs on the UI thread just before launching, not when the
	        		// request is made. The activity result comes back under request code 12343219.
	        		activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 12343219);
	        	 }
	         }
	    });
	}
	
	@Override
	public void displayLeaderboardRequest(String leaderboardName) {
		Gdx.app.log("MyTag", " launching leaderboard");
		// leaderboardName is the name of a string resource whose value is the Play Games
		// leaderboard ID. It is resolved on the calling thread, and an unknown name makes
		// getIdentifier return 0, which getString rejects.
		final String leaderboardToShow = activity.getString(activity.getResources().getIdentifier(leaderboardName, "string", activity.getPackageName()));
		uiThread.post(new Runnable() {
	         public void run() {
	        	 if (isSignedIn()) {
	        		activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderboardToShow), 111321);
	        	 }
	         }
	    });
	}
	
	@Override
	public void submitScore(String leaderboardName, final long v) {
		Gdx.app.log("MyTag", " score submitted");
		// Resolved the same way as in displayLeaderboardRequest: the resource name maps to the
		// leaderboard ID string.
		final String leaderboardToSubmit = activity.getString(activity.getResources().getIdentifier(leaderboardName, "string", activity.getPackageName()));
		uiThread.post(new Runnable() {
	         public void run() {
	        	Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardToSubmit, v);
	         }
	    });
	}
	
	/**
	 * Shared by unlockAchievement and revealAchievement. Their Runnables read it when they run, so
	 * each one uses whatever name was stored last.
	 */
	String achieveToUnlock;
	
	@Override
	public void unlockAchievement(String name) {
		unlocking = true;
		achieveToUnlock = name;
		Gdx.app.log("MyTag", "       unlocking " + achieveToUnlock);
		uiThread.post(new Runnable() {
	         public void run() {
	        	// The achievement name is a string resource name whose value is the Play Games
	        	// achievement ID.
	        	Games.Achievements.unlock(mGoogleApiClient, activity.getString(activity.getResources().getIdentifier(achieveToUnlock, "string", 
	         			activity.getPackageName())));
	        	unlocking = false;
	         }
	    });
	}
	
	@Override
	public void share() {
		uiThread.post(new Runnable() {
	         public void run() {
				Intent intent = new Intent();  
				intent.setAction(Intent.ACTION_SEND);  
				intent.setType("text/plain");  
				intent.putExtra(Intent.EXTRA_TEXT, PlatformInterface.androidShareUrl);  
				// The chooser lets the user pick the app that receives
				// PlatformInterface.androidShareUrl as plain text.
				activity.startActivity(Intent.createChooser(intent, "Share")); 
	         }
	    });
	}
	
	@Override
	public void exportSave(String prefName, String exportName) {
		SharedPreferences prefs = activity.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		File myPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS ).toString());
		File myFile = new File (myPath, exportName);
		try {
			// false means any existing file with that name is overwritten, not appended to.
			FileWriter fw = new FileWriter(myFile,false);
			PrintWriter pw = new PrintWriter(fw);
			Map<String,?> prefsMap = prefs.getAll();
			for(Map.Entry<String,?> entry : prefsMap.entrySet()){
				D.d(entry.getKey() + ":" + entry.getValue().toString() + ":" + entry.getValue().getClass());
				pw.println(entry.getKey() + ":" + entry.getValue().toString() + ":" + entry.getValue().getClass());
			}
			pw.flush();
			fw.flush();
			pw.close();
			fw.close();
			// Scanning the new file makes it visible to other apps and to USB file browsing
			// without waiting for the next system scan.
			new SingleMediaScanner(activity, myFile.toString());
			TCL.OS.toast("Save Exported to Downloads");
		} catch (Exception e) {
			// Every failure, from opening the file to writing it, ends here with a log entry and a
			// failure toast.
			Log.wtf(getClass().getName(), e.toString());
			TCL.OS.toast("Save Exported Failed");
		}
	}
	
	@Override
	public void importSave(String prefName, String importName) {

		SharedPreferences prefs = activity.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		File myPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS ).toString());
		File myFile = new File (myPath, importName);
		
		try {
			FileReader fr = new FileReader(myFile);
			BufferedReader br = new BufferedReader(fr);
			
			SharedPreferences.Editor editor = prefs.edit();
			// Clearing is staged in the same editor as the new values, so nothing changes until
			// commit succeeds.
			editor.clear();
			String line = br.readLine();
			while(line!=null)
			{
				// sa[0] is the key, sa[1] the value and sa[2] the class name written by
				// exportSave; a type not listed here is skipped. The value may hold colons, so the
				// key ends at the first one and the class name starts after the last.
				int first = line.indexOf(':'), last = line.lastIndexOf(':');
				// For "name:a:b:class java.lang.String", first is 4 and last is 8, giving the key
				// "name", the value "a:b" and the class "class java.lang.String". A line with no
				// colon makes substring throw, which skips the commit so the stored prefs stay as
				// they were.
				String[] sa = {line.substring(0, first), line.substring(first + 1, last), line.substring(last + 1)};
				if (sa[2].equals("class java.lang.Boolean")) {
					editor.putBoolean(sa[0], Boolean.parseBoolean(sa[1]));
				}
				else if (sa[2].equals("class java.lang.Integer")) {
					editor.putInt(sa[0], Integer.parseInt(sa[1]));
				}
				else if (sa[2].equals("class java.lang.Long")) {
					editor.putLong(sa[0], Long.parseLong(sa[1]));
				}
				else if (sa[2].equals("class java.lang.Float")) {
					editor.putFloat(sa[0], Float.parseFloat(sa[1]));
				}
				else if (sa[2].equals("class java.lang.String")) {
					editor.putString(sa[0], sa[1]);
				}
				line = br.readLine();
			}
			br.close();
			fr.close();
			// Reached only after every line has parsed; any exception before this leaves the old
			// prefs untouched.
			editor.commit();
			TCL.OS.toast("Save Imported!");
		} catch (Exception e){
			Log.wtf(getClass().getName(), e.toString());
			TCL.OS.toast("Save Import Failed");
		}
	}
	
	@Override
	public void toast(final String s) {
		uiThread.post(new Runnable() {
	         public void run() {
	        	// Posted because a Toast must be created on a thread with a Looper, which the UI
	        	// thread has.
	        	Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	         }
	    });
	}
	
	@Override
	public void revealAchievement(String name) {
		// Works like unlockAchievement, but reveals a hidden achievement instead of unlocking it.
		unlocking = true;
		achieveToUnlock = name;
		Gdx.app.log("MyTag", "       revealing " + achieveToUnlock);
		uiThread.post(new Runnable() {
	         public void run() {
	        	Games.Achievements.reveal(mGoogleApiClient, activity.getString(activity.getResources().getIdentifier(achieveToUnlock, "string", 
	         			activity.getPackageName())));
	        	unlocking = false;
	         }
	    });
	}
	
	@Override
	public boolean haveNetworkConnection() {
	    ConnectivityManager cm =
	        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    // Returns true for a network that is still connecting, so a true result does not mean
	    // traffic can flow yet.
	    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}
	
	@Override
	public void syncAchieves(final AchieveData[] d) {
		uiThread.post(new Runnable() {
	         public void run() {
	        	 // false allows the loaded data to come from the cache instead of forcing a server
	        	 // reload.
	        	 Games.Achievements.load(mGoogleApiClient, false).setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>(){

					 @Override
					 public void onResult(Achievements.LoadAchievementsResult results) {
						 AchievementBuffer ab = results.getAchievements();
						 for (Achievement a : ab) {
							 boolean obtained = false;
							 boolean revealed = false;
							 // The three known states map to obtained and revealed: unlocked gives
							 // true and true, revealed gives false and true, and hidden gives
							 // false and false. Any other value keeps both false.
							 int i = a.getState();

							 if (i==Achievement.STATE_UNLOCKED) {
								 obtained = true; 
								 revealed = true;
							 } else if (i==Achievement.STATE_REVEALED) {
								 obtained = false; 
								 revealed = true;
							 } else if (i==Achievement.STATE_HIDDEN) {
								 obtained = false; 
								 revealed = false;
							 }
							 String id = a.getAchievementId();
							 // Each AchieveData name is resolved as a string resource and compared
							 // with the achievement ID. Only the first match is synced, and
							 // achievements with no match are skipped.
							 for (AchieveData ad : d) {
								 if (activity.getString(activity.getResources().getIdentifier(ad.name, "string", 
								         			activity.getPackageName())).equals(id)) {
									 TCL.platformInterface.syncAchieve(ad, obtained, revealed);
									 break;
								 }
							 }
						 }
						 // The buffer is released once it has been read, before syncing is
						 // reported as complete.
						 ab.release();
						 TCL.platformInterface.doneSyncingAchieve();
					 }
				 });
	         }
	    });
	}
	
	/**
	 * Scans one file with the media scanner. It connects in the constructor, scans once connected
	 * and disconnects when the scan finishes, so creating one is all a caller needs to do.
	 */
	private class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	    private MediaScannerConnection mMs;
	    private String                 mPath;

	    SingleMediaScanner(Context context, String f) {
	        mPath = f;
	        mMs = new MediaScannerConnection(context, this);
	        mMs.connect();
	    }

	    public void onMediaScannerConnected() {
	        // A null MIME type lets the scanner infer the type from the file's extension.
	        mMs.scanFile(mPath, null);
	    }

	    public void onScanCompleted(String path, Uri uri) {
	        mMs.disconnect();
	    }

	}
}

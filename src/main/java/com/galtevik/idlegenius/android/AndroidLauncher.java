/*
 * Android activity that hosts the libGDX game and connects it to Google Play Games sign-in.
 * onCreate builds a GoogleApiClient for the Games and Plus APIs and sets a full-screen window. It
 * publishes the activity, a UI-thread Handler, a RelativeLayout and the client through
 * AndroidPlatform's static fields, then embeds the game view in that layout. Lifecycle calls are
 * forwarded to TCL, and the client connects on start and disconnects on stop. A failed connection
 * either launches the resolution flow, whose result comes back through onActivityResult and
 * triggers a reconnect, or shows an error dialog, and mResolvingError blocks new attempts until
 * either one finishes.
 */
package com.galtevik.idlegenius.android;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.galtevik.androidlibrary.AndroidPlatform;
import com.galtevik.corelibrary.TCL;
import com.galtevik.idlegenius.IdleGeniusGame;
import com.galtevik.idlegenius.Prefs;

public class AndroidLauncher extends AndroidApplication implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String STATE_RESOLVING_ERROR = "resolving_error";

	/**
	 * Static so that onConnected can attach Games popups to it.
	 */
	public static View gameView;
	
	/**
	 * Built in each onCreate and also handed to AndroidPlatform, so both refer to the same client.
	 */
	public static GoogleApiClient mGoogleApiClient;

	
	public static boolean iapPossible;
	
	/**
	 * True while a resolution or error dialog is pending; it blocks connect in onStart and further
	 * handling in onConnectionFailed.
	 */
	private boolean mResolvingError = false;

	private static final String DIALOG_ERROR = "dialog_error";
	/**
	 * Shared by the resolution intent and the error dialog, so both results reach the first branch
	 * of onActivityResult.
	 */
	private static final int REQUEST_RESOLVE_ERROR = 1001;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before content is set, which happens at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addApi(Games.API).addScope(Games.SCOPE_GAMES)
        .addConnectionCallbacks(this)
        .addApi(Plus.API)
        .addScope(Plus.SCOPE_PLUS_LOGIN)
        .addOnConnectionFailedListener(this)
        .build();
		
		// Restored after recreation, such as a rotation, so a resolution still in progress is not
		// started a second time.
		mResolvingError = savedInstanceState != null && savedInstanceState.getBoolean(STATE_RESOLVING_ERROR, false);

		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// Keeps the screen awake while the game runs.
		cfg.useWakelock = true;
		
		// Make so no accelerometer (currently)
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		
		// The static AndroidPlatform fields are filled before the game view is created.
		TCL.initialize(new AndroidPlatform());
		AndroidPlatform.activity = this;
		AndroidPlatform.uiThread = new Handler();
		AndroidPlatform.layout = new RelativeLayout(this);
		AndroidPlatform.mGoogleApiClient = mGoogleApiClient;
	
		// Get game going and name the view gameView
		gameView = initializeForView(new IdleGeniusGame(), cfg);
		AndroidPlatform.layout.addView(gameView);
		setContentView(AndroidPlatform.layout);
	    
	}
	
	
	
	 @Override
	 protected void onStart() {
		 super.onStart();
	     // Skips connecting while a resolution is pending, and connects automatically only when
	     // the saved preference allows it.
	     if (!mResolvingError && Prefs.getAutoSignIn()) {
	         mGoogleApiClient.connect();
	     }
	 }


	 
	@Override
	protected void onStop() {
		// Disconnects on every stop; onStart reconnects only under the conditions above.
		mGoogleApiClient.disconnect();
		super.onStop();
	}
	

    @Override
	 public void onResume() {
		 super.onResume();
		 // Reassigns the static reference so it points at the current instance after a recreation.
		 AndroidPlatform.activity = this;
		 TCL.onResume();
	 }

	@Override
	public void onPause() {
	    
		TCL.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		TCL.onDestroy();
		// The helper is disposed and cleared so that a later activity does not use a stale one.
		if (AndroidPlatform.mHelper != null) {
			AndroidPlatform.mHelper.dispose();
		}
		AndroidPlatform.mHelper = null;
		super.onDestroy();
	}
	
	public static void initializeBannerAd(){
		
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
	     Gdx.app.log("MyTag", "    onActivityResult: " + requestCode + " " + resultCode);
	     
	     // Result of a resolution or of the error dialog: the flag is cleared, and on success the
	     // client reconnects unless a connection is already under way.
	     if (requestCode == REQUEST_RESOLVE_ERROR) {
	        Gdx.app.log("MyTag", "    request resolve code: " + resultCode);
	    	mResolvingError = false;
	         if (resultCode == RESULT_OK) {
	             // Make sure the app is not already connected or attempting to connect
	             if (!mGoogleApiClient.isConnecting() &&
	                     !mGoogleApiClient.isConnected()) {
		            Gdx.app.log("MyTag", "    attempt connect");
	                 mGoogleApiClient.connect();
	             }
	         }
	     } else {
	    	 if (AndroidPlatform.mHelper != null) {
	    		 // Other request codes go to AndroidPlatform.mHelper first; only codes it does not
	    		 // handle reach the superclass.
	    		 if (!AndroidPlatform.mHelper.handleActivityResult(requestCode, resultCode, data)) {
	    			 Gdx.app.log("MyTag", "    made it here ");
	    			 super.onActivityResult(requestCode, resultCode, data);
	    		 }
	    	 } else {
	    		 super.onActivityResult(requestCode, resultCode, data);
	    	 }
	     }
	}
	
	@Override
	 public void onConnectionFailed(ConnectionResult result) {
	     // Called whenever the API client fails to connect.
	     Gdx.app.log("MyTag", "    onConnectionFailed: " + result.getErrorCode());
	     // While a resolution is pending, further failures are ignored.
	     if (!mResolvingError) {
	         // The failure has a resolution. Resolve it.
	         // Called typically when the app is not yet authorized, and an
	         // authorization dialog is displayed to the user.
	         if (result.hasResolution()) {
	             try {
		            Gdx.app.log("MyTag", "    attempting resolution");	
	                 // Set before starting, so a second failure that arrives meanwhile is ignored.
	                 mResolvingError = true;
	                 result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
	             } catch (IntentSender.SendIntentException e) {
	                 // There was an error with the resolution intent. Try again.
		            Gdx.app.log("MyTag", "    resolution failed");	

	                 // If the resolution intent cannot be sent, the flag is cleared and a direct
	                 // connect is tried. If that fails too, control returns here.
	                 mResolvingError = false;
	                 mGoogleApiClient.connect();
	             }
	         } else {
		            Gdx.app.log("MyTag", "    error");	

	             // Show dialog using GooglePlayServicesUtil.getErrorDialog()
	             showErrorDialog(result.getErrorCode());
	             // Stays true until the dialog is dismissed and onDialogDismissed clears it.
	             mResolvingError = true;
	         }
	     }
	 }

	 /* Creates a dialog for an error message */
	 private void showErrorDialog(int errorCode) {
	     // Create a fragment for the error dialog
	     ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
	     // Pass the error that should be displayed
	     Bundle args = new Bundle();
	     // The code travels in the fragment's arguments, which survive fragment recreation.
	     args.putInt(DIALOG_ERROR, errorCode);
	     dialogFragment.setArguments(args);
	     dialogFragment.show(getFragmentManager(), "errordialog");
	 }

	 /* Called from ErrorDialogFragment when the dialog is dismissed. */
	 public void onDialogDismissed() {
	     mResolvingError = false;
	 }

	 /* A fragment to display an error dialog */
	 public static class ErrorDialogFragment extends DialogFragment {
	     /**
	      * A public no-argument constructor lets Android recreate the fragment.
	      */
	     public ErrorDialogFragment() { }

	     @Override
	     public Dialog onCreateDialog(Bundle savedInstanceState) {
	         // Get the error code and retrieve the appropriate dialog
	         int errorCode = this.getArguments().getInt(DIALOG_ERROR);
	         // Uses the same request code as the resolution, so an action taken from the dialog
	         // reports back through onActivityResult.
	         return GooglePlayServicesUtil.getErrorDialog(errorCode,
	                 this.getActivity(), REQUEST_RESOLVE_ERROR);
	     }

	     @Override
	     public void onDismiss(DialogInterface dialog) {
	         // The cast requires the fragment to be shown by this activity, as showErrorDialog
	         // does.
	         super.onDismiss(dialog);
	         ((AndroidLauncher)getActivity()).onDialogDismissed();
	     }
	 }

	
	     
	@Override
	public void onConnected(Bundle arg0) {
		Gdx.app.log("MyTag", "      connected to google!");
        // Games popups are drawn over the game view.
        Games.setViewForPopups(mGoogleApiClient, gameView);

	}

	@Override
	public void onConnectionSuspended(int arg0) {
		
		
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Saved so that onCreate can restore it after recreation.
	    outState.putBoolean(STATE_RESOLVING_ERROR, mResolvingError);
	}
	
	
}

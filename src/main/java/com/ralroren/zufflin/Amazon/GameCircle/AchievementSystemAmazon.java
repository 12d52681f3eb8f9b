package com.ralroren.zufflin.Amazon.GameCircle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.ralroren.zufflin.ZufflinActivity;
import com.ralroren.zufflin.ZufflinActivityListener;

import java.util.EnumSet;

/**
 * Handles GameCircle achievements. The constructor publishes the newest instance in the static
 * singleton.
 */
public class AchievementSystemAmazon  implements ZufflinActivityListener {
	
	//Holds the singleton instance of ourself
	public static AchievementSystemAmazon singleton;
	
	boolean signedIn = false;
	
	AmazonGamesClient agsClient = null;
	
	// Declare the features of OUR game that we will use.
	EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of(AmazonGamesFeature.Achievements,
	        AmazonGamesFeature.Leaderboards);
	
	
	// Callback which receives the GameCircle service status
	AmazonGamesCallback callback = new AmazonGamesCallback() {

	    // nativeLoginComplete runs before signedIn changes, so anything reading signedIn during
	    // that call sees the old value. The same order applies in onServiceReady.
	    @Override
	    public void onServiceNotReady(AmazonGamesStatus status) {
	        // The GameCircle service could not be initialized properly
	        onSignInFailed();
	        signedIn = false;
	    }

	    @Override
	    public void onServiceReady(AmazonGamesClient amazonGamesClient) {
	        // GameCircle service is initialized and ready to use
	    	agsClient = amazonGamesClient;
	        onSignInSucceeded();
	        signedIn = true;
	    }
	};
	
	public AchievementSystemAmazon() {
		Log.v("ACHIEVEMENTS", "Created Amazon Achievements");
		
		//Create Singleton
		singleton = this;
		
		// Receive the activity's pause, resume and destroy callbacks.
		ZufflinActivity.getActivity().addActivityListener( this );
		
		//Initialize GameCircle with our callback
		AmazonGamesClient.initialize(ZufflinActivity.getActivity(), callback, myGameFeatures);
	}
	
	public void destroy() {
		//Destroy singleton
		singleton = null;
		AmazonGamesClient.shutdown();
	}
	
	public void login() {
		Log.v("ACHIEVEMENTS", "Trying to Log In!");
		// agsClient is set only in onServiceReady. Until then, login, setAchievementComplete and
		// showAchievementsInterface do nothing.
		if (agsClient != null ) {
			//Show the GameCircle sign-in page
		    agsClient.showSignInPage(new Object[]{null});
		}
	}

	public void logout() {
	}
	
	public void setAchievementComplete(String achievementId) {
		if ( agsClient != null ) {
		    // Unlock a GameCircle Achievement
		    agsClient.getAchievementsClient().updateProgress(achievementId, 100.0f).setCallback(new AGResponseCallback<UpdateProgressResponse>() {
			    @Override
			    public void onComplete(UpdateProgressResponse result) {
			        if(result.isError()) {
			        	Log.v("ACHIEVEMENTS", "Error on setAchievementComplete()");
			        }
			        else {
			        	Log.v("ACHIEVEMENTS", "setAchievementComplete() success");
			        }
			    }
			});
		}
	}
	
	public void showAchievementsInterface() {
		if ( agsClient != null ) {
		    // Show the GameCircle Achievements overlay.
		    agsClient.getAchievementsClient().showAchievementsOverlay();
		}
	}
	
	public boolean isSignedIn() {
		// Reports whether the client is initialized, not the signedIn flag.
		return AmazonGamesClient.isInitialized();
	}
	
	protected boolean hasSignInError() {
		// Returns signedIn, which is true after onServiceReady and false after onServiceNotReady.
		return signedIn;
	}
	
	public void onSignInFailed() {
        nativeLoginComplete( false );
	}
	
	public void onSignInSucceeded() {
        nativeLoginComplete( true );
	}
	
	public native void nativeLoginComplete(boolean result);

	/**
	 * Releases the client on pause. onResume initializes again with the same callback, which
	 * replaces agsClient and reports the login result to native code again.
	 */
	@Override
	public void onPause() {
		if(agsClient != null) {
			AmazonGamesClient.release();
		}
	}

	@Override
	public void onResume() {
		//Reconnect on resume.
		AmazonGamesClient.initialize(ZufflinActivity.getActivity(), callback, myGameFeatures);
	}

	@Override
	public void onDestroy() {
		if(agsClient != null) {
			AmazonGamesClient.shutdown();
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}

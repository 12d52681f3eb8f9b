/*
 * Connects the game to Google Play Games achievements and leaderboards and reports sign-in state
 * to native code. login builds a sign-in client and launches the interactive sign-in activity. Its
 * result returns through onActivityResult, which calls onConnected or onDisconnected. onResume
 * retries a silent sign-in with that same client, so nothing happens on resume until login has
 * run. onConnected creates the achievements and leaderboards clients and reports success, while a
 * disconnect or sign-out clears them and calls nativeLogout.
 */
package com.ralroren.zufflin.GooglePlay.AchievementSystem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralroren.zufflin.R;
import com.ralroren.zufflin.ZufflinActivity;
import com.ralroren.zufflin.ZufflinActivityListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class AchievementSystemGooglePlay implements ZufflinActivityListener {
	
    /**
     * onActivityResult matches this code to route the sign-in result. The achievement and
     * leaderboard codes are passed only when starting those screens.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_UNUSED_IN = 9002;
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;
	
	/**
	 * Set by login, then reused by signInSilently and signOut. Null until login first runs.
	 */
	private GoogleSignInClient 	mGoogleSignInClient;

	/**
	 * Non-null only between onConnected and a disconnect or sign-out. setAchievementComplete,
	 * setScore and the show methods do nothing while they are null.
	 */
	private LeaderboardsClient 	mLeaderboardsClient;
	private AchievementsClient 	mAchievementsClient;
	
		
	//Holds the singleton instance of ourself
	public static AchievementSystemGooglePlay singleton;
	
	/**
	 * Makes this instance the static singleton, replacing any earlier one, and registers for
	 * activity callbacks. It does not sign in.
	 */
	public AchievementSystemGooglePlay() {
		//Create Singleton
		singleton = this;
		
		// Receive the activity's lifecycle and result callbacks.
		ZufflinActivity.getActivity().addActivityListener( this );
	}
	

	/**
	 * Only the static reference is cleared.
	 */
	public void destroy(){
		singleton = null;
	}

	/**
	 * True whenever the platform holds a last signed-in account for this app, even one from an
	 * earlier run. It can therefore be true while mGoogleSignInClient is still null.
	 */
	private boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(ZufflinActivity.getActivity()) != null;
	}
	
	/**
	 * Always starts the interactive sign-in screen, creating a fresh client with games sign-in
	 * options each time. The outcome arrives later in onActivityResult under RC_SIGN_IN.
	 */
	public void login() {
		Log.v("GOOGLE", "GooglePlay login()");
		
        //TODO: Check if we are already logged in
        Log.v("GOOGLE", "Logging In");
        mGoogleSignInClient = GoogleSignIn.getClient(ZufflinActivity.getActivity(), new
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
        
        Intent intent = mGoogleSignInClient.getSignInIntent();
        
        ZufflinActivity.getActivity().startActivityForResult( intent, RC_SIGN_IN );
	}

    private void startSignInIntent() {
        ZufflinActivity.getActivity().startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }
    
	public void logout() {
		signOut();
	}

	public void setAchievementComplete(String achievementId) {
		if (mAchievementsClient == null) return;
		mAchievementsClient.unlock(achievementId);
	}
	
	/**
	 * The score is cast to int before it is submitted, truncating toward zero. For example, 12.9
	 * becomes 12 and -3.7 becomes -3, while values beyond int range clamp to Integer.MAX_VALUE or
	 * Integer.MIN_VALUE.
	 */
	public void setScore(String boardString, float score) {
		if (mLeaderboardsClient == null) return;
		mLeaderboardsClient.submitScore(boardString,(int)score);
	}
	
	public void showAchievementsInterface() {
		Log.v("GOOGLE", "showAchievementsInterface");
		if (mAchievementsClient == null) return;
        // Fetches the achievements screen intent asynchronously and starts it on success. On
        // failure, handleException only writes a log line.
        mAchievementsClient.getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        ZufflinActivity.getActivity().startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    	handleException(e, ZufflinActivity.getActivity().getString(R.string.achievements_exception));
                    }
                });
	}
	
	public void showLeaderboardsInterface() {
		Log.v("GOOGLE", "showLeaderboardsInterface");
		if (mLeaderboardsClient == null) return;
        // Same pattern as the achievements screen, opening the list of all leaderboards.
        mLeaderboardsClient.getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        ZufflinActivity.getActivity().startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        handleException(e, ZufflinActivity.getActivity().getString(R.string.leaderboards_exception));
                    }
                });
	}
	
	/**
	 * Opens the all-leaderboards screen through showLeaderboardsInterface.
	 */
	public void requestLeaderboard(String boardString, int data_type_collection, int time_span_max, int holderEntity, int leaderboard) {
		//Show the leaderboard.
		showLeaderboardsInterface();
	}
	
	/**
	 * Implemented in native code. onConnected calls it with true, and nativeLogout follows a
	 * disconnect or a completed sign-out.
	 */
	public native void nativeLoginComplete(boolean result);
	public native void nativeLogout();

	@Override
	public void onPause() {
		//Nothing...
	}

	/**
	 * Runs on every resume, including the first. The silent attempt does nothing until login has
	 * created a client.
	 */
	@Override
	public void onResume() {
		Log.v("GOOGLE", "onResume()");
        // The signed in user may have changed while paused, so try to sign in silently.
        signInSilently();
	}

	@Override
	public void onDestroy() {
		//Nothing...
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, including those of the achievement and leaderboard screens, fall
		// through with no action.
		if (requestCode == RC_SIGN_IN) {
	        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
	        
	        // getResult throws ApiException when sign-in did not succeed. That exception leads to
	        // onDisconnected and therefore nativeLogout.
	        try {
	            // The signed in account is stored in the result.
	            GoogleSignInAccount signedInAccount = task.getResult(ApiException.class);
	            onConnected(signedInAccount);
	        } catch (ApiException apiException) {
	            String message = apiException.getMessage();
	            if (message == null || message.isEmpty()) {
	                ZufflinActivity.getActivity().getString(R.string.signin_other_error);
	            }
	            onDisconnected();
	        }
	     }
	}
	
	protected void signOut() {
		Log.v("GOOGLE", "signOut called");
		        
        // Returns early without calling nativeLogout when no account was last signed in, or when
        // login() has not made a client in this run.
        if (!isSignedIn() || mGoogleSignInClient == null) {
            Log.w("GOOGLE", "signOut() called, but was not signed in!");
            return;
        }
        
        // nativeLogout runs and the clients are cleared only once the sign-out task completes,
        // whether or not it succeeded.
        mGoogleSignInClient.signOut().addOnCompleteListener(ZufflinActivity.getActivity(),
                new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                nativeLogout();
                mLeaderboardsClient = null;
                mAchievementsClient = null;
            }
        });
	}
	
	/**
	 * Does nothing without a client. Otherwise, success reconnects through onConnected and any
	 * failure clears the clients and calls nativeLogout, so each resume while signed out reports a
	 * logout again.
	 */
	private void signInSilently() {
	    Log.v("GOOGLE", "signInSilently()");
	    
	    if ( mGoogleSignInClient != null ) {
            mGoogleSignInClient.silentSignIn()
                    .addOnCompleteListener(ZufflinActivity.getActivity(),
                            new OnCompleteListener<GoogleSignInAccount>() {
                                @Override
                                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                                    if (task.isSuccessful()) {
                                        onConnected(task.getResult());
                                    } else {
                                        onDisconnected();
                                    }
                                }
                            });
	    }
	}
	
    /**
     * Rebuilds both clients from the given account on every connect, replacing any earlier ones.
     * Native code hears of success each time, including after every successful silent sign-in on
     * resume.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.v("GOOGLE", "onConnected(): connected to Google APIs");
        
        mAchievementsClient = Games.getAchievementsClient(ZufflinActivity.getActivity(), googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(ZufflinActivity.getActivity(), googleSignInAccount);
        
        nativeLoginComplete(true);
    }

    /**
     * Also runs after a failed interactive sign-in, so native code receives nativeLogout rather
     * than nativeLoginComplete(false).
     */
    private void onDisconnected() {
        Log.v("GOOGLE", "onDisconnected()");

        // The player is signed out or not signed in.

        mAchievementsClient = null;
        mLeaderboardsClient = null;

        nativeLogout();
    }
    
    /**
     * Status stays 0 unless the exception is an ApiException. The status_exception_error string
     * resource is formatted with details, status and the exception, and the result is only logged.
     */
    private void handleException(Exception e, String details) {
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }
        
        Log.e("GOOGLE", ZufflinActivity.getActivity().getString(R.string.status_exception_error, details, status, e));
    }

	@Override
	public void onStart() {
		//Nothing...
	}

	@Override
	public void onStop() {
		//Nothing...
	}
}

// Stand-in for Google Play services (sign-in and games services, not to be had here): called members
// only.
// The clients work for the account they were made for; their screens open only while that account
// is the signed-in one.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class Games {
	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
		return new AchievementsClient(account);
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
		return new LeaderboardsClient(account);
	}

	static Task<Intent> screen(GoogleSignInAccount account, String action) {
		if (GoogleSignIn.getLastSignedInAccount(null) != account) {
			return Task.forException(new ApiException(ApiException.SIGN_IN_REQUIRED));
		}
		return Task.forResult(new Intent(action));
	}
}

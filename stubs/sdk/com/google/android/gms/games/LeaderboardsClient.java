// Stand-in for Google Play services (sign-in and games services, not to be had here): called members
// only.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
	public static final String ACTION_LEADERBOARDS = "com.google.android.gms.stub.LEADERBOARDS";

	private final GoogleSignInAccount account;

	LeaderboardsClient(GoogleSignInAccount account) {
		this.account = account;
	}

	/**
	 * Overwrites with the latest score; real leaderboards keep the best one.
	 */
	public void submitScore(String leaderboardId, long score) {
		account.scores.put(leaderboardId, score);
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return Games.screen(account, ACTION_LEADERBOARDS);
	}
}

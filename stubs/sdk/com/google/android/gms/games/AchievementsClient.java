// Stand-in for Google Play services (sign-in and games services, not to be had here): called members
// only.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.stub.ACHIEVEMENTS";

	private final GoogleSignInAccount account;

	AchievementsClient(GoogleSignInAccount account) {
		this.account = account;
	}

	public void unlock(String achievementId) {
		account.unlocked.add(achievementId);
	}

	public Task<Intent> getAchievementsIntent() {
		return Games.screen(account, ACTION_ACHIEVEMENTS);
	}
}

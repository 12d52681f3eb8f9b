/*
 * Drives the Google Play achievement system through a Robolectric ZufflinActivity. login starts
 * the sign-in screen, the test answers it through the activity's onActivityResult, and the checks
 * read the signed-in account and the login events recorded in ShadowZufflinNative.logins. The
 * Before method signs out first so no test inherits an account, and the shared GoogleSignInClient
 * also lets one test sign out behind the system's back.
 */
package com.ralroren.zufflin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.ralroren.zufflin.GooglePlay.AchievementSystem.AchievementSystemGooglePlay;
import com.ralroren.zufflin.engine.ShadowZufflinNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AchievementSystemGooglePlayTest {

	/**
	 * Field initialisers run when each test instance is built, so every test gets a fresh set-up
	 * activity before the Before method runs.
	 */
	private final ActivityController<ZufflinActivity> controller = Robolectric.buildActivity(ZufflinActivity.class).setup();
	private final ZufflinActivity activity = controller.get();
	private final AchievementSystemGooglePlay play = new AchievementSystemGooglePlay();
	private GoogleSignInClient service;

	@Before
	public void signedOut() {
		// Kept in a field so screensTheServiceRefusesAreNotStarted can sign out directly, without
		// going through the achievement system.
		service = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		service.signOut();
	}

	/** Logs in as the engine does and answers the sign-in screen. Returns the screen's request code. */
	private int signIn(int resultCode, Intent result) {
		play.login();
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
		// The answer is fed to the activity, not to the achievement system, so it travels through
		// the activity's forwarding to its listeners.
		activity.onActivityResult(signIn.requestCode, resultCode, result);
		return signIn.requestCode;
	}

	private String nextScreen() {
		return shadowOf(activity).getNextStartedActivityForResult().intent.getAction();
	}

	@Test
	public void playGamesSignsInUnlocksScoresShowsScreensAndLogsOut() {
		play.logout();
		// The first logout records "GooglePlay logout". The cancelled answer records no login, and
		// 9001 is the request code the sign-in screen was started with.
		assertEquals(9001, signIn(Activity.RESULT_CANCELED, null));
		signIn(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player"));
		assertEquals("[GooglePlay logout, GooglePlay login true]", ShadowZufflinNative.logins.toString());

		play.setAchievementComplete("ach-1");
		// 12.9 is stored as 12: the score is truncated, not rounded, when it becomes a long.
		play.setScore("board", 12.9f);
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
		assertEquals("[ach-1]", account.unlocked.toString());
		assertEquals(Long.valueOf(12), account.scores.get("board"));

		play.showAchievementsInterface();
		assertEquals(AchievementsClient.ACTION_ACHIEVEMENTS, nextScreen());
		play.showLeaderboardsInterface();
		assertEquals(LeaderboardsClient.ACTION_LEADERBOARDS, nextScreen());
		// Asking for one board, with all numeric arguments zero, still opens the general
		// leaderboards screen.
		play.requestLeaderboard("board", 0, 0, 0, 0);
		assertEquals(LeaderboardsClient.ACTION_LEADERBOARDS, nextScreen());

		// A pause and resume signs in again without showing a screen, which adds a second
		// "GooglePlay login true".
		controller.pause().resume();
		play.logout();
		assertNull(GoogleSignIn.getLastSignedInAccount(activity));
		assertEquals("[GooglePlay logout, GooglePlay login true, GooglePlay login true, GooglePlay logout]",
				ShadowZufflinNative.logins.toString());
	}

	@Test
	public void callsBeforeSignInDoNothing() {
		play.setAchievementComplete("ach-1");
		play.setScore("board", 1f);
		play.showAchievementsInterface();
		play.showLeaderboardsInterface();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// A new run remembers the account, but has made no client before logout.
		signIn(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player"));
		// A fresh instance has made no client yet, so its logout leaves the remembered account in
		// place.
		new AchievementSystemGooglePlay().logout();
		assertNotNull(GoogleSignIn.getLastSignedInAccount(activity));
	}

	@Test
	public void screensTheServiceRefusesAreNotStarted() {
		signIn(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player"));
		// The system still believes it is signed in, but the client has signed out, so neither
		// show call may start a screen.
		service.signOut();

		play.showAchievementsInterface();
		play.showLeaderboardsInterface();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}

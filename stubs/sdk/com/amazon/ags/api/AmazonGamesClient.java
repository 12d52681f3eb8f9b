// Stand-in for Amazon GameCircle (a sign-in and achievements service, not to be had here): called
// members only.
// initialize answers onServiceReady at once; the client counts as initialised until release() or
// shutdown(). Its pages are activities of the stand-in's own actions, started from the given activity.
package com.amazon.ags.api;

import android.app.Activity;
import android.content.Intent;

import com.amazon.ags.api.achievements.AchievementsClient;

import java.util.EnumSet;

public class AmazonGamesClient {
	public static final String ACTION_SIGN_IN = "com.amazon.ags.stub.SIGN_IN";

	private static boolean initialized = false;

	private final Activity activity;
	private final AchievementsClient achievementsClient;

	private AmazonGamesClient(Activity activity) {
		this.activity = activity;
		this.achievementsClient = new AchievementsClient(activity);
	}

	public static void initialize(Activity activity, AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features) {
		initialized = true;
		callback.onServiceReady(new AmazonGamesClient(activity));
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void release() {
		initialized = false;
	}

	public static void shutdown() {
		initialized = false;
	}

	public void showSignInPage(Object... userData) {
		activity.startActivity(new Intent(ACTION_SIGN_IN));
	}

	public AchievementsClient getAchievementsClient() {
		return achievementsClient;
	}
}

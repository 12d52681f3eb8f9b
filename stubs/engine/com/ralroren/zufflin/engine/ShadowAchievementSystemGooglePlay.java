// Stand-in for the native engine's Google Play callbacks: records them in ShadowZufflinNative.
package com.ralroren.zufflin.engine;

import com.ralroren.zufflin.GooglePlay.AchievementSystem.AchievementSystemGooglePlay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AchievementSystemGooglePlay.class)
public class ShadowAchievementSystemGooglePlay {
	@Implementation
	protected void nativeLoginComplete(boolean result) {
		ShadowZufflinNative.logins.add("GooglePlay login " + result);
	}

	@Implementation
	protected void nativeLogout() {
		ShadowZufflinNative.logins.add("GooglePlay logout");
	}
}

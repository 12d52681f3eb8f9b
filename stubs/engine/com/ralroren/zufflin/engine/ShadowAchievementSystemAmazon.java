// Stand-in for the native engine's GameCircle callback: records it in ShadowZufflinNative.
package com.ralroren.zufflin.engine;

import com.ralroren.zufflin.Amazon.GameCircle.AchievementSystemAmazon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AchievementSystemAmazon.class)
public class ShadowAchievementSystemAmazon {
	@Implementation
	protected void nativeLoginComplete(boolean result) {
		ShadowZufflinNative.logins.add("Amazon login " + result);
	}
}

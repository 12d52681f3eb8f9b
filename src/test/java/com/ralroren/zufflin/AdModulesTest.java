/*
 * Checks the two advert modules against a Robolectric ZufflinActivity. The AdMob banner is added
 * to the activity's layout through work posted to the main looper, which runs only when the test
 * idles that looper. AppLovin registers itself as an activity listener and shows only
 * interstitials it has already loaded.
 */
package com.ralroren.zufflin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.ads.AdView;
import com.ralroren.zufflin.AdMob.ZufflinAdMob;
import com.ralroren.zufflin.AppLovin.AppLovin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdModulesTest {

	@Test
	public void adMobBannerIsShownAtTheBottomAgainAndDismissed() {
		// startGame is needed so that the layout already holds the game surface, which makes the
		// banner its second child.
		ZufflinActivity activity = StartExample.startGame(Robolectric.buildActivity(ZufflinActivity.class));
		ZufflinAdMob adMob = new ZufflinAdMob("app-key");
		// Before any banner is shown, the size is an empty string and no zone reports as
		// available.
		assertEquals("", adMob.getBannerAdSize());
		assertFalse(adMob.isAvailable("zone"));

		adMob.showBannerAd("unit-1");
		ShadowLooper.idleMainLooper();
		RelativeLayout layout = activity.getOurLayout();
		assertEquals(2, layout.getChildCount());
		AdView banner = (AdView) layout.getChildAt(1);
		assertEquals("unit-1", banner.getAdUnitId());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(layout.getHeight(), banner.getBottom());
		// The size string is the layout width, a comma and a height of 50; for a layout 480 wide
		// it reads "480,50".
		assertEquals(layout.getWidth() + ",50", adMob.getBannerAdSize());

		adMob.dismissBannerAd();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, banner.getVisibility());
		// Showing again makes the hidden banner visible instead of adding a new view, so the
		// layout still has two children.
		adMob.showBannerAd("unit-2");
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(2, layout.getChildCount());
	}

	@Test
	public void appLovinShowsTheLoadedAdAndLoadsTheNextForItsZone() throws Exception {
		ZufflinActivity activity = Robolectric.buildActivity(ZufflinActivity.class).setup().get();
		AppLovin appLovin = new AppLovin();
		// Reflection reads the private listener list to prove that the AppLovin constructor
		// registered the module with the activity.
		Field listeners = ZufflinActivity.class.getDeclaredField("activityListeners");
		listeners.setAccessible(true);
		assertTrue(((List<?>) listeners.get(activity)).contains(appLovin));

		// shown is a static list, so it is cleared before counting to drop ads left by earlier
		// tests.
		List<AppLovinAd> shown = AppLovinInterstitialAdDialog.shown;
		shown.clear();
		// Nothing has been loaded for the zone yet, so this show displays nothing.
		appLovin.showVideoAdvert("zone-a");
		assertTrue(shown.isEmpty());

		appLovin.createVideo("zone-a");
		appLovin.showVideoAdvert("zone-a");
		// After an empty-zone createVideo, the next show still displays an ad for zone-a, and that
		// ad is a different object from the first.
		appLovin.createVideo("");
		appLovin.showVideoAdvert("zone-a");
		assertEquals(2, shown.size());
		assertNotSame(shown.get(0), shown.get(1));
		assertEquals("zone-a", shown.get(1).getZoneId());
	}
}

package com.ralroren.zufflin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralroren.zufflin.engine.ShadowZufflinNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZufflinActivityTest {

	@Test
	public void startBuildsTheSurfaceAndStartsTheEngine() {
		ActivityController<ZufflinActivity> controller = Robolectric.buildActivity(ZufflinActivity.class);
		controller.get().addOBBFile(0, 10);
		controller.get().addOBBFile(10, 20);
		controller.get().setStoreSystem(ZufflinActivity.STORE_SYSTEM_AMAZON);
		ZufflinActivity activity = StartExample.startGame(controller);

		assertTrue(ZufflinActivity.getGameSurface().isGameSurfaceReady());
		assertEquals(activity.getAssets(), ShadowZufflinNative.assets);
		assertEquals(activity.getFilesDir().getPath(), ShadowZufflinNative.filesPath);
		assertEquals(ZufflinActivity.STORE_SYSTEM_AMAZON, ShadowZufflinNative.storeSystem);
		assertEquals(2, ShadowZufflinNative.pakDirs.size());
		assertTrue(ShadowZufflinNative.pakDirs.get(0).endsWith("/Android/obb/com.ralroren.zufflin/"));
		assertTrue(ShadowZufflinNative.initialised);
		assertEquals(0, ShadowZufflinNative.rotation);
	}
}

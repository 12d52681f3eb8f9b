/*
 * Checks how ZufflinActivity fills ZufflinSettings from manifest meta-data at create, including
 * the requested orientation it derives, and how ZufflinSettings.load reads a JSON stream.
 * Meta-data is edited in Robolectric's mutable package info before each launch. The JSON cases
 * cover the case of keys, unknown keys and input that breaks off partway.
 */
package com.ralroren.zufflin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ZufflinSettingsTest {

	/**
	 * This is the mutable package info, so edits made to its meta-data are seen by the next
	 * activity created.
	 */
	private static ApplicationInfo app() {
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.ralroren.zufflin").applicationInfo;
	}

	private static Bundle metaData() {
		return app().metaData;
	}

	private static ZufflinActivity launch() {
		// Only create runs, because settings and orientation are already applied by then.
		return Robolectric.buildActivity(ZufflinActivity.class).create().get();
	}

	@Test
	public void manifestMetaDataSetsEachFieldAndOneFlagLocksOrientation() {
		Bundle meta = metaData();
		meta.putBoolean("debug", true);
		meta.putInt("color_buffer_size", 16);
		meta.putInt("depth_buffer_size", 24);
		meta.putInt("stencil_buffer_size", 8);
		// Only orientation_portrait is set to false. orientation_landscape keeps the value the
		// package gives it, which the test expects to be true, so orientation locks to sensor
		// landscape.
		meta.putBoolean("orientation_portrait", false);
		meta.putBoolean("allow_send_data", false);
		ZufflinActivity activity = launch();

		ZufflinSettings settings = activity.getZufflinSettings();
		assertTrue(settings.debug);
		assertEquals(16, settings.colorBufferSize);
		assertEquals(24, settings.depthBufferSize);
		assertEquals(8, settings.stencilBufferSize);
		assertTrue(settings.orientationLandscape);
		assertFalse(settings.orientationPortrait);
		assertFalse(settings.allowSendData);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void orientationStaysUnlockedWithBothFlagsOrNeither() {
		// With the package's own meta-data, orientation stays unspecified.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launch().getRequestedOrientation());

		metaData().clear();
		ZufflinActivity activity = launch();
		ZufflinSettings settings = activity.getZufflinSettings();
		assertFalse(settings.orientationLandscape || settings.orientationPortrait);
		// With no keys at all, the colour buffer defaults to 32 and sending data is allowed.
		assertEquals(32, settings.colorBufferSize);
		assertTrue(settings.allowSendData);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

		// Null meta-data falls back to the same defaults instead of failing.
		app().metaData = null;
		assertEquals(32, launch().getZufflinSettings().colorBufferSize);
	}

	private static ZufflinSettings loadJson(String json) {
		ZufflinSettings settings = new ZufflinSettings();
		settings.load(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
		return settings;
	}

	@Test
	public void jsonSetsEveryFieldInAnyCaseAndSkipsUnknownKeys() {
		// Keys match in any case. Numbers act as flags, 0 as false and any other value as true, as
		// the 2 for Orientation_Portrait shows. "other", "extra" and "msaa" are skipped, so the
		// nested debug 0 does not undo Debug 1.
		ZufflinSettings settings = loadJson("{\"other\": [1, 2], \"ZUFFLIN_STARTUP\": {\"Debug\": 1,"
				+ " \"orientation_landscape\": 0, \"Orientation_Portrait\": 2, \"allow_send_data\": 0,"
				+ " \"extra\": {\"debug\": 0}, \"Renderer\": {\"Color_Buffer\": 16, \"depth_buffer\": 24,"
				+ " \"stencil_buffer\": 8, \"msaa\": 4}}}");
		assertTrue(settings.debug);
		assertFalse(settings.orientationLandscape);
		assertTrue(settings.orientationPortrait);
		assertFalse(settings.allowSendData);
		assertEquals(16, settings.colorBufferSize);
		assertEquals(24, settings.depthBufferSize);
		assertEquals(8, settings.stencilBufferSize);
	}

	@Test
	public void brokenJsonKeepsTheFieldsReadBeforeIt() {
		// The stream breaks off after depth_buffer. debug and depth_buffer keep the values read
		// before that point, and the colour buffer keeps its default of 32.
		ZufflinSettings settings = loadJson("{\"zufflin_startup\": {\"debug\": 1, \"renderer\": {\"depth_buffer\": 24,, ");
		assertTrue(settings.debug);
		assertEquals(24, settings.depthBufferSize);
		assertEquals(32, settings.colorBufferSize);
	}
}

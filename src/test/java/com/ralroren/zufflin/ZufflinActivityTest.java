/*
 * Exercises ZufflinActivity under Robolectric through its public calls and lifecycle, and checks
 * what reaches the native side by reading the values that ShadowZufflinNative records for each
 * native call. Most tests either stop at setup, where no game surface exists yet, or use
 * StartExample.startGame, which also creates the surface and waits for the engine's
 * initialisation. The activity keeps its surface, focus flag, web view and context in static
 * fields, so they are reset before each test, and some tests replace them directly.
 */
package com.ralroren.zufflin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import com.ralroren.zufflin.engine.ShadowZufflinNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZufflinActivityTest {

	/**
	 * Built but not started, so each test chooses how far to run the lifecycle and can call
	 * setters before onCreate.
	 */
	private final ActivityController<ZufflinActivity> controller = Robolectric.buildActivity(ZufflinActivity.class);

	@Before
	public void clearStaticState() {
		// These statics outlive any one activity; without the reset, a surface or web view left by
		// an earlier test would be reused and would hide what this test creates.
		ZufflinActivity.gameSurface = null;
		ZufflinActivity.hasFocus = false;
		ZufflinActivity.mWebView = null;
	}

	@Test
	public void startBuildsTheSurfaceAndStartsTheEngine() {
		// OBB files are added before start. Two entries, at offsets 0 and 10, give two pak
		// directories for the engine.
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
		// With no display rotation set, the engine receives ROTATION_0.
		assertEquals(Surface.ROTATION_0, ShadowZufflinNative.rotation);
	}

	@Test
	public void lifecycleReachesAddedListenersOnly() {
		// The accelerometer lets the test also check that the activity registers as a sensor
		// listener and unregisters by destroy.
		StartExample.addAccelerometer();
		List<String> calls = new ArrayList<String>();
		List<String> removedCalls = new ArrayList<String>();
		ZufflinActivityListener removed = new RecordingListener(removedCalls);
		ZufflinActivity activity = controller.get();
		activity.addActivityListener(new RecordingListener(calls));
		activity.addActivityListener(removed);
		// The removed listener gets no callback at all, even though it had been added before
		// setup.
		activity.removeActivityListener(removed);

		// setup runs create, start and resume, but the interface has no create callback, so the
		// listener's first entry is start.
		controller.setup().saveInstanceState(new Bundle());
		assertTrue(shadowOf(StartExample.sensorManager()).hasListener(activity));
		// A request code the activity never used still reaches the listeners.
		activity.onActivityResult(5, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();
		assertFalse(shadowOf(StartExample.sensorManager()).hasListener(activity));

		// Callbacks arrive in lifecycle order, with the save and the result between resume and
		// pause.
		assertEquals("[start, resume, save, result 5, pause, stop, destroy]", calls.toString());
		assertTrue(removedCalls.isEmpty());
	}

	@Test
	public void mainLoopPausesOnceAndResumesOnlyWithFocus() {
		ZufflinActivity activity = StartExample.startGame(controller);
		controller.pause();
		// A second pause request while already paused is ignored, so the engine sees exactly one
		// pause.
		activity.doMainLoopPause();
		assertEquals(1, ShadowZufflinNative.pauses);

		// Resuming without window focus leaves the main loop paused; only the later gain of focus
		// resumes it.
		controller.windowFocusChanged(false).resume();
		assertEquals(0, ShadowZufflinNative.resumes);
		controller.windowFocusChanged(true);
		assertEquals(1, ShadowZufflinNative.resumes);

		// finish before pause and stop makes the stop final, so the engine's exit is called.
		activity.finish();
		controller.pause().stop();
		assertTrue(ShadowZufflinNative.exited);
	}

	@Test
	public void noNativeCallsBeforeTheSurfaceExists() {
		StartExample.addAccelerometer();
		ZufflinActivity activity = controller.setup().get();
		StartExample.sendReading(0f, 9.8f, 12f);
		activity.onBackPressed();
		controller.pause();

		// accelerometer is still null and the counters are still zero, because nothing was passed
		// on before surfaceCreated.
		assertNull(ShadowZufflinNative.accelerometer);
		assertEquals(0, ShadowZufflinNative.backPresses);
		assertEquals(0, ShadowZufflinNative.pauses);
	}

	@Test
	public void accelerometerIsNormalisedOnAPortraitDevice() {
		StartExample.addAccelerometer();
		ZufflinActivity activity = StartExample.startGame(controller);
		StartExample.sendReading(0f, 9.8f, 12f);
		// (0, 9.8, 12) becomes (-0, 9.8/12, 12/12): x is negated and every axis here is divided by
		// 12.
		assertArrayEquals(new float[] {-0f, 9.8f / 12f, 1f}, ShadowZufflinNative.accelerometer, 1e-6f);

		activity.onBackPressed();
		// Once the engine is running, each back press is passed on exactly once.
		assertEquals(1, ShadowZufflinNative.backPresses);
	}

	/**
	 * Runs with a landscape configuration and checks the axis order the engine receives at each
	 * display rotation.
	 */
	@Test
	@Config(qualifiers = "land")
	public void accelerometerAxesFollowRotationOnALandscapeDevice() {
		StartExample.addAccelerometer();
		StartExample.startGame(controller);
		int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
		// Each row is the reading (2, 4, 8) divided by 10 and arranged for its rotation: (-x, y,
		// z) at 0, (y, -x, z) at 90 and at 180, and (-y, x, z) at 270. z is never moved.
		float[][] expected = {{-0.2f, 0.4f, 0.8f}, {0.4f, -0.2f, 0.8f}, {0.4f, -0.2f, 0.8f}, {-0.4f, 0.2f, 0.8f}};
		ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
		for (int i = 0; i < rotations.length; i++) {
			display.setRotation(rotations[i]);
			StartExample.sendReading(2f, 4f, 8f);
			// Each reading sent after a rotation change also passes the new rotation to the
			// engine.
			assertEquals(rotations[i], ShadowZufflinNative.rotation);
			assertArrayEquals(expected[i], ShadowZufflinNative.accelerometer, 1e-6f);
		}
	}

	@Test
	public void joysticksReachTheEngineAndOtherDevicesDoNot() {
		InputManager inputManager = (InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
		// Device 5 has a joystick source and device 6 only a keyboard source.
		shadowOf(inputManager).addInputDevice(InputDeviceBuilder.newBuilder().setId(5).setSources(InputDevice.SOURCE_JOYSTICK).build());
		shadowOf(inputManager).addInputDevice(InputDeviceBuilder.newBuilder().setId(6).setSources(InputDevice.SOURCE_KEYBOARD).build());
		ZufflinActivity activity = controller.setup().get();
		// At setup the activity reports joysticks that are already connected; the keyboard is not
		// passed on.
		assertEquals("[5]", ShadowZufflinNative.joysticks.toString());

		shadowOf(inputManager).addInputDevice(InputDeviceBuilder.newBuilder().setId(7).setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build());
		// Device 7 is a gamepad that is also a joystick, so it is added. The keyboard's added
		// callback is filtered out again, and removing 5 takes it off the list.
		activity.onInputDeviceAdded(7);
		activity.onInputDeviceAdded(6);
		activity.onInputDeviceRemoved(5);
		assertEquals("[7]", ShadowZufflinNative.joysticks.toString());
	}

	@Test
	public void openUrlStartsAViewIntent() {
		ZufflinActivity activity = controller.setup().get();
		// openUrl starts a view intent whose data is the parsed URI.
		activity.openUrl("https://example.com/news");

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/news"), started.getData());
	}

	@Test
	public void webViewOverlayShowsUrlOrHtmlAndHides() throws InterruptedException {
		final ZufflinActivity activity = controller.setup().get();
		// Arguments are position 10, 20, size 300 by 200, colour 1, 2, 3 with alpha 255, the URL,
		// then two floats and two flags.
		activity.showWebViewFromURL(10, 20, 300, 200, 1, 2, 3, 255, "https://example.com/", 0f, 0f, false, true);
		WebView web = ZufflinActivity.mWebView;
		assertNotNull(web.getParent());
		assertEquals(300, web.getLayoutParams().width);
		assertEquals(200, web.getLayoutParams().height);
		// The position is applied as view translation, not through the layout parameters.
		assertEquals(10f, web.getTranslationX(), 0f);
		assertEquals(20f, web.getTranslationY(), 0f);
		assertEquals(Color.argb(255, 1, 2, 3), shadowOf(web).getBackgroundColor());
		assertEquals("https://example.com/", shadowOf(web).getLastLoadedUrl());
		assertFalse(web.isVerticalScrollBarEnabled());
		long now = SystemClock.uptimeMillis();
		// A move event inside the overlay is consumed by the view.
		assertTrue(web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 5, 0)));

		ZufflinWebViewClient client = (ZufflinWebViewClient) shadowOf(web).getWebViewClient();
		// http and https links stay in the web view. Any other scheme goes to openUrl, which
		// starts a view intent carrying it.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://example.com/next"));
		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:team@example.com"));
		assertEquals(Uri.parse("mailto:team@example.com"), shadowOf(activity).getNextStartedActivity().getData());

		// Hiding removes the view from its parent and clears the static; the second hide, with
		// nothing shown, must not fail.
		activity.hideWebView();
		assertNull(web.getParent());
		assertNull(ZufflinActivity.mWebView);
		activity.hideWebView();

		activity.showWebViewFromHTML(0, 0, 100, 100, 0, 0, 0, 0, "<b>hi</b>");
		assertEquals("<b>hi</b>", shadowOf(ZufflinActivity.mWebView).getLastLoadData().data);

		// Hiding twice from a thread other than the main one must not fail. The check comes after
		// the main looper is idled, so any work the hide posted there has run.
		Thread engine = new Thread(new Runnable() {
			public void run() {
				activity.hideWebView();
				activity.hideWebView();
			}
		});
		engine.start();
		engine.join();
		ShadowLooper.idleMainLooper();
		assertNull(ZufflinActivity.mWebView);
	}

	@Test
	public void shareStartsAChooserAndGrantsReadToEachTaker() {
		ZufflinActivity activity = controller.setup().get();
		final List<String> grants = new ArrayList<String>();
		// mContext is replaced with a wrapper that records each grantUriPermission call instead of
		// passing it on.
		ZufflinActivity.mContext = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
				grants.add(toPackage + " " + uri + " " + modeFlags);
			}
		};
		// Registers one activity that accepts an image share, so the grant step has exactly one
		// package to visit.
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
		ResolveInfo taker = new ResolveInfo();
		taker.activityInfo = new android.content.pm.ActivityInfo();
		taker.activityInfo.packageName = "com.example.taker";
		taker.activityInfo.name = "Taker";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, taker);

		// Arguments are the link, the image path, the subject and the message.
		activity.showShareView("https://example.com", "/sdcard/shot.png", "Title", "Look");

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The text is the link and the message joined by one space.
		assertEquals("https://example.com Look", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Title", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The image path is sent as a file URI.
		assertEquals(Uri.parse("file:///sdcard/shot.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// Each activity that can take the share gets read permission on that URI.
		assertEquals("[com.example.taker file:///sdcard/shot.png " + Intent.FLAG_GRANT_READ_URI_PERMISSION + "]", grants.toString());
	}

	@Test
	public void factsComeFromTheAppAndTheDevice() {
		ZufflinActivity activity = StartExample.startGame(controller);
		// Idling first lets the work posted during start-up run before sizes and focus are read.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.hasInternetConnection());
		// With no active network, the activity reports no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(activity.hasInternetConnection());

		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), ZufflinActivity.getExternalFilesDir());
		// Version code, version name, application name and package come from the app's package
		// information.
		assertEquals(1, activity.getVersionCode());
		assertEquals("1.0", activity.getVersionString());
		assertEquals("Zufflin", activity.getApplicationName());
		assertEquals("com.ralroren.zufflin", activity.getPackage());
		View surface = ZufflinActivity.getGameSurface();
		assertTrue(surface.getWidth() > 0);
		// The screen size is the game surface's size, which is non-zero only once the surface has
		// been laid out.
		assertEquals(surface.getWidth(), activity.getScreenWidth());
		assertEquals(surface.getHeight(), activity.getScreenHeight());
		assertTrue(ZufflinActivity.hasFocus());

		assertFalse(activity.isKindleFire());
		// isKindleFire turns true only once the manufacturer string is set to the value below.
		ShadowBuild.setManufacturer("Amazon");
		assertTrue(activity.isKindleFire());
	}

	@Test
	public void setUpCallsReachWhatReadsThem() {
		ZufflinActivity activity = controller.get();
		activity.setPublisherPublicKey("first");
		activity.setPublicLicenseKey("second");
		activity.setNotificationIcon(42);
		// The getter returns what setPublicLicenseKey stored, not the publisher key set just
		// before it.
		assertEquals("second", activity.getPublicLicenseKey());
		assertEquals(42, activity.getNotificationIcon());
	}

	@Test
	public void obbDownloadResultBuildsANewSurfaceOnTheNextFocus() {
		ZufflinActivity activity = StartExample.startGame(controller);
		ZufflinSurface first = ZufflinActivity.getGameSurface();
		// Neither a cancelled OBB download nor an OK for another request code replaces the surface
		// on the next focus.
		activity.onActivityResult(ZufflinActivity.DOWNLOAD_OBB_REQUEST_CODE, Activity.RESULT_CANCELED, null);
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		controller.windowFocusChanged(true);
		assertSame(first, ZufflinActivity.getGameSurface());

		// Only an OK for DOWNLOAD_OBB_REQUEST_CODE makes the next gain of focus build a new
		// surface.
		activity.onActivityResult(ZufflinActivity.DOWNLOAD_OBB_REQUEST_CODE, Activity.RESULT_OK, null);
		controller.windowFocusChanged(true);
		assertNotSame(first, ZufflinActivity.getGameSurface());
	}

	@Test
	public void systemUiIsHiddenAfterStart() {
		ZufflinActivity activity = controller.setup().get();
		// All six immersive flags must be set together; a missing one fails the equality check.
		int immersive = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility());
	}

	/**
	 * Records each callback's name in call order; onActivityResult adds the request code so
	 * results can be told apart.
	 */
	static class RecordingListener implements ZufflinActivityListener {
		final List<String> calls;

		RecordingListener(List<String> calls) {
			this.calls = calls;
		}

		public void onStart() { calls.add("start"); }
		public void onStop() { calls.add("stop"); }
		public void onPause() { calls.add("pause"); }
		public void onResume() { calls.add("resume"); }
		public void onDestroy() { calls.add("destroy"); }
		public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
		public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
	}
}

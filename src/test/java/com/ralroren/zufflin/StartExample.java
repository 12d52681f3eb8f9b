/*
 * Runs ZufflinActivity through launch, an accelerometer reading, a back press, a pause and resume,
 * and shutdown, then prints the values the native calls recorded in ShadowZufflinNative. Its
 * static helpers are shared with the other tests: startGame brings the activity to a running
 * engine, and the sensor helpers add an accelerometer to Robolectric's sensor manager and feed it
 * readings.
 */
package com.ralroren.zufflin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;

import com.ralroren.zufflin.engine.ShadowZufflinNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

/**
 * The start (README): Android's part of one short run of ZufflinActivity, under Robolectric, with
 * the engine's stand-in. It prints what the engine was given. Run it with `mvn test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/** Launches, gives focus, creates the surface as Android would, and waits for the game thread. */
	static ZufflinActivity startGame(ActivityController<ZufflinActivity> controller) {
		// Focus is given before the surface is created, so ZufflinActivity.hasFocus() is already
		// true when the engine starts.
		controller.setup().windowFocusChanged(true);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(ZufflinActivity.getGameSurface()).getFakeSurfaceHolder();
		// Calling surfaceCreated on every registered callback marks ZufflinSurface ready and
		// starts its game thread, which initialises the engine.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Joining makes the engine's initialisation finish before the caller's checks run; without
		// it they would race the game thread.
		ZufflinActivity.getGameSurface().waitOnGameThreadExit();
		return controller.get();
	}

	static SensorManager sensorManager() {
		// This is the application's sensor manager, the one the tests check for the activity's
		// listener, so readings sent through it reach the activity.
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Before launch: the device gets an accelerometer. */
	static void addAccelerometer() {
		// Every test that uses this calls it before launch, so the sensor already exists when the
		// activity starts listening.
		shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	static void sendReading(float... values) {
		SensorManager sensors = sensorManager();
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Delivers one event carrying the given values, in x, y, z order, to every registered
		// listener.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
	}

	@Test
	public void run() {
		addAccelerometer();
		ActivityController<ZufflinActivity> controller = Robolectric.buildActivity(ZufflinActivity.class);
		ZufflinActivity activity = startGame(controller);

		// The activity scales this reading before passing it on; on a portrait device (0, 9.8, 12)
		// reaches the engine as (-0, 9.8/12, 1).
		sendReading(0f, 9.8f, 12f);
		activity.onBackPressed();
		controller.pause().resume();
		// Finishing before the last pause and stop makes the stop final, so the engine's exit is
		// recorded.
		activity.finish();
		controller.pause().stop().destroy();

		System.out.println("Engine platform: files " + ShadowZufflinNative.filesPath + ", debug "
				+ ShadowZufflinNative.debug + ", store system " + ShadowZufflinNative.storeSystem);
		System.out.println("Engine initialised: " + ShadowZufflinNative.initialised + ", pak dirs "
				+ ShadowZufflinNative.pakDirs);
		System.out.println("Rotation " + ShadowZufflinNative.rotation + ", accelerometer "
				+ Arrays.toString(ShadowZufflinNative.accelerometer));
		System.out.println("Back presses " + ShadowZufflinNative.backPresses + ", pauses "
				+ ShadowZufflinNative.pauses + ", resumes " + ShadowZufflinNative.resumes
				+ ", exited " + ShadowZufflinNative.exited);
	}
}

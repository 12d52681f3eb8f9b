// Stand-in for the native engine (C++, not rebuilt here): a Robolectric shadow of ZufflinNative
// that skips the library load and records what the engine was given.
package com.ralroren.zufflin.engine;

import android.content.res.AssetManager;
import android.os.Build;

import com.ralroren.zufflin.ZufflinNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shadowed calls store their arguments or a flag in static fields, or bump a counter, rather than
 * running engine code. reset() restores every field to its start value (-1 for storeSystem and
 * rotation). joysticks keeps each device id once, in the order it was added.
 */
@Implements(ZufflinNative.class)
public class ShadowZufflinNative {
	public static AssetManager assets;
	public static String filesPath;
	public static boolean debug;
	public static int storeSystem = -1;
	public static final List<String> pakDirs = new ArrayList<String>();
	public static boolean initialised;
	public static boolean exited;
	public static int pauses;
	public static int resumes;
	public static int rotation = -1;
	public static float[] accelerometer;
	public static final Set<Integer> joysticks = new LinkedHashSet<Integer>();
	public static int backPresses;
	/** What the achievement systems told the engine, such as "GooglePlay login true". */
	public static final List<String> logins = new ArrayList<String>();

	@Resetter
	public static void reset() {
		assets = null;
		filesPath = null;
		debug = false;
		storeSystem = -1;
		pakDirs.clear();
		initialised = false;
		exited = false;
		pauses = 0;
		resumes = 0;
		rotation = -1;
		accelerometer = null;
		joysticks.clear();
		backPresses = 0;
		logins.clear();
	}

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static void initialisePlatform(Object reserved, AssetManager assets, String filesPath, boolean debug, int storeSystem) {
		ShadowZufflinNative.assets = assets;
		ShadowZufflinNative.filesPath = filesPath;
		ShadowZufflinNative.debug = debug;
		ShadowZufflinNative.storeSystem = storeSystem;
	}

	@Implementation
	protected static void addPakFile(String path) {
		pakDirs.add(path);
	}

	@Implementation
	protected static void initialiseEngine() {
		initialised = true;
	}

	@Implementation
	protected static void exit() {
		exited = true;
	}

	@Implementation
	protected static void pauseMainLoop() {
		pauses++;
	}

	@Implementation
	protected static void resumeMainLoop() {
		resumes++;
	}

	@Implementation
	protected static void setScreenOrientation(int rotation) {
		ShadowZufflinNative.rotation = rotation;
	}

	@Implementation
	protected static void setAccelerometer(float x, float y, float z) {
		accelerometer = new float[] {x, y, z};
	}

	@Implementation
	protected static void inputDeviceAdded(int deviceId) {
		joysticks.add(deviceId);
	}

	@Implementation
	protected static void inputDeviceRemoved(int deviceId) {
		joysticks.remove(deviceId);
	}

	@Implementation
	protected static void backPressed() {
		backPresses++;
	}

	@Implementation
	protected static boolean isKindleFire() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}

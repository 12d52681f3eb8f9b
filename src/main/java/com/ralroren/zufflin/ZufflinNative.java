/*
 * Declares the static native methods through which the Java side starts the engine, registers pak
 * files, controls its main loop and passes on rotation, accelerometer, input device and
 * back-button events. The engine's code lives in a native library that the class loads when it is
 * first used.
 */
package com.ralroren.zufflin;

import android.content.res.AssetManager;

/**
 * The native engine's JNI entry points, in the forms that ZufflinActivity calls.
 */
public class ZufflinNative {

	static {
		// Loading in the static initialiser means the library is in place before any native method
		// of this class can be called; if it cannot be found, initialising the class fails.
		System.loadLibrary("zufflin");
	}

	/**
	 * Under JNI each name is bound to a symbol in the native library built from this package,
	 * class and method name, so renaming or moving any of them breaks that binding.
	 */
	public static native void initialisePlatform(Object reserved, AssetManager assets, String filesPath, boolean debug, int storeSystem);
	public static native void addPakFile(String path);
	public static native void initialiseEngine();
	public static native void exit();

	public static native void pauseMainLoop();
	public static native void resumeMainLoop();

	public static native void setScreenOrientation(int rotation);
	public static native void setAccelerometer(float x, float y, float z);
	public static native void inputDeviceAdded(int deviceId);
	public static native void inputDeviceRemoved(int deviceId);
	public static native void backPressed();

	public static native boolean isKindleFire();
}

/*
 * Contract for code that must follow ZufflinActivity's lifecycle, added and removed through the
 * activity's listener methods.
 */
package com.ralroren.zufflin;

import android.content.Intent;
import android.os.Bundle;

/**
 * The activity callbacks that ZufflinActivity forwards to its registered listeners.
 */
public interface ZufflinActivityListener {
	void onStart();
	void onStop();
	void onPause();
	void onResume();
	void onDestroy();
	void onSaveInstanceState(Bundle outState);
	/**
	 * Receives every result the activity gets, whatever its request code, so an implementation
	 * must check requestCode itself.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}

// Part of the native engine's stand-in: has Robolectric call ShadowZufflinNative's resetter after
// each test (shadows listed only in robolectric.properties get no reset of their own).
package com.ralroren.zufflin.engine;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class EngineShadowProvider implements ShadowProvider {
	@Override
	public void reset(ClassTracker classTracker) {
		ShadowZufflinNative.reset();
	}

	@Override
	public String[] getProvidedPackageNames() {
		return new String[0];
	}

	@Override
	public Collection<Map.Entry<String, String>> getShadows() {
		return Collections.emptyList();
	}
}

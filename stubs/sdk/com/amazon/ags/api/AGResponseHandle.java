// Stand-in for Amazon GameCircle (a sign-in and achievements service, not to be had here): called
// members only.
// Holds a finished answer and hands it to the callback as it is set.
package com.amazon.ags.api;

public class AGResponseHandle<T> {
	private final T response;

	public AGResponseHandle(T response) {
		this.response = response;
	}

	public void setCallback(AGResponseCallback<T> callback) {
		callback.onComplete(response);
	}
}

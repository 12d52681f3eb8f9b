// Stand-in for Google Play services (sign-in and games services, not to be had here): called members
// only.
// A task that is already complete, with a result or an exception; listeners run as they are added.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
	private final T result;
	private final Exception exception;

	private Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public static <T> Task<T> forResult(T result) {
		return new Task<T>(result, null);
	}

	public static <T> Task<T> forException(Exception exception) {
		return new Task<T>(null, exception);
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	/**
	 * On failure this throws IllegalStateException; the real Task throws
	 * RuntimeExecutionException.
	 */
	public T getResult() {
		if (exception != null) {
			throw new IllegalStateException(exception);
		}
		return result;
	}

	public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
		if (exceptionType.isInstance(exception)) {
			throw exceptionType.cast(exception);
		}
		return getResult();
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
		if (isSuccessful()) {
			listener.onSuccess(result);
		}
		return this;
	}

	public Task<T> addOnFailureListener(OnFailureListener listener) {
		if (!isSuccessful()) {
			listener.onFailure(exception);
		}
		return this;
	}

	public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}
}

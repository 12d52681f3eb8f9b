// Stand-in for Google Play services (sign-in and games services, not to be had here): called members
// only.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
	/** The code of a call that needs a signed-in account. */
	public static final int SIGN_IN_REQUIRED = 4;

	private final int statusCode;

	public ApiException(int statusCode) {
		super("status " + statusCode);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}

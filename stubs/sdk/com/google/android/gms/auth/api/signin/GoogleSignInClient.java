// Stand-in for Google Play services (sign-in and games services, not to be had here): called members
// only.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.stub.SIGN_IN";

	GoogleSignInClient() {
	}

	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN);
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.lastAccount;
		if (account == null) {
			return Task.forException(new ApiException(ApiException.SIGN_IN_REQUIRED));
		}
		return Task.forResult(account);
	}

	public Task<Void> signOut() {
		GoogleSignIn.lastAccount = null;
		return Task.forResult(null);
	}
}

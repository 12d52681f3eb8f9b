// Stand-in for Google Play services (sign-in and games services, not to be had here): called members
// only.
// A sign-in result that names an account in AccountManager.KEY_ACCOUNT_NAME signs it in; any other
// result fails. The last signed-in account is kept until a client signs out.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
	static GoogleSignInAccount lastAccount;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		if (name == null || name.isEmpty()) {
			return Task.forException(new ApiException(ApiException.SIGN_IN_REQUIRED));
		}
		if (lastAccount == null || !lastAccount.name.equals(name)) {
			lastAccount = new GoogleSignInAccount(name);
		}
		return Task.forResult(lastAccount);
	}

	/**
	 * Kept only in memory, so unlike the real call it is gone after a restart.
	 */
	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return lastAccount;
	}
}

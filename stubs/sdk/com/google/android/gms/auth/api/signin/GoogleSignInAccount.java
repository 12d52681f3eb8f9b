// Stand-in for Google Play services (sign-in and games services, not to be had here): called members
// only.
// An account keeps the achievements it unlocked and the scores it submitted.
package com.google.android.gms.auth.api.signin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleSignInAccount {
	public final String name;
	public final Set<String> unlocked = new HashSet<String>();
	public final Map<String, Long> scores = new HashMap<String, Long>();

	GoogleSignInAccount(String name) {
		this.name = name;
	}
}

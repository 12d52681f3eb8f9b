// Stand-in for Google Mobile Ads (an ad service, not to be had here): called members only.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String appId) {
	}
}

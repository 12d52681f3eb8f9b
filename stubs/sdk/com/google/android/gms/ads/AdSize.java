// Stand-in for Google Mobile Ads (an ad service, not to be had here): called members only.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}

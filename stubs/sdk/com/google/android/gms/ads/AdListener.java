// Stand-in for Google Mobile Ads (an ad service, not to be had here): each callback does nothing
// unless overridden.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}

	public void onAdImpression() {
	}

	public void onAdClicked() {
	}
}

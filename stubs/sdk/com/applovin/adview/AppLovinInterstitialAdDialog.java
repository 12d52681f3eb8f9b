// Stand-in for the AppLovin SDK (an ad service, not to be had here): called members only.
// The placeholder has nothing to watch: an ad is displayed, then hidden at once. A null ad shows
// nothing. The ads shown are kept in order.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

import java.util.ArrayList;
import java.util.List;

public class AppLovinInterstitialAdDialog {
	public static final List<AppLovinAd> shown = new ArrayList<AppLovinAd>();
	private AppLovinAdDisplayListener listener;

	AppLovinInterstitialAdDialog() {
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		this.listener = listener;
	}

	public void showAndRender(AppLovinAd ad) {
		if (ad == null) {
			return;
		}
		shown.add(ad);
		if (listener != null) {
			listener.adDisplayed(ad);
			listener.adHidden(ad);
		}
	}
}

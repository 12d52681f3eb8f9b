// Stand-in for the AppLovin SDK (an ad service, not to be had here): called members only.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
	void adDisplayed(AppLovinAd ad);

	void adHidden(AppLovinAd ad);
}

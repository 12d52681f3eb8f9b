// Stand-in for the AppLovin SDK (an ad service, not to be had here): called members only.
// A zone id gets an ad for that zone; a null or empty one fails.
package com.applovin.sdk;

public class AppLovinAdService {
	/** The code that a load without a zone fails with. */
	public static final int NO_ZONE = -1;

	/**
	 * Calls back at once, with no network load.
	 */
	public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
		if (zoneId == null || zoneId.isEmpty()) {
			listener.failedToReceiveAd(NO_ZONE);
		} else {
			listener.adReceived(new AppLovinAd(zoneId));
		}
	}
}

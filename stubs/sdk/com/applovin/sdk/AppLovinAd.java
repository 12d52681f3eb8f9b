// Stand-in for the AppLovin SDK (an ad service, not to be had here): called members only.
package com.applovin.sdk;

public class AppLovinAd {
	private final String zoneId;

	AppLovinAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneId() {
		return zoneId;
	}
}

/*
 * Loads and shows AppLovin interstitial ads. The constructor initializes the SDK and registers for
 * activity callbacks. createVideo requests the next ad for a zone and stores it in loadedAd when
 * it arrives. showVideoAdvert displays loadedAd in a new dialog and, once that ad is hidden,
 * requests another for the same zone. Showing relies on an ad that createVideo has already
 * delivered. The lifecycle callbacks and destroy do nothing.
 */
package com.ralroren.zufflin.AppLovin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinSdk;
import com.ralroren.zufflin.ZufflinActivity;
import com.ralroren.zufflin.ZufflinActivityListener;

public class AppLovin implements ZufflinActivityListener {
	
    /**
     * The last ad delivered by a load. Each adReceived replaces it, and it stays set after being
     * shown until the next ad arrives.
     */
    private AppLovinAd loadedAd;

	public AppLovin()
	{
		ZufflinActivity.getActivity().addActivityListener(this);
		
        Log.v("App Lovin", "Created AppLovin");

		AppLovinSdk.initializeSdk(ZufflinActivity.getActivity().getApplicationContext());
	}
	
	/**
	 * Returns at once, and loadedAd changes only when adReceived fires later. A failed load leaves
	 * the previous ad in place.
	 */
	public void createVideo(String zoneId){
        AppLovinAdService adService = AppLovinSdk.getInstance( ZufflinActivity.getActivity().getApplicationContext() ).getAdService();

		AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
				loadedAd = appLovinAd;
			}

			@Override
			public void failedToReceiveAd(int i) {

			}
		};

		adService.loadNextAdForZoneId(zoneId, adLoadListener);
	}

	/**
	 * Displays whatever loadedAd holds at call time, using a new dialog on each call.
	 */
	public void showVideoAdvert(String zoneId){
        // Create your interstitial, and display it.
        final AppLovinInterstitialAdDialog theDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( ZufflinActivity.getActivity().getApplicationContext() ), ZufflinActivity.getActivity().getApplicationContext() );

        AppLovinAdDisplayListener theListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                Log.v("zAppLovinAds_Android", "adDisplayed");
            }

            // When the ad closes, a new load starts for that ad's zone so a fresh ad is ready for
            // the next show.
            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Log.v("zAppLovinAds_Android", "adHidden");

				// Load the next ad for the same zone
				createVideo(appLovinAd.getZoneId());
            }
        };

        theDialog.setAdDisplayListener( theListener );

        theDialog.showAndRender( loadedAd );
    }
	
	
	// Native callbacks
	protected native void onAdDisplayed();
	protected native void onAdHidden();

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	

	public void destroy() {
	}
}

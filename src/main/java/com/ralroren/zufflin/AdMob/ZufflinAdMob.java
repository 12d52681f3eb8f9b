/*
 * Places one smart banner ad at the bottom of the activity layout and shows or hides it. The first
 * showBannerAd builds, loads and attaches the banner. Later calls only make it visible again, and
 * dismissBannerAd hides it. Both post their view work to the main looper, so the banner changes
 * after they return. getBannerAdSize reports the banner's current size. The video and availability
 * calls do nothing, and onDestroy releases the banner.
 */
package com.ralroren.zufflin.AdMob;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralroren.zufflin.ZufflinActivity;
import com.ralroren.zufflin.ZufflinActivityListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Shows a banner pinned to the bottom of the activity layout. Of the activity lifecycle callbacks,
 * only onDestroy acts: it destroys the banner.
 */
public class ZufflinAdMob implements ZufflinActivityListener{

	
	/**
	 * Created by the first showBannerAd and kept afterwards. It is null until that posted runnable
	 * has run, so a getBannerAdSize or dismissBannerAd called straight after the first show finds
	 * no banner.
	 */
	private AdView 		adView;
	
	boolean adsFetched = false;

	/**
	 * Initializes the Mobile Ads SDK with the app key and registers for activity callbacks. The
	 * activity returned by ZufflinActivity.getActivity() must already exist.
	 */
	public ZufflinAdMob(String AdMobAppKey){
		MobileAds.initialize(ZufflinActivity.getActivity(), AdMobAppKey);
		ZufflinActivity.getActivity().addActivityListener(this);
	 }
	
	/**
	 * The zone name becomes the banner's ad unit id only when the banner is first built. Later
	 * calls reuse the existing banner and ignore the argument.
	 */
	public void showBannerAd(String zoneName) {
		
		//Show banners only at the bottom.
		
		final String theZoneName = zoneName;
		
		// Posting to the main looper lets callers use any thread, since views may only be changed
		// on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				
				if(adView == null) {
					//There isn't one
					adView = new AdView ( ZufflinActivity.getActivity() );

					adView.setAdSize(AdSize.SMART_BANNER);
					adView.setAdUnitId(theZoneName);
					
					adView.loadAd(new AdRequest.Builder().build());
					
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
					
					// The bottom-alignment rule takes effect only when the parent is a
					// RelativeLayout.
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					
				    ZufflinActivity.getActivity().getOurLayout().addView(adView, params);
				    // OurAdListener overrides every event with an empty body, so load results are
				    // not passed on.
				    adView.setAdListener(new OurAdListener());
				} else {
					//Just show it then.
					adView.setVisibility(View.VISIBLE);
				}
								
			}
		});
		
	}
	
	public void showVideoAdvert(String zoneName) {
	    
	}
	
	/**
	 * Returns false for every zone.
	 */
	public boolean isAvailable(String zoneName) {
		return false;
	}
	
	/**
	 * Returns the banner's drawing rect as "width,height" in pixels. For example, a 320 by 50 rect
	 * gives "320,50", and a banner not yet laid out gives "0,0". Before the banner exists it
	 * returns an empty string.
	 */
	public String getBannerAdSize() {
		Rect rect = new Rect();
		if(adView != null) {
			
			adView.getDrawingRect(rect);
			
			return Integer.toString(rect.width()) + "," + Integer.toString(rect.height());
		}
		else {
			return "";
		}
	}
	
	/**
	 * GONE also frees the banner's layout space. The banner is kept, so the next showBannerAd
	 * makes it VISIBLE without reloading. Does nothing before the banner exists.
	 */
	public void dismissBannerAd() {
		if(adView != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
		    		adView.setVisibility(View.GONE);
					
				}
			});
		}
	}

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
		// No banner exists if showBannerAd never ran.
		if(adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	
	class OurAdListener extends AdListener {
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdLoaded() {
		}
		
	    @Override
	    public void onAdOpened() {
	    }
		
	    @Override
	    public void onAdLeftApplication() {
	    }
		
	    @Override
	    public void onAdClosed() {
	    }

		@Override
		public void onAdImpression() {
			
		}

		@Override
		public void onAdClicked() {
			
		}

	}
	
}

// Stand-in for Google Mobile Ads' banner (an ad service, not to be had here): a plain placeholder
// in one solid colour, as wide as its parent allows and 50dp high. It loads no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 193, 7));
	}

	/**
	 * Ignored: the height stays 50dp, unlike a real smart banner.
	 */
	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Dropped, so no callback ever fires.
	 */
	public void setAdListener(AdListener listener) {
	}

	/** Nothing was loaded, so there is nothing to release. */
	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (50 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}
}

/*
 * Decides for the overlay web view which links it loads itself and which it hands to the activity.
 */
package com.ralroren.zufflin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps pages and their http(s) links inside the overlay web view. Any other link goes to the
 * activity's openUrl.
 */
public class ZufflinWebViewClient extends WebViewClient {

	private final ZufflinActivity activity;

	public ZufflinWebViewClient(ZufflinActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		// openUrl starts a view intent for the link, and returning true tells the WebView not to
		// load it.
		activity.openUrl(url);
		return true;
	}
}

// Stand-in for the mobile-ads SDK's full-screen ad: no ad network here, so an ad never loads,
// isLoaded() stays false and show() displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdRequest lastRequest;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Keeps the request; nothing is fetched, so the ad stays unloaded.
	 */
	public void loadAd(AdRequest request) {
		lastRequest = request;
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Nothing is loaded, so nothing is shown.
	 */
	public void show() {
	}
}

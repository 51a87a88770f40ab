// Stand-in for the mobile-ads SDK's full-screen ad: no ad network here, so it keeps nothing, an
// ad never loads, isLoaded() stays false and show() displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Nothing is fetched, so the ad stays unloaded.
	 */
	public void loadAd(AdRequest request) {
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

/*
 * Calls the points screen's showAds when the shared ad controller reports isRewarded; otherwise
 * tells the user no videos are available.
 */
package com.telridex.murtastic;

import android.view.View;

class GetPointsVideoListener implements View.OnClickListener {

	final GetPointsActivity activity;

	GetPointsVideoListener(GetPointsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {		
		if (MainActivity.getAdController().isRewarded()) {
			activity.showAds();
		} else {
			DialogFactory.createDialog(activity, "No videos available. Please check back later").show();
		}
	}

}

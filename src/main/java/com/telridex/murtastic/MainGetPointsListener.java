/*
 * Opens the points screen from the main screen only when a network connection is present; offline,
 * it shows a dialog asking the user to connect instead.
 */
package com.telridex.murtastic;

import android.content.Intent;
import android.view.View;

class MainGetPointsListener implements View.OnClickListener {

	final MainActivity activity;

	MainGetPointsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isNetworkConnected()){
			Intent getPoints = new Intent(activity.getApplicationContext(), GetPointsActivity.class);
			activity.startActivity(getPoints);
		} else {
			DialogFactory.createDialog(activity, "Please connect to the internet to use this feature.").show();
		}

	}

}

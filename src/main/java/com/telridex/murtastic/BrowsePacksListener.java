/*
 * Opens the design pack browser only while a network connection is present; otherwise it shows a
 * dialog asking the user to connect.
 */
package com.telridex.murtastic;

import android.content.Intent;
import android.view.View;

class BrowsePacksListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	BrowsePacksListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isNetworkConnected()){
			// The shared checker's saveLatest runs before the browser starts, and only on the
			// connected path.
			MainActivity.latestDesignChecker.saveLatest();
			Intent designPackIntent = new Intent(activity.getApplicationContext(), DesignPackBrowseActivity.class);
			activity.startActivity(designPackIntent);
		} else {
			DialogFactory.createDialog(activity, "Please connect to the internet to use this feature.").show();
		}
	}

}

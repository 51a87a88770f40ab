/*
 * Opens the save screen only when saved work exists and the device is online.
 */
package com.telridex.murtastic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class SavePackListener implements View.OnClickListener {

	final MainActivity activity;
	private final SharedPreferences preferences;

	SavePackListener(MainActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v) {
		// Saved pages are checked first, so with no total_page entry the user gets the create-new
		// message even while offline.
		if (preferences.getInt("total_page", 0) == 0){
			DialogFactory.createDialog(activity, "You do not have any existing wallpaper. Get started by creating a new one!").show();
		} else {
			// With pages present, the network check decides between opening the save screen and
			// asking the user to connect.
			if (activity.isNetworkConnected()){
				Intent setPage = new Intent(activity.getApplicationContext(), SaveActivity.class);
				activity.startActivity(setPage);
			} else {
				DialogFactory.createDialog(activity, "Please connect to the internet to use this feature.").show();
			}
		}		
	}

}

/*
 * Reopens the editor on existing work with isNew set to false in the intent extras; otherwise it
 * shows a dialog suggesting a new wallpaper.
 */
package com.telridex.murtastic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

class OpenModListener implements View.OnClickListener {

	final MainActivity activity;
	private final SharedPreferences prefs;

	OpenModListener(MainActivity activity, SharedPreferences prefs) {
		this.activity = activity;
		this.prefs = prefs;
	}

	@Override
	public void onClick(View v) {
		// A missing total_page entry reads as 0, so with nothing saved the user gets the dialog
		// rather than an editor with no pages.
		if (prefs.getInt("total_page", 0) == 0){
			DialogFactory.createDialog(activity, "You do not have any existing wallpaper. Get started by creating a new one!").show();
		} else {
			Intent startMod = new Intent(activity.getApplicationContext(), ModActivity.class);
			Bundle startBundle = new Bundle();
			startBundle.putBoolean("isNew", false);
			startMod.putExtras(startBundle);
			activity.startActivity(startMod);
		}
	}

}

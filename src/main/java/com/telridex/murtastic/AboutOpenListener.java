/*
 * Starts the about screen when clicked on the main screen, building the intent from the
 * application context rather than from the activity.
 */
package com.telridex.murtastic;

import android.content.Intent;
import android.view.View;

class AboutOpenListener implements View.OnClickListener {

	final MainActivity activity;

	AboutOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent aboutIntent = new Intent(activity.getApplicationContext(), AboutActivity.class);
		activity.startActivity(aboutIntent);
	}

}

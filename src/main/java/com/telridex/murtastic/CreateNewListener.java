/*
 * Starts ModActivity with the isNew extra set to true. The intent is built from the application
 * context and started from MainActivity, so MainActivity stays below the editor.
 */
package com.telridex.murtastic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the editor for a new wallpaper.
 */
class CreateNewListener implements View.OnClickListener {

	final MainActivity activity;

	CreateNewListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent startMod = new Intent(activity.getApplicationContext(), ModActivity.class);
		Bundle startBundle = new Bundle();
		startBundle.putBoolean("isNew", true);
		startMod.putExtras(startBundle);
		activity.startActivity(startMod);
	}

}

/*
 * Starts MainActivity and then finishes the splash activity, so that pressing back does not return
 * to the splash screen.
 */
package com.telridex.murtastic;

import android.content.Intent;

class NavigateToMainTask implements Runnable {
	final SplashActivity activity;

	NavigateToMainTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent mainIntent = new Intent(activity.getApplicationContext(), MainActivity.class); 
	  	activity.startActivity(mainIntent);
	  	activity.finish();
	}
}

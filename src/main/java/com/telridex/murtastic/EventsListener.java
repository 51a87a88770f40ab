/*
 * Answers a click on the main screen's events entry with a fixed dialog saying no events are
 * available.
 */
package com.telridex.murtastic;

import android.view.View;

class EventsListener implements View.OnClickListener {

	final MainActivity activity;
	
	EventsListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogFactory.createDialog(activity, "No events at the moment. Check back later!").show();
	}

}

/*
 * Each click is handed to GetPointsActivity.closeActivity; the listener keeps no state besides
 * that activity.
 */
package com.telridex.murtastic;

import android.view.View;

class GetPointsCloseListener implements View.OnClickListener {

	final GetPointsActivity activity;

	GetPointsCloseListener(GetPointsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}

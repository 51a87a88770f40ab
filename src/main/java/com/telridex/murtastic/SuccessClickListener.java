package com.telridex.murtastic;

import android.view.View;

/**
 * Passes the click to SuccessActivity.closeActivity and does nothing else.
 */
class SuccessClickListener implements View.OnClickListener {
	final SuccessActivity activity;

	SuccessClickListener(SuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}

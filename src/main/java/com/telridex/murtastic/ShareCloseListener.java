/*
 * Finishes the share activity when the attached view is clicked.
 */
package com.telridex.murtastic;

import android.view.View;

class ShareCloseListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareCloseListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Forwards a click on the pack's second action button to the detail activity's onDownloadClicked.
 */
package com.telridex.murtastic;

import android.view.View;

class PackSecondActionClickListener implements View.OnClickListener {
	final DesignPackDetailActivity activity;
	
	PackSecondActionClickListener(DesignPackDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onDownloadClicked();
	}
}

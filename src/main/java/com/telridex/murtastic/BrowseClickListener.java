/*
 * Click handler that asks the browse activity to cancel its loading, whichever view was clicked.
 */
package com.telridex.murtastic;

import android.view.View;

class BrowseClickListener implements View.OnClickListener {
	final DesignPackBrowseActivity activity;
	
	BrowseClickListener(DesignPackBrowseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
    	activity.cancelLoading();
	}
}

/*
 * Click handler that calls the detail activity's exit for whichever view was clicked.
 */
package com.telridex.murtastic;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
	final DesignPackDetailActivity activity;
	
	DetailClickListener(DesignPackDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.exit();				
	}
}

/*
 * Closes the detail activity's purchase dialog on click. purchaseDialog must already be set when a
 * click arrives.
 */
package com.telridex.murtastic;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DesignPackDetailActivity activity;
	
	DismissClickListener(DesignPackDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.purchaseDialog.dismiss();
	}
}

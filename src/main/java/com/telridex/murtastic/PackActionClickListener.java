/*
 * Forwards a click on the pack's main action button to the detail activity's onPurchaseClicked.
 */
package com.telridex.murtastic;

import android.view.View;

class PackActionClickListener implements View.OnClickListener {
	final DesignPackDetailActivity activity;
	
	PackActionClickListener(DesignPackDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onPurchaseClicked();
	}
}

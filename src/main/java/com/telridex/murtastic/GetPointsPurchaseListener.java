/*
 * Starts a points purchase only while the billing service is connected; while billingService is
 * null, before connection or after a disconnect, it shows an error dialog.
 */
package com.telridex.murtastic;

import android.view.View;

class GetPointsPurchaseListener implements View.OnClickListener {

	final GetPointsActivity activity;

	GetPointsPurchaseListener(GetPointsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.billingService != null) {
			activity.buyPoints();
		} else {
			DialogFactory.createDialog(activity, "Something went wrong. Please try again later").show();
		}
	}

}

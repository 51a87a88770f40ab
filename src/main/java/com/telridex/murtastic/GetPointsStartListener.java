package com.telridex.murtastic;

import android.view.View;

class GetPointsStartListener implements View.OnClickListener {

	final GetPointsActivity activity;

	GetPointsStartListener(GetPointsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}

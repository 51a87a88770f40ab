/*
 * Ends an editing session: saves the pages, opens the success screen, finishes the editor, then
 * calls showInterstitial.
 */
package com.telridex.murtastic;

import android.content.Intent;
import android.view.View;

class FinishModListener implements View.OnClickListener {

	final ModActivity activity;

	FinishModListener(ModActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Pages are saved first, so they are stored before the editor finishes.
		activity.savePages();
		Intent challengeIntent = new Intent(activity, SuccessActivity.class);
		activity.startActivity(challengeIntent);
		activity.finish();
		activity.showInterstitial();
	}

}

/*
 * Shows a system chooser over the about screen's prepared email intent when clicked, so the user
 * picks which email app handles it.
 */
package com.telridex.murtastic;

import android.content.Intent;
import android.view.View;

class AboutEmailListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutEmailListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(Intent.createChooser(activity.emailIntent, "Choose Email Client"));
	}

}

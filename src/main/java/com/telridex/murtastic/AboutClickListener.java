/*
 * Ends the AboutActivity through its closeActivity method whenever the view this listener is
 * attached to is clicked.
 */
package com.telridex.murtastic;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutClickListener(AboutActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeActivity();
	}
}

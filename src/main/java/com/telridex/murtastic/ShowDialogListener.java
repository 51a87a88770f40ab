/*
 * Shows the one dialog instance it was given each time the bound view is clicked.
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.view.View;

class ShowDialogListener implements View.OnClickListener {

	final ModActivity activity;
	private final Dialog dialog;

	ShowDialogListener(ModActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.show();
	}

}

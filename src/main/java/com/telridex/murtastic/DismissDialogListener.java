/*
 * Dismisses the dialog it was given when the bound view is clicked, leaving the editor's pages
 * untouched.
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final ModActivity activity;
	private final Dialog dialog;

	DismissDialogListener(ModActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

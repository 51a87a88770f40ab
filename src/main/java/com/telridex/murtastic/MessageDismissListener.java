/*
 * Dismisses the dialog it was built with whenever the view it is attached to is clicked.
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.view.View;

class MessageDismissListener implements View.OnClickListener {
	private final Dialog dialog;

	MessageDismissListener(Dialog dialog) {
		this.dialog = dialog;		
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

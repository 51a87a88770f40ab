/*
 * Lowers the size shown in the dialog's field by one, stopping at zero, then writes it to the
 * current page's text style and invalidates the canvas.
 */
package com.telridex.murtastic;

import android.view.View;
import android.widget.TextView;

class DecrementClickListener implements View.OnClickListener {
	private final TextView textView;
	final TextSizeDialog dialog;

	DecrementClickListener(TextSizeDialog dialog, TextView textView) {
		this.dialog = dialog;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int val = 0;
		// An empty field counts as 0 and stays 0. For example, "12" becomes 11.
		if(!textView.getText().toString().equals("")) {
			val = Integer.parseInt(textView.getText().toString());
		}
		if(val != 0) {
			val--;
		}
		textView.setText("" + val);
		((ModActivity)dialog.getActivity()).getCurrentPage().getTextStyle().setTextSizeDp(val);
		((ModActivity)dialog.getActivity()).invalidateCanvas();
	}

}

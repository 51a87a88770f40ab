/*
 * Raises the size shown in the dialog's field by one, capped at 999, then applies it to the
 * current page's text style and invalidates the canvas.
 */
package com.telridex.murtastic;

import android.view.View;
import android.widget.TextView;

class IncrementClickListener implements View.OnClickListener {
	private final TextView textView;
	final TextSizeDialog dialog;

	IncrementClickListener(TextSizeDialog dialog, TextView textView) {
		this.dialog = dialog;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int val = 0;
		if(!textView.getText().toString().equals(""))
			val = Integer.parseInt(textView.getText().toString());
		// Only an exact 999 stops the increase: 998 becomes 999, and 999 stays 999. An empty field
		// counts as 0, so it becomes 1.
		if(val != 999) val++;
		textView.setText("" + val);
		((ModActivity)dialog.getActivity()).getCurrentPage().getTextStyle().setTextSizeDp(val);
		((ModActivity)dialog.getActivity()).invalidateCanvas();
	}

}

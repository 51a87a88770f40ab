/*
 * Builds a full-height message dialog on a transparent window that shows the given text. A tap on
 * the wrapper view dismisses it. The dialog is returned unshown, so the caller must call show().
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

public class DialogFactory {

	public static Dialog createDialog(Context context, String text) {
		Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.simple_dialog_template);
		TextView tv = (TextView)dialog.findViewById(R.id.dialog_text);
		tv.setText(text);
		
		dialog.findViewById(R.id.wrapper).setOnClickListener(
			new MessageDismissListener(dialog)
		);

		return dialog;
	}


}

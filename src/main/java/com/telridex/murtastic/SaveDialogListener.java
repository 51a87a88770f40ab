/*
 * Click handler that closes the edit dialog and copies the text input into the current page's text
 * item; it is the counterpart of EditTextClickListener, which loads that text before showing the
 * dialog.
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.view.View;

class SaveDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    final ModActivity activity;

    SaveDialogListener(ModActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((SlideSettings) activity.pages.get(activity.currentPageIndex)).getTextStyle().setText(activity.textInput.getText().toString());
    }
}

/*
 * Click handler that fills the activity's text input with the current page's saved text and then
 * shows the edit dialog; SaveDialogListener copies the edited text back.
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.view.View;

class EditTextClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final ModActivity activity;

    EditTextClickListener(ModActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.textInput.setText(((SlideSettings) activity.pages.get(activity.currentPageIndex)).getTextStyle().getText());
        dialog.show();
    }
}

/*
 * Closes the confirm dialog and does nothing else. The dialog is a field on ModActivity that all
 * three navigate listeners share.
 */
package com.telridex.murtastic;

import android.view.View;

class NavigateCancelListener implements View.OnClickListener {
    final ModActivity activity;

    NavigateCancelListener(ModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the shared confirmDialog that NavigateBackListener shows.
        activity.confirmDialog.dismiss();
    }
}

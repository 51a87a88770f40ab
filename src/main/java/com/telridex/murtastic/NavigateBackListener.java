/*
 * Shows ModActivity's confirmDialog on click; NavigateCancelListener dismisses that dialog and
 * NavigateConfirmListener calls closeConfirmAndExit.
 */
package com.telridex.murtastic;

import android.view.View;

class NavigateBackListener implements View.OnClickListener {
    final ModActivity activity;

    NavigateBackListener(ModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Shows confirmDialog, the same instance NavigateCancelListener dismisses.
        activity.confirmDialog.show();
    }
}

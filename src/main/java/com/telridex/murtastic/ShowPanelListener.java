package com.telridex.murtastic;

import android.view.View;

class ShowPanelListener implements View.OnClickListener {
    final ModActivity activity;

    ShowPanelListener(ModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Shows confirmDialog, the same instance DismissDialogListener2 dismisses.
        activity.confirmDialog.show();
    }
}

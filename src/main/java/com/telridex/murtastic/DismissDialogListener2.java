package com.telridex.murtastic;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final ModActivity activity;

    DismissDialogListener2(ModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the shared confirmDialog that ShowPanelListener shows.
        activity.confirmDialog.dismiss();
    }
}

/*
 * The confirm click is handed straight to closeConfirmAndExit; any closing or exiting happens
 * there, not in this listener.
 */
package com.telridex.murtastic;

import android.view.View;

class NavigateConfirmListener implements View.OnClickListener {
    final ModActivity activity;

    NavigateConfirmListener(ModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only calls closeConfirmAndExit on the activity.
        activity.closeConfirmAndExit();
    }
}

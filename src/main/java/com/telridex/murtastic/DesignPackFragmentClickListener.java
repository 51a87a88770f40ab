/*
 * Click handler that always shows the design pack dialog under the tag "DESIGN_PACK_FRAGMENT"
 * using the activity's support fragment manager, with no check on the current pack.
 */
package com.telridex.murtastic;

import android.view.View;

class DesignPackFragmentClickListener implements View.OnClickListener {
    private final DesignPackDialogFragment navigator;
    final ModActivity activity;

    DesignPackFragmentClickListener(ModActivity activity, DesignPackDialogFragment navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        navigator.show(activity.getSupportFragmentManager(), "DESIGN_PACK_FRAGMENT");
    }
}

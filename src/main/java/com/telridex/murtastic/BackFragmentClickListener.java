/*
 * Click handler that always shows the background dialog under the tag "BACK_FRAGMENT" through the
 * activity's support fragment manager, with no check on the design pack.
 */
package com.telridex.murtastic;

import android.view.View;

class BackFragmentClickListener implements View.OnClickListener {
    private final BackgroundDialog switcher;
    final ModActivity activity;

    BackFragmentClickListener(ModActivity activity, BackgroundDialog switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        switcher.show(activity.getSupportFragmentManager(), "BACK_FRAGMENT");
    }
}

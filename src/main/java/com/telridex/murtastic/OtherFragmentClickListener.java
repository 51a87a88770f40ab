/*
 * Click handler that always shows the other-settings dialog under the tag "OTHER_FRAGMENT" through
 * the activity's support fragment manager, with no check on the page.
 */
package com.telridex.murtastic;

import android.view.View;

class OtherFragmentClickListener implements View.OnClickListener {
    private final OtherSettingFragment switcher;
    final ModActivity activity;

    OtherFragmentClickListener(ModActivity activity, OtherSettingFragment switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View view) {
        switcher.show(activity.getSupportFragmentManager(), "OTHER_FRAGMENT");

    }
}

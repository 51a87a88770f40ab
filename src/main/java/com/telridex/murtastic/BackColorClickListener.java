/*
 * Click handler that opens the colour picker dialog under the tag "COLOR_FRAGMENT" only when the
 * current design pack's colors string is non-null and splitCsv yields at least one entry;
 * otherwise it shows a message dialog.
 */
package com.telridex.murtastic;

import android.view.View;

class BackColorClickListener implements View.OnClickListener {
    private final ColorPickerDialog switcher;
    final ModActivity activity;

    BackColorClickListener(ModActivity activity, ColorPickerDialog switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {

        if (activity.getCurrentDesignPack().colors != null && DisplayUtils.splitCsv(activity.getCurrentDesignPack().colors).length > 0) {
            switcher.show(activity.getSupportFragmentManager(), "COLOR_FRAGMENT");
        } else {
            DialogFactory.createDialog(activity, "No colors available for this design pack.").show();
        }

    }
}

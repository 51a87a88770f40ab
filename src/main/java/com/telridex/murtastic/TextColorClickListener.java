/*
 * Guards the text color button. The ColorPickerDialog passed in at construction opens only when
 * the current design pack's colors split into entries; otherwise a one-off message dialog is
 * shown.
 */
package com.telridex.murtastic;

import android.view.View;

/**
 * Same check and COLOR_FRAGMENT tag as BackColorClickListener.
 */
class TextColorClickListener implements View.OnClickListener {
    private final ColorPickerDialog switcher;
    final ModActivity activity;

    TextColorClickListener(ModActivity activity, ColorPickerDialog switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View view) {
        // A null colors string short-circuits before splitCsv is called.
        if (activity.getCurrentDesignPack().colors != null && DisplayUtils.splitCsv(activity.getCurrentDesignPack().colors).length > 0) {
            switcher.show(activity.getSupportFragmentManager(), "COLOR_FRAGMENT");
        } else {
            // DialogFactory builds a new dialog on each such click.
            DialogFactory.createDialog(activity, "No colors available for this design pack.").show();
        }
    }
}

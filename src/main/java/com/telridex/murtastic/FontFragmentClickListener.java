/*
 * Click handler that opens the font dialog under the tag "FONT_FRAGMENT" when the current design
 * pack's fonts string is non-null and splitCsv returns at least one entry; otherwise it shows a
 * message dialog saying no fonts are available.
 */
package com.telridex.murtastic;

import android.view.View;

class FontFragmentClickListener implements View.OnClickListener {
    private final FontDialogFragment switcher;
    final ModActivity activity;

    FontFragmentClickListener(ModActivity activity, FontDialogFragment switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        if (activity.getCurrentDesignPack().fonts != null && DisplayUtils.splitCsv(activity.getCurrentDesignPack().fonts).length > 0) {
            switcher.show(activity.getSupportFragmentManager(), "FONT_FRAGMENT");
        } else {
            DialogFactory.createDialog(activity, "No fonts available for this design pack.").show();
        }
    }
}

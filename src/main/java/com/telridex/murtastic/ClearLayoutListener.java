/*
 * Click handler that dismisses the given dialog and then passes the given layout to
 * ImageUtils.recycleViews, in that order; onClick does not use the stored activity.
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

class ClearLayoutListener implements View.OnClickListener {
    private final Dialog dialog;
    private final LinearLayout layout;
    final ModActivity activity;

    ClearLayoutListener(ModActivity activity, Dialog dialog, LinearLayout layout) {
        this.activity = activity;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ImageUtils.recycleViews(layout);
    }
}

/*
 * Click handler that opens the animation picker dialog under the tag "ANIM_FRAGMENT" when the
 * current design pack has at least one image, and otherwise shows a message dialog instead.
 */
package com.telridex.murtastic;

import android.view.View;

class AnimFragmentClickListener implements View.OnClickListener {
    private final AnimationPickerDialog switcher;
    final ModActivity activity;

    AnimFragmentClickListener(ModActivity activity, AnimationPickerDialog switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {

        if (activity.getCurrentDesignPack().images.size() > 0) {
            switcher.show(activity.getSupportFragmentManager(), "ANIM_FRAGMENT");
        } else {
            DialogFactory.createDialog(activity, "No animations available for this design pack.").show();
        }

    }
}

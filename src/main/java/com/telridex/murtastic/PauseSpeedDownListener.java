/*
 * Click handler that lowers the displayed pause duration by 500, reading empty text as 0 and
 * leaving values under 500 unchanged (2000 becomes 1500, 300 stays 300), then shows the result and
 * stores it on the host activity's current page.
 */
package com.telridex.murtastic;

import android.view.View;
import android.widget.TextView;

class PauseSpeedDownListener implements View.OnClickListener {
    private final TextView display;
    final OtherSettingFragment fragment;

    PauseSpeedDownListener(OtherSettingFragment fragment, TextView display) {
        this.fragment = fragment;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        int value = 0;

        if (!display.getText().toString().equals("")) {
            value = Integer.parseInt(display.getText().toString());
        }

        if (value >= 500) {
            value -= 500;
        }

        display.setText("" + value);

        ((ModActivity) fragment.getActivity()).getCurrentPage().setPauseDuration(value);
    }
}

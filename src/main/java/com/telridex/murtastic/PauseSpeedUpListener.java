/*
 * Click handler that raises the displayed pause duration by 500 unless it is exactly 10000,
 * reading empty text as 0 (2000 becomes 2500, 10000 stays), then shows the value and stores it on
 * the host activity's current page.
 */
package com.telridex.murtastic;

import android.view.View;
import android.widget.TextView;

class PauseSpeedUpListener implements View.OnClickListener {
    private final TextView display;
    final OtherSettingFragment fragment;

    PauseSpeedUpListener(OtherSettingFragment fragment, TextView display) {
        this.fragment = fragment;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        int value = 0;

        if (!display.getText().toString().equals("")) {
            value = Integer.parseInt(display.getText().toString());
        }

        if (value != 10000) {
            value += 500;
        }

        display.setText("" + value);

        ((ModActivity) fragment.getActivity()).getCurrentPage().setPauseDuration(value);
    }
}

/*
 * Click handler that lowers the displayed typing speed by 50, reading empty text as 0 and leaving
 * values below 50 unchanged (50 becomes 0, 30 stays 30), then shows the result and stores it on
 * the host activity's current page.
 */
package com.telridex.murtastic;

import android.view.View;
import android.widget.TextView;

class TypeSpeedDownListener implements View.OnClickListener {
    final OtherSettingFragment fragment;
    private final TextView display;

    TypeSpeedDownListener(OtherSettingFragment fragment, TextView display) {
        this.fragment = fragment;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        int value = 0;


        if (!display.getText().toString().equals("")) {
            value = Integer.parseInt(display.getText().toString());
        }
        if (value >= 50) {
            value -= 50;
        }


        display.setText("" + value);
        ((ModActivity) fragment.getActivity()).getCurrentPage().setTypeSpeed(value);
    }
}

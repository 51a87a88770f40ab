/*
 * Click handler that adds 50 to the displayed typing speed unless it is exactly 1000, reading
 * empty text as 0 (950 becomes 1000, then 1000 stays), then shows and saves the value on the host
 * activity's current page.
 */
package com.telridex.murtastic;

import android.view.View;
import android.widget.TextView;

class TypeSpeedUpListener implements View.OnClickListener {
    private final TextView display;
    final OtherSettingFragment fragment;

    TypeSpeedUpListener(OtherSettingFragment fragment, TextView display) {
        this.fragment = fragment;

        this.display = display;
    }

    @Override
    public void onClick(View view) {
        int value = 0;


        if (!display.getText().toString().equals("")) {
            value = Integer.parseInt(display.getText().toString());
        }

        if (value != 1000) {
            value += 50;
        }

        display.setText("" + value);
        ((ModActivity) fragment.getActivity()).getCurrentPage().setTypeSpeed(value);
    }
}

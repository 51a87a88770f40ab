package com.telridex.murtastic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Settings dialog for the current page's pause duration and typing speed; the object returned by
 * h() must be a ModActivity.
 */
public class OtherSettingFragment extends android.support.v4.app.e {
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Transparent window background so only the inflated layout shows.
        a().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.other_setting_dialog, container, false);


        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        a(1, 0);
    }


    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        TextView pauseSpeed = (TextView) l().findViewById(R.id.pause_speed_text);
        TextView typingSpeed = (TextView) l().findViewById(R.id.type_speed_text);

        // Shows the raw int; the step listeners parse this text back, so it must stay plain
        // digits.
        pauseSpeed.setText("" + ((ModActivity) h()).getCurrentPage().getPauseDuration());
        typingSpeed.setText("" + ((ModActivity) h()).getCurrentPage().getTypeSpeed());

        TextView psup = (TextView) l().findViewById(R.id.pause_speed_in);
        // Each listener gets the TextView it updates; steps are 500 for pause and 50 for typing
        // speed.
        psup.setOnClickListener(new PauseSpeedUpListener(this, pauseSpeed));

        TextView psdo = (TextView) l().findViewById(R.id.pause_speed_de);
        psdo.setOnClickListener(new PauseSpeedDownListener(this, pauseSpeed));

        TextView tsup = (TextView) l().findViewById(R.id.type_speed_in);
        tsup.setOnClickListener(new TypeSpeedUpListener(this, typingSpeed));

        TextView tsdo = (TextView) l().findViewById(R.id.type_speed_de);
        tsdo.setOnClickListener(new TypeSpeedDownListener(this, typingSpeed));
    }

    @Override
    public void n() {
        super.n();

    }


}

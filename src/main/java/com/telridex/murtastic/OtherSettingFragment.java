/*
 * Builds its view from other_setting_dialog and, once the host activity exists, copies both of the
 * current page's values into two text views. It gives each value an up and a down button, each
 * with its own listener. Each listener parses the number from that text view, steps it, shows the
 * new number and writes it back to the same page. The text views are therefore the listeners' only
 * source of the current value.
 */
package com.telridex.murtastic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Settings dialog for the current page's pause duration and typing speed; the object returned by
 * getActivity() must be a ModActivity.
 */
public class OtherSettingFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.other_setting_dialog, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView pauseSpeed = (TextView) getView().findViewById(R.id.pause_speed_text);
        TextView typingSpeed = (TextView) getView().findViewById(R.id.type_speed_text);

        // The values are shown as plain integers because the step listeners read this text back
        // with Integer.parseInt.
        pauseSpeed.setText("" + ((ModActivity) getActivity()).getCurrentPage().getPauseDuration());
        typingSpeed.setText("" + ((ModActivity) getActivity()).getCurrentPage().getTypeSpeed());

        TextView psup = (TextView) getView().findViewById(R.id.pause_speed_in);
        psup.setOnClickListener(new PauseSpeedUpListener(this, pauseSpeed));

        TextView psdo = (TextView) getView().findViewById(R.id.pause_speed_de);
        psdo.setOnClickListener(new PauseSpeedDownListener(this, pauseSpeed));

        TextView tsup = (TextView) getView().findViewById(R.id.type_speed_in);
        tsup.setOnClickListener(new TypeSpeedUpListener(this, typingSpeed));

        TextView tsdo = (TextView) getView().findViewById(R.id.type_speed_de);
        tsdo.setOnClickListener(new TypeSpeedDownListener(this, typingSpeed));
    }
}

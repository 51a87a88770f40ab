/*
 * Dialog fragment that previews a design pack's animated GIF. In onActivityCreated it finds the
 * layout's container view and asks the host activity for the design pack object. It then calls
 * addAnimation, which adds an AnimatedGifView built from the pack's "animatedGif" file URL, full
 * width and 100 dp tall. addAnimation writes into container, so it needs onActivityCreated to have
 * set that field first.
 */
package com.telridex.murtastic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.parse.ParseFile;
import com.parse.ParseObject;

public class AnimatePreviewFragment extends DialogFragment {
    private RelativeLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.animate_preview_dialog, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    public void addAnimation(ParseObject designPack) {
        // The pack must hold a file under "animatedGif"; its URL is what the GIF view loads.
        ParseFile file = designPack.getParseFile("animatedGif");
        AnimatedGifView gif = new AnimatedGifView(getActivity(), file.getUrl());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(100)
                );

        gif.setLayoutParams(params);

        container.addView(gif);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        container = (RelativeLayout) getView().findViewById(R.id.container);

        // The object returned by getActivity() must be a DesignPackDetailActivity or this cast fails.
        ParseObject designPack = ((DesignPackDetailActivity) getActivity()).getDesignPackObject();

        addAnimation(designPack);

    }
}

package com.telridex.murtastic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * Preview dialog that shows a design pack's animated GIF.
 */
public class AnimatePreviewFragment extends android.support.v4.app.e {
    private RelativeLayout container;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Transparent window background so only the inflated layout shows.
        a().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.animate_preview_dialog, container, false);

        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        a(1, 0);
    }

    public void addAnimation(ParseObject designPack) {
        ParseFile file = designPack.getParseFile("animatedGif");
        AnimatedGifView gif = new AnimatedGifView(h(), file.getUrl());

        // Full parent width, fixed height of 100 dp converted to pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(100)
                );

        gif.setLayoutParams(params);

        container.addView(gif);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // container must be assigned before addAnimation runs, because the GIF view is added to
        // it.
        container = (RelativeLayout) l().findViewById(R.id.container);

        // The object returned by h() must be a DesignPackDetailActivity or this cast fails.
        ParseObject designPack = ((DesignPackDetailActivity) h()).getDesignPackObject();

        addAnimation(designPack);

    }

    @Override
    public void n() {
        super.n();

    }

}

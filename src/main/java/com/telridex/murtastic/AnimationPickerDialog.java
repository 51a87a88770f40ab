/*
 * Shows a full-screen, untitled dialog on a transparent window, holding a four-column grid with
 * one thumbnail per image in the current design pack of the host activity. onCreateView inflates
 * the layout, and onActivityCreated then finds the grid and fills it, because getView() returns
 * the inflated view only after onCreateView has returned. Each thumbnail gets an
 * ImageClickListener bound to its own frame source. When the view is destroyed, the root container
 * is passed to ImageUtils.recycleViews. The host activity must be a ModActivity, because
 * populateGrid casts to it.
 */
package com.telridex.murtastic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class AnimationPickerDialog extends DialogFragment {
	private RelativeLayout container;
	private MultipleColumnLinearLayout grid;
	private LinearLayout.LayoutParams cellParams;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		return inflater.inflate(R.layout.animation_dialog, container, false);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Change the theme to a dialog with no title bar */
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	    container = (RelativeLayout)getView().findViewById(R.id.container);
	    grid = (MultipleColumnLinearLayout)getView().findViewById(R.id.containergrid);
	    grid.setColumns(4);
	    // A width of 0 with weight 1 splits each row evenly among its four cells, and the height
	    // is fixed at 50 dp. Every thumbnail shares this one params object.
	    cellParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(50), 1);
        cellParams.setMargins(
    		DisplayUtils.dpToPx(5),
    		DisplayUtils.dpToPx(5),
    		DisplayUtils.dpToPx(5),
    		DisplayUtils.dpToPx(5)
        );
	    populateGrid();
	}

	private void populateGrid() {
        ArrayList<FrameSource> images = ((ModActivity)getActivity()).getCurrentDesignPack().images;
        for(FrameSource fs: images) {
        	ImageView imageView = new ImageView(getActivity());
        	imageView.setLayoutParams(cellParams);
        	// Each thumbnail shows the frame at the source's current index, which is not
        	// necessarily the first frame.
        	imageView.setImageBitmap(fs.getFrames()[fs.getCurrentIndex()]);
        	imageView.setClickable(true);
        	imageView.setOnClickListener(new ImageClickListener(this, fs));
        	grid.addView(imageView);
        }
	}

	@Override 
	public void onDestroyView() {
		super.onDestroyView();
		ImageUtils.recycleViews(container);
	}
}

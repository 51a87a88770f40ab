/*
 * Shows the current design pack's static images as a four-column grid in a transparent, fullscreen
 * dialog with no title. Clicking a cell hands its frame to StaticImagePickListener. The cells are
 * built in onActivityCreated, after onCreateView has inflated the layout, and root is passed to
 * ImageUtils.recycleViews when the view is destroyed.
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

public class StaticImageDialog extends DialogFragment {

	private RelativeLayout root;
	private MultipleColumnLinearLayout grid;
	private LinearLayout.LayoutParams cellParams;
	
	/**
	 * Needs grid and cellParams to be set first; onActivityCreated sets them just before it calls
	 * this.
	 */
	private void addAnimationViews() {
		ArrayList<FrameSource> images = ((ModActivity)getActivity()).getCurrentDesignPack().staticImages;
		for (FrameSource frame : images) {
			ImageView v = new ImageView(getActivity());
			v.setLayoutParams(cellParams);
			// Each cell shows the bitmap at the frame's current index.
			v.setImageBitmap(frame.getFrames()[frame.getCurrentIndex()]);
			v.setClickable(true);
			v.setOnClickListener(new StaticImagePickListener(this, frame));
			grid.addView(v);
		}	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The transparent window background leaves only the inflated layout visible.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		return inflater.inflate(R.layout.animation_dialog, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);		
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		root = (RelativeLayout)getView().findViewById(R.id.container);
		grid = (MultipleColumnLinearLayout)getView().findViewById(R.id.containergrid);
		grid.setColumns(4);
		// A width of 0 with weight 1 splits each row evenly among its cells; the height is fixed
		// at 50dp.
		cellParams = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(50), 1);
		cellParams.setMargins(DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(5));
		addAnimationViews();				
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ImageUtils.recycleViews(root);
	}
}

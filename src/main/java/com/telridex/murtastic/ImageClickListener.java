package com.telridex.murtastic;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	private final FrameSource frame;
	final AnimationPickerDialog fragment;

	ImageClickListener(
		AnimationPickerDialog fragment, 
		FrameSource frame
	) {
		this.fragment = fragment;
		this.frame = frame;
	}

	/**
	 * Builds a copy of the tapped source and adds it to the current page, so the pack's own source
	 * is not placed. Copies always start with looping off and touch on.
	 */
	@Override
	public void onClick(View v) {
        FramePackBuilder builder = new FramePackBuilder(fragment.getActivity());
        if(frame instanceof RotatingBitmapFrame) {
        	builder
        		.setType("rotate")
        		.copyFrom(frame);
        }
        else if(frame instanceof SequenceFrame) {
        	builder
        		.setType("sequence")
        		.copyFrom(frame)
        		;
        }
        builder.setLoop(false).setTouchEnabled(true);
		((ModActivity)fragment.getActivity()).getCurrentPage().addImage(builder.build());
		((ModActivity)fragment.getActivity()).invalidateCanvas();
	}

}

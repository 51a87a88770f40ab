/*
 * Turns a picked static frame into a non-looping, touch-enabled image copied from that frame, adds
 * it to ModActivity's current page and redraws the canvas.
 */
package com.telridex.murtastic;

import android.view.View;

class StaticImagePickListener implements View.OnClickListener {

	private final FrameSource frame;
	final StaticImageDialog fragment;

	StaticImagePickListener(StaticImageDialog fragment, FrameSource frame) {
		this.fragment = fragment;
		this.frame = frame;
	}

	@Override
	public void onClick(View v) {
		// The dialog's host activity must be a ModActivity, because the casts that follow depend
		// on it.
		FramePackBuilder builder = new FramePackBuilder(fragment.getActivity());
		builder.setType("static").copyFrom(frame);
		builder.setLoop(false).setTouchEnabled(true);
		((ModActivity)fragment.getActivity()).getCurrentPage().addImage(builder.build());
		((ModActivity)fragment.getActivity()).invalidateCanvas();	
	}

}

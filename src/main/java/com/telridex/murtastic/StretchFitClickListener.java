/*
 * Sets the current page's background scale mode to 33, then redraws the host ModActivity's canvas.
 */
package com.telridex.murtastic;

import android.view.View;

class StretchFitClickListener implements View.OnClickListener {
	final BackgroundDialog fragment;

	StretchFitClickListener(BackgroundDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((ModActivity)fragment.getActivity()).getCurrentPage().setBackgroundScaleMode(33);
		((ModActivity)fragment.getActivity()).redrawCanvas();
	}
}

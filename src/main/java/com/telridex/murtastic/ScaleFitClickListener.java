/*
 * Sets the current page's background scale mode to 31, then redraws the host ModActivity's canvas.
 */
package com.telridex.murtastic;

import android.view.View;

class ScaleFitClickListener implements View.OnClickListener {
	final BackgroundDialog fragment;

	ScaleFitClickListener(BackgroundDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((ModActivity)fragment.getActivity()).getCurrentPage().setBackgroundScaleMode(31);
		((ModActivity)fragment.getActivity()).redrawCanvas();
	}

}

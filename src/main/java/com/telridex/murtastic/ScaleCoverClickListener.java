/*
 * Sets the current page's background scale mode to 32, then redraws the host ModActivity's canvas.
 */
package com.telridex.murtastic;

import android.view.View;

class ScaleCoverClickListener implements View.OnClickListener {
	final BackgroundDialog fragment;

	ScaleCoverClickListener(BackgroundDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((ModActivity)fragment.getActivity()).getCurrentPage().setBackgroundScaleMode(32);
		((ModActivity)fragment.getActivity()).redrawCanvas();
	}
}

/*
 * Clears the current page's background by setting its URI to null, then redraws the host
 * ModActivity's canvas.
 */
package com.telridex.murtastic;

import android.view.View;

class NoImageClickListener implements View.OnClickListener {
	final BackgroundDialog fragment;

	NoImageClickListener(BackgroundDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((ModActivity)fragment.getActivity()).getCurrentPage().setBackgroundUri(null);
		((ModActivity)fragment.getActivity()).redrawCanvas();
	}

}

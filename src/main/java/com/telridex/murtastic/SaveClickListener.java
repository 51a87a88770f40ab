package com.telridex.murtastic;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final SaveActivity activity;

	SaveClickListener(SaveActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stops clicks and animation on the canvas, then posts the screenshot to the UI thread, which
	 * alone may draw the canvas; the progress dialog shows first.
	 */
	public void onClick(View v) {
		activity.progressDialog.show();
		activity.findViewById(R.id.overlay).setVisibility(View.GONE);
   		activity.canvas.setClickable(false);
   		activity.canvas.stop();
   		activity.canvas.post(new SaveRunnable(this));
	}
}

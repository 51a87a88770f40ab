package com.telridex.murtastic;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final SaveActivity activity;

	SaveClickListener(SaveActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stops clicks and animation on the canvas before the screenshot is taken off the UI thread.
	 */
	public void onClick(View v) {
		activity.progressDialog.show();
		activity.findViewById(R.id.overlay).setVisibility(View.GONE);
   		activity.canvas.setClickable(false);
   		activity.canvas.stop();
   		new SaveThread(this).start();
	}
}

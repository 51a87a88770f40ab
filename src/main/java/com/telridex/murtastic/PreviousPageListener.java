/*
 * Moves the editor one page back, then refreshes navigation and redraws; at index 0 the click does
 * nothing.
 */
package com.telridex.murtastic;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {

	final ModActivity activity;

	PreviousPageListener(ModActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentPageIndex > 0){
			activity.currentPageIndex = activity.currentPageIndex - 1;
			activity.updateNavState();
			activity.canvas.invalidate();			
		}
	}

}

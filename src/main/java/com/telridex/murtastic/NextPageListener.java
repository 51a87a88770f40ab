/*
 * Moves the editor one page forward, then refreshes the navigation controls and redraws.
 */
package com.telridex.murtastic;

import android.view.View;

class NextPageListener implements View.OnClickListener {

	final ModActivity activity;

	NextPageListener(ModActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// On the last page the click does nothing; with 3 pages, index 2 stays 2.
		if (activity.currentPageIndex < (activity.pages.size() - 1)){
			activity.currentPageIndex = activity.currentPageIndex + 1;
			activity.updateNavState();
			activity.canvas.invalidate();			
		}
	}

}

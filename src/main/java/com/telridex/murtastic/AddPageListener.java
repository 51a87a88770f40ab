/*
 * Appends a blank page to the editor, makes it the current page, then redraws the canvas and
 * refreshes the navigation controls.
 */
package com.telridex.murtastic;

import android.view.View;

class AddPageListener implements View.OnClickListener {

	final ModActivity activity;

	AddPageListener(ModActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SlideSettings page = new SlideSettings();
		activity.pages.add(page);
		// The new page is always last, so with three pages after the add the index becomes 2.
		activity.currentPageIndex = activity.pages.size() - 1;
		activity.canvas.invalidate();
		activity.updateNavState();
		
	}

}

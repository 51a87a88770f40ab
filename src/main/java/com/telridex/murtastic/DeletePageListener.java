/*
 * Removes the editor's current page after dismissing its confirmation dialog, releases the page's
 * thumbnail and keeps the current index inside the list.
 */
package com.telridex.murtastic;

import android.app.Dialog;
import android.view.View;

class DeletePageListener implements View.OnClickListener {

	final ModActivity activity;
	private final Dialog dialog;

	DeletePageListener(ModActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		SlideSettings currPage = (SlideSettings) activity.pages.get(activity.currentPageIndex);
		// The thumbnail is recycled while the page is still reachable, before it leaves the list.
		currPage.recycleThumbnail();
		activity.pages.remove(activity.currentPageIndex);
		if (activity.pages.size() > 0){
			// Only deleting the last page leaves the index one past the end: with three pages,
			// deleting index 2 leaves size 2, so the index moves to 1. Deleting an earlier page
			// keeps the index, which then points at the following page.
			if (activity.currentPageIndex == activity.pages.size()){
				activity.currentPageIndex = activity.pages.size() - 1;
			}
		} else {
			// Always keep at least one page
			SlideSettings p = new SlideSettings();
			activity.pages.add(p);
			activity.currentPageIndex = 0;
		}
		activity.updateNavState();
		activity.canvas.invalidate();
		
	}

}

/*
 * Opens the static image picker under the tag IMAGE_FRAGMENT through the editor's support fragment
 * manager.
 */
package com.telridex.murtastic;

import android.view.View;

class ImagesFragmentListener implements View.OnClickListener {

	final ModActivity activity;
	private final StaticImageDialog fragment;

	ImagesFragmentListener(ModActivity activity, StaticImageDialog fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The picker opens only when the current pack has at least one static image; with none, a
		// dialog explains that instead.
		if (activity.getCurrentDesignPack().staticImages.size() > 0){
			fragment.show(activity.getSupportFragmentManager(), "IMAGE_FRAGMENT");
		} else {
			DialogFactory.createDialog(activity, "No images available for this design pack.").show();
		}
	}

}

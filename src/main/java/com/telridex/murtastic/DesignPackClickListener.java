/*
 * Passes a pack's name and icon bitmap to the host activity when a pack row is clicked. The
 * fragment must be attached to a ModActivity, or the cast in onClick throws ClassCastException.
 */
package com.telridex.murtastic;

import android.graphics.Bitmap;
import android.view.View;

class DesignPackClickListener implements View.OnClickListener {
	final DesignPackDialogFragment fragment;
	private final String packName;
	private final Bitmap icon;
	
	DesignPackClickListener(DesignPackDialogFragment fragment, String packName, Bitmap icon){
		this.fragment = fragment;
		this.packName = packName;
		this.icon = icon;
	}
	
	@Override
	public void onClick(View view) {
		((ModActivity)fragment.getActivity()).setDesignPackPreview(packName, icon);
	}
}

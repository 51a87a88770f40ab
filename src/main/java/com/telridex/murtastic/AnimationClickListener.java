/*
 * Handles a tap on one animation preview. It stores the tapped pack on the detail activity,
 * reached through the parent callback, and then asks that activity to show its preview.
 */
package com.telridex.murtastic;

import android.view.View;

import com.parse.ParseObject;

class AnimationClickListener implements View.OnClickListener {
	final AnimationsFindCallback parent;
	private final ParseObject pack;

	AnimationClickListener(AnimationsFindCallback parent, ParseObject pack){
		this.parent = parent;
		this.pack = pack;
	}

	@Override
	public void onClick(View view) {
		  // The pack is stored first so it is already in place when showPreview is called.
		  parent.activity.designPackObject = pack;
		  parent.activity.showPreview();
	}
}

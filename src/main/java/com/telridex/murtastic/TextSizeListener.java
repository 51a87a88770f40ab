/*
 * On each click, shows the given text size dialog under the tag TEXT_SIZE_FRAGMENT through the
 * editor's support fragment manager.
 */
package com.telridex.murtastic;

import android.view.View;

class TextSizeListener implements View.OnClickListener {

	final ModActivity activity;
	private final TextSizeDialog fragmentHost;

	TextSizeListener(ModActivity activity, TextSizeDialog fragmentHost) {
		this.activity = activity;
		this.fragmentHost = fragmentHost;
	}

	@Override
	public void onClick(View v) {
		fragmentHost.show(activity.getSupportFragmentManager(), "TEXT_SIZE_FRAGMENT");
	}

}

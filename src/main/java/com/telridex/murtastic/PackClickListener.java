/*
 * Row click handler that opens the detail screen, through the callback's activity, for the pack
 * captured when the row was built.
 */
package com.telridex.murtastic;

import android.view.View;

import com.parse.ParseObject;

class PackClickListener implements View.OnClickListener {
	final PackListCallback callback;
	private final ParseObject pack;
	
	PackClickListener(PackListCallback callback, ParseObject pack) {
		this.callback = callback;
		this.pack = pack;
	}
	
	@Override
	public void onClick(View view) {
		callback.activity.openDetail(pack);
	}
}

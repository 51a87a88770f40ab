/*
 * Handles a Parse fetch result by adding one to the fetched object's downloads counter and saving
 * it in the background. If the fetch fails, nothing is changed.
 */
package com.telridex.murtastic;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class DownloadCountCallback extends GetCallback<ParseObject> {
	final DesignPackDetailActivity activity;
	
	DownloadCountCallback(DesignPackDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void done(ParseObject design, ParseException e) {
		if (e == null) {
			design.increment("downloads");
			design.saveInBackground();
		}
	}
}

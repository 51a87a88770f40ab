/*
 * Handles the result of a Parse query for a pack's hero image. It loads each result's file into
 * the activity's single heroimage view in the background and shows the error toast on failure. In
 * either case it then reports the load with onItemLoaded.
 */
package com.telridex.murtastic;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseImageView;
import com.parse.ParseObject;

import java.util.List;

class HeroImageFindCallback extends FindCallback {
	final DesignPackDetailActivity activity;
	
	HeroImageFindCallback(DesignPackDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void done(List designPacks, ParseException e) {
		if(e == null){
		    // Every result targets the same view, so when several objects come back, the last
		    // one's file is the one left showing.
		    for (Object design : designPacks) {
		        ParseFile parseFile = ((ParseObject) design).getParseFile("file");
		        ParseImageView view = (ParseImageView)activity.findViewById(R.id.heroimage);
		        view.setParseFile(parseFile);
		        view.loadInBackground();
		    }
		}else {
			activity.downloadErrorToast.show();
		}
		activity.onItemLoaded();
	}
}

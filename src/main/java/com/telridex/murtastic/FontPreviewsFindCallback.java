/*
 * Handles the result of a Parse query for a pack's font previews. Each returned object's
 * previewImage file is loaded in the background into a new ParseImageView, which uses the
 * activity's shared layout params and is added to fontListContainer. An empty result hides that
 * container and the fonts title. An error shows the download error toast.
 */
package com.telridex.murtastic;

import android.view.View;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseImageView;
import com.parse.ParseObject;

import java.util.List;

class FontPreviewsFindCallback extends FindCallback {
	final DesignPackDetailActivity activity;
	
	FontPreviewsFindCallback(DesignPackDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void done(List designPacks, ParseException e) {
		if(e == null){
		    for (Object design : designPacks) {
		        ParseFile parseFile = ((ParseObject) design).getParseFile("previewImage");
		        ParseImageView view = new ParseImageView(activity);
		        view.setAdjustViewBounds(true);
		        view.setParseFile(parseFile);
		        view.loadInBackground();
		        view.setLayoutParams(activity.itemLayoutParams);
		        activity.fontListContainer.addView(view);
		    }
		    
		    // With no objects nothing was added, so the empty list and its heading are hidden.
		    if(designPacks.size() == 0){
		    	activity.fontListContainer.setVisibility(View.GONE);
		    	activity.findViewById(R.id.fonts_title).setVisibility(View.GONE);
		    }
			
		}else {
			activity.downloadErrorToast.show();
		}
		// Runs on success and on error, so the activity counts this load as finished either way.
		activity.onItemLoaded();
	}
}

/*
 * Handles the result of a Parse query for a pack's animations. On success, each returned object
 * becomes a ParseImageView of its previewImage file. The view loads in the background, sizes with
 * the activity's shared layout params, sends taps to an AnimationClickListener and is added to the
 * animation list. An empty result hides the list's parent container and its title. A failed query
 * shows the activity's download error toast.
 */
package com.telridex.murtastic;

import android.view.View;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseImageView;
import com.parse.ParseObject;

import java.util.List;

class AnimationsFindCallback extends FindCallback {
	final DesignPackDetailActivity activity;
	
	AnimationsFindCallback(DesignPackDetailActivity activity){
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
		        view.setOnClickListener(new AnimationClickListener(this, (ParseObject)design));
		        activity.animListContainer.addView(view);
		    }
		    
		    // With no objects the loop above adds nothing, so the empty section and its heading
		    // are hidden instead.
		    if(designPacks.size() == 0){
		    	activity.findViewById(R.id.animListParentContainer).setVisibility(View.GONE);
		    	activity.findViewById(R.id.anim_title).setVisibility(View.GONE);
		    }
			
		}else {
			activity.downloadErrorToast.show();
		}
		// Runs after both success and error, so the activity is told that this load finished
		// either way.
		activity.onItemLoaded();
	}
}

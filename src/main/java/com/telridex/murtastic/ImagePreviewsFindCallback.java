/*
 * Fills the detail screen with preview images from a Parse query result, one ParseImageView per
 * object, each loading its file in the background. An empty result hides the image list and its
 * title, and an error shows the download toast. In every case the activity is told that one more
 * item has finished loading.
 */
package com.telridex.murtastic;

import android.view.View;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseImageView;
import com.parse.ParseObject;

import java.util.List;

class ImagePreviewsFindCallback extends FindCallback {
	final DesignPackDetailActivity activity;
	
	ImagePreviewsFindCallback(DesignPackDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void done(List packImageList, ParseException e) {
		if (e == null) {
			for (ParseObject packImage : (List<ParseObject>) packImageList) {
				ParseFile image = packImage.getParseFile("previewImage");				
				ParseImageView previewThumb = new ParseImageView(activity);
				previewThumb.setAdjustViewBounds(true);
				previewThumb.setParseFile(image);
				previewThumb.loadInBackground();
				previewThumb.setLayoutParams(activity.itemLayoutParams);
				activity.imageListContainer.addView(previewThumb);
			}
			if (packImageList.size() == 0) {
				activity.imageListContainer.setVisibility(View.GONE);
				activity.findViewById(R.id.image_title).setVisibility(View.GONE);
			}
		} else {
			activity.downloadErrorToast.show();
		}

		activity.onItemLoaded();
	}
}

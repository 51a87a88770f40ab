/*
 * Handles the fetch of a full pack object. On success it passes the pack to downloadFiles; on
 * failure it closes the progress dialog and shows the download error toast.
 */
package com.telridex.murtastic;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class PackLoadCallback extends GetCallback<ParseObject> {
	final DesignPackDetailActivity activity;
	
	PackLoadCallback(DesignPackDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void done(ParseObject pack, ParseException e) {
		  if(e == null){
			  activity.downloadFiles(pack);
		  }else {
			  // The dialog is closed on error so the user is not left waiting on a download that
			  // will never start.
			  activity.progressDialog.dismiss();
			  activity.downloadErrorToast.show();
		  }
	}
}

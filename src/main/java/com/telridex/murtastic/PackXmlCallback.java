package com.telridex.murtastic;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.io.File;

class PackXmlCallback extends GetDataCallback {
	final DesignPackDetailActivity activity;
	private final ParseObject pack;
	
	PackXmlCallback(DesignPackDetailActivity activity, ParseObject pack){
		this.activity = activity;
		this.pack = pack;
	}
	
	@Override
	public void done(byte[] data, ParseException e) {
		// On success the bytes are written as <name>.xml in the design pack directory before
		// completion is reported. On error, or when the file can't be written, the progress
		// dialog closes and the error toast shows.
		if (e == null) {
			  File file = activity.getDesignPackDir();
		      String fileName = pack.getString("name") + ".xml";
		      if (activity.saveFile(file, fileName, data)) {
		          activity.onDownloadComplete(pack.getString("name"), pack.getString("preview"));
		      }
		} else {
		  activity.progressDialog.dismiss();
		  activity.downloadErrorToast.show();
		}	
	}
}

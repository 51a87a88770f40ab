package com.telridex.murtastic;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.io.File;

class PackZipCallback extends GetDataCallback {
	final DesignPackDetailActivity activity;
	private final ParseObject pack;
	
	PackZipCallback(DesignPackDetailActivity activity, ParseObject pack) {
		this.activity = activity;
		this.pack = pack;	
	}

	@Override
	public void done(byte[] input, ParseException e) {
    	if (e == null) {
    		File designPackDir = activity.getDesignPackDir();
    		// The zip is named after the pack name.
    		String filename = pack.getString("name") + ".zip";
			// The file is saved before the extract thread starts, which it does only when the save
			// succeeded. On error, only the dialog is dismissed and the toast shown.
    		if (activity.saveFile(designPackDir, filename, input)) {
    			new PackExtractThread(this, designPackDir, filename, pack).start();
    		}
    	} else {
    		activity.progressDialog.dismiss();
    		activity.downloadErrorToast.show();
    	}
	}
}

package com.telridex.murtastic;

import com.parse.ParseObject;

import java.io.File;

class PackExtractThread extends Thread{
	final PackZipCallback callback;
	private final File dir;
	private final String fileName;
	private final ParseObject pack;

	PackExtractThread(PackZipCallback callback, File dir, String fileName, ParseObject pack){
		this.callback = callback;
		this.dir = dir;
		this.fileName = fileName;
		this.pack = pack;
	}
	
	/**
	 * Runs off the UI thread. It extracts the archive into the same directory, deletes the
	 * archive, then reports completion with the pack name and preview, or, when extraction
	 * failed, closes the dialog and shows the error toast.
	 */
	@Override
	public void run(){
		callback.activity.zipExtractor = new ZipExtractor(dir.getAbsolutePath() + "/" + fileName, 
   		 dir.getAbsolutePath() + "/");
		boolean extracted = callback.activity.zipExtractor.extract();
		new File(dir, fileName).delete();
		
		if (extracted) {
			callback.activity.onDownloadComplete(pack.getString("name"), pack.getString("preview"));
		} else {
			callback.activity.progressDialog.dismiss();
			callback.activity.downloadErrorToast.show();
		}

	}
}

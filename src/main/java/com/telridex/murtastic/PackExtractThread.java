package com.telridex.murtastic;

import com.parse.ParseObject;

import java.io.File;

class PackExtractThread extends Thread{
	final PackDataCallback2 callback;
	private final File dir;
	private final String fileName;
	private final ParseObject pack;

	PackExtractThread(PackDataCallback2 callback, File dir, String fileName, ParseObject pack){
		this.callback = callback;
		this.dir = dir;
		this.fileName = fileName;
		this.pack = pack;
	}
	
	/**
	 * Runs off the UI thread. It extracts the archive into the same directory, deletes the
	 * archive, then reports completion with the pack name and preview.
	 */
	@Override
	public void run(){
		callback.activity.previewHelper = new ZipExtractor(dir.getAbsolutePath() + "/" + fileName, 
   		 dir.getAbsolutePath() + "/");
		callback.activity.previewHelper.extract();
		new File(dir, fileName).delete();
		
		callback.activity.onDownloadComplete(pack.getString("name"), pack.getString("preview"));

	}
}

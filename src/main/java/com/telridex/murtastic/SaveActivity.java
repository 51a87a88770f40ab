/*
 * Shows the preview canvas and sends clicks on it to a SaveClickListener. saveScreenshot captures
 * the canvas's drawing cache into the media store and opens ShareActivity with the returned path.
 * It then cancels the progress dialog, stops the canvas's draw loop and finishes. Back runs the
 * same cleanup without saving.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

public class SaveActivity extends Activity {

	PreviewCanvas canvas;
	ProgressDialog progressDialog;
	
	private String savedPath;
	private final String screenshotTitle = "Sreenshot";
	private final String screenshotDescription = "A screenshot of Murtastic live wallpaper";

	final void saveScreenshot(){
		  canvas.setDrawingCacheEnabled(true);
		  canvas.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		  canvas.buildDrawingCache(true);
		  // insertImage returns the new image's content URI as a string, or null if the insert
		  // fails, and that value is passed on as filepath.
		  savedPath = MediaStore.Images.Media.insertImage(
				  getContentResolver(), canvas.getDrawingCache(true), screenshotTitle, screenshotDescription);
		  // The cache is disabled and destroyed after capture so the bitmap does not stay held by
		  // the view.
		  canvas.setDrawingCacheEnabled(false);
		  canvas.destroyDrawingCache();
		  shareScreenshot();
		  // Finishing after startActivity lets ShareActivity replace this screen.
		  finishSave();
	}

	private void shareScreenshot(){
		Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
		Bundle extras = new Bundle();
		extras.putString("filepath", savedPath);
		shareIntent.putExtras(extras);
		startActivity(shareIntent);
	}
	
	private void finishSave(){
		progressDialog.cancel();
		// Stopping the canvas removes its queued draw task before the activity goes away.
		canvas.stop();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		finishSave();
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.screenshot_view);

	    progressDialog = new ProgressDialog(this);
	    progressDialog.setMessage("Saving...");
	    progressDialog.setCancelable(false);
	    	    
	    canvas = (PreviewCanvas)findViewById(R.id.canvas);
	    canvas.setOnClickListener(new SaveClickListener(this));
	}



	
}

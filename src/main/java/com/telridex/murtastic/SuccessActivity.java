/*
 * Shows a full-screen success layout whose hbutton and sbutton buttons go to SuccessClickListener
 * and WallpaperClickListener. Back and closeActivity both just finish the activity, and onDestroy
 * recycles the views under mainlayout.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class SuccessActivity extends Activity {
	
	/**
	 * Package-visible so listeners in the package can close this screen, the same way back does.
	 */
	final void closeActivity(){
		finish();
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.success_view);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    findViewById(R.id.hbutton).setOnClickListener(new SuccessClickListener(this));
	    findViewById(R.id.sbutton).setOnClickListener(new WallpaperClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	    ImageUtils.recycleViews(findViewById(R.id.mainlayout));
	}
	
}

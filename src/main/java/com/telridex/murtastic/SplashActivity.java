/*
 * Shows the splash layout and schedules a NavigateToMainTask to run on the main thread's handler
 * 3000 ms later. onDestroy recycles the views under mainlayout.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.splash_view);
	    // The handler is created on the main thread, so the task runs there after the delay.
	    new Handler().postDelayed(new NavigateToMainTask(this), 3000L);
	    
	  }

	 
	  @Override
	protected void onDestroy() {
		super.onDestroy();
	    ImageUtils.recycleViews(findViewById(R.id.mainlayout));
	}
}

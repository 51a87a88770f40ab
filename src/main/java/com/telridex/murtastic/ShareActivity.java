/*
 * Reads the screenshot path from the filepath extra and wires the hbutton and sbutton buttons to
 * ShareCloseListener and ShareImageListener. It recycles the mainlayout views on destroy.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.os.Bundle;

public class ShareActivity extends Activity{

	String filePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.share_view);
	    // The activity must be started with extras, since getExtras returns null when there are
	    // none.
	    filePath = getIntent().getExtras().getString("filepath");
	    findViewById(R.id.hbutton).setOnClickListener(new ShareCloseListener(this));
	    findViewById(R.id.sbutton).setOnClickListener(new ShareImageListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	    ImageUtils.recycleViews(findViewById(R.id.mainlayout));
	}
	
}

/*
 * Full-screen activity that shows the news_view layout. Both the back key and the close image end
 * it through closeActivity. On destroy, the views under mainlayout are passed to
 * ImageUtils.recycleViews.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

public class NewsActivity extends Activity {

	final void closeActivity() {
		finish();
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_view);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		ImageView closeButton = (ImageView)findViewById(R.id.imageView1);
		closeButton.setOnClickListener(new NewsCloseListener(this));
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageUtils.recycleViews(findViewById(R.id.mainlayout));
	}
}

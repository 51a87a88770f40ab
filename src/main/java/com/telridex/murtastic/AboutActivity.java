/*
 * Shows the contact screen full screen, with two click targets: an image and an email entry, each
 * handed this activity. The email intent is filled in during onCreate, before its listener is
 * attached, and onDestroy recycles the layout's views.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * The Activity for displaying the contact details
 */
public class AboutActivity extends Activity {

	final Intent emailIntent = new android.content.Intent(
            android.content.Intent.ACTION_SEND);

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
		setContentView(R.layout.about_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        findViewById(R.id.imageView1).setOnClickListener(new AboutClickListener(this));
		
       
        // Type and recipient are set once on the intent the activity was built with, so the email
        // listener can reuse that one intent on every click.
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[] { "support@contact.example" });
        findViewById(R.id.email).setOnClickListener(new AboutEmailListener(this));


	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtils.recycleViews(findViewById(R.id.mainlayout));
    }
}

/*
 * Fetches design pack overviews from Parse in the background and opens a chosen one in the detail
 * screen. onCreate wires the close image, builds the error toast, looks up the progress bar and
 * list container, and only then starts the query. Results go to PackListCallback, which receives
 * this activity and its package-private fields.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * The Activity which handles the loading and displays design packs 
 */
public class DesignPackBrowseActivity extends Activity {

	ProgressBar progressBar;
	LinearLayout listContainer;
	LayoutInflater inflater;
	Toast errorToast;
	ParseQuery query = ParseQuery.getQuery("DesignPackOverview2");
	
	/**
	 * Builds the toast and stores it in errorToast without showing it, so it exists before the
	 * query in onCreate is started.
	 */
	private void showErrorToast() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.error_toast,
		                               (ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText("An error has occurred. Please try again later.");

		errorToast = new Toast(getApplicationContext());
		errorToast.setGravity(Gravity.BOTTOM, 0, 0);
		errorToast.setDuration(Toast.LENGTH_LONG);
		errorToast.setView(layout);
	}
	
	final void openDetail(ParseObject pack) {
		Intent detailIntent = new Intent(DesignPackBrowseActivity.this,
				DesignPackDetailActivity.class);

		// The ParseObject is wrapped in a ParseRecord because the detail screen reads this
		// "parseObject" extra back with getSerializableExtra.
		ParseRecord pr = new ParseRecord(pack);
		detailIntent.putExtra("parseObject", pr);
		startActivity(detailIntent);
	}
	
	private void loadDesignPacks() {
		query.whereEqualTo("shouldIgnored", false);
		query.findInBackground(new PackListCallback(this));
	}
	
	/**
	 * Stops the pending query and drops its cached result before closing the screen.
	 */
	final void cancelLoading() {
		query.cancel();
		query.clearCachedResult();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.design_browse_view);
		inflater = getLayoutInflater();
		
		findViewById(R.id.imageView1).setOnClickListener(new BrowseClickListener(this));
		
		showErrorToast();
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		listContainer = (LinearLayout)findViewById(R.id.list_container);
		loadDesignPacks();
	}
}

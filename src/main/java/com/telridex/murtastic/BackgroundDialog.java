/*
 * Lets the user clear the current page's background image, pick a new one, or choose one of three
 * scale modes. Each button gets its own click listener in onActivityCreated. After each change the
 * host ModActivity's canvas is redrawn. An image picked in another activity comes back through
 * onActivityResult.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BackgroundDialog extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return inflater.inflate(R.layout.background_dialog, container, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result with request code 7835 is applied. Cancelled results, other
		// codes and a null intent are passed only to the super call.
		if(requestCode == 7835 && resultCode == Activity.RESULT_OK) {
			if(data != null) {
				Uri imageUri = data.getData();
				((ModActivity)getActivity()).getCurrentPage().setBackgroundUri(imageUri.toString());
				((ModActivity)getActivity()).redrawCanvas();
			}
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Change the theme to a dialog with no title bar */
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// The listeners are attached here rather than in onCreateView because getView() returns
    	// the inflated view only after onCreateView has returned.
    	getView().findViewById(R.id.no_b).setOnClickListener(
    		new NoImageClickListener(this)
		);
    	getView().findViewById(R.id.select_b).setOnClickListener(
			new SelectImageClickListener(this)
		);
		getView().findViewById(R.id.b_scale_fit).setOnClickListener(
				new ScaleFitClickListener(this)
		);
		getView().findViewById(R.id.b_scale_cover).setOnClickListener(
				new ScaleCoverClickListener(this)
		);
		getView().findViewById(R.id.b_stretch_fit).setOnClickListener(
				new StretchFitClickListener(this)
		);
    }
}

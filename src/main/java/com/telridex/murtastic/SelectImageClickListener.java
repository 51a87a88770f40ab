package com.telridex.murtastic;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Starts the system image picker from the dialog itself, so the result (request code 7835) comes
 * back to BackgroundDialog.onActivityResult, which sets the picked URI as the page background.
 */
class SelectImageClickListener implements View.OnClickListener {
	final BackgroundDialog fragment;

	SelectImageClickListener(BackgroundDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(pick, 7835);
	}

}

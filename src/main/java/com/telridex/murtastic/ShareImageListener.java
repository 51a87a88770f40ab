package com.telridex.murtastic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Shares the saved screenshot through a chooser. filePath is the content URI string that
 * SaveActivity got from MediaStore; when saving failed it is null and nothing is shared.
 */
class ShareImageListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareImageListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.filePath == null) {
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse(activity.filePath));
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(share, "Share wallpaper"));
	}
}

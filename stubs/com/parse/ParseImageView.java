// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. An ImageView that shows a ParseFile's bytes, decoded.
package com.parse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ParseImageView extends ImageView {
	private ParseFile file;

	public ParseImageView(Context context) {
		super(context);
	}

	public ParseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParseFile(ParseFile file) {
		this.file = file;
	}

	/**
	 * Fetches the file set last and shows it once decoded. Nothing happens without a file; a
	 * failed read, bytes that do not decode, or a file replaced meanwhile leave the view as it is.
	 */
	public void loadInBackground() {
		final ParseFile requested = file;
		if (requested == null) {
			return;
		}
		requested.getDataInBackground(new GetDataCallback() {
			@Override
			public void done(byte[] data, ParseException e) {
				if (e != null || requested != file) {
					return;
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) {
					setImageBitmap(bitmap);
				}
			}
		});
	}
}

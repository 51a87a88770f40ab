/*
 * Background task that decodes an image from a content URI into a bitmap sized to the canvas's
 * display metrics, then hands it to the canvas. doInBackground opens the stream and decodes off
 * the UI thread. onPostExecute closes the stream, sets the canvas bitmap, recomputes its
 * destination rectangle and redraws. The stream field carries state between the two steps.
 */
package com.telridex.murtastic;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class BitmapLoadTask extends AsyncTask {
    final MyCanvas canvas;
    private InputStream stream;
    private int width;
    private int height;
    private Uri uri;

    public BitmapLoadTask(MyCanvas canvas, String uri) {
        this.canvas = canvas;
        width = this.canvas.metrics.widthPixels;
        height = this.canvas.metrics.heightPixels;
        this.uri = Uri.parse(uri);
    }

    protected Bitmap decodeInBackground(Integer... params) {
        try {
            // The canvas context must be a ModActivity for this cast. A missing file leaves stream
            // null, and that null is still passed to decodeSampledStream.
            stream = ((ModActivity) canvas.getContext()).getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return ImageUtils.decodeSampledStream(stream, width, height);
    }

    protected void applyBitmap(Bitmap result) {

        try {
            // The stream is closed on the UI thread after decoding, not in the background step.
            // It is null when opening it failed.
            if (stream != null) {
                stream.close();
                stream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null result keeps whatever bitmap the canvas already had.
        if (result != null) {
            canvas.bitmap = result;
            canvas.computeDestRect();
            canvas.invalidate();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        applyBitmap((Bitmap) result);
    }
}

package com.telridex.murtastic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Plays the animated GIF at a URL, looping. The bytes are read on a background thread and handed
 * to the UI thread; until then, or when the GIF cannot be read or decoded, nothing is drawn.
 */
public class AnimatedGifView extends View {
	/** Used when the GIF reports no duration. */
	private static final int DEFAULT_DURATION = 1000;

	/** The GIF's bytes, set on the UI thread once read; null until then or if reading failed. */
	byte[] data;
	private Movie movie;
	private long movieStart;

	public AnimatedGifView(Context context, String url) {
		super(context);
		// Movie draws only on a software canvas.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		new Thread(new GifReader(url)).start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		if (duration <= 0) {
			duration = DEFAULT_DURATION;
		}
		movie.setTime((int) ((now - movieStart) % duration));

		// Scaled to fit the view, keeping its proportions, and centered.
		float scale = Math.min((float) getWidth() / movie.width(),
				(float) getHeight() / movie.height());
		float left = (getWidth() - movie.width() * scale) / 2f;
		float top = (getHeight() - movie.height() * scale) / 2f;
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();

		invalidate();
	}

	private void setGif(byte[] bytes) {
		data = bytes;
		movie = Movie.decodeByteArray(bytes, 0, bytes.length);
		movieStart = 0;
		invalidate();
	}

	private class GifReader implements Runnable {
		private final String url;

		GifReader(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			final byte[] bytes;
			try {
				bytes = read(url);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					setGif(bytes);
				}
			});
		}

		private byte[] read(String url) throws IOException {
			InputStream in = new URL(url).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		}
	}
}

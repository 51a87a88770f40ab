/*
 * Draws its single bitmap through the item's matrix. setFrame ignores the index, scales the bitmap
 * to the item's width when a width is set while keeping the aspect ratio, and then sets width and
 * height to match the stored bitmap. getFrames and getFramePaths return the bitmap and the path in
 * one-element arrays.
 */
package com.telridex.murtastic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A still image with one bitmap. Calls that set frame count, timing or index are ignored.
 */
public class SingleFrame extends DraggableItem implements FrameSource {
	private Bitmap bitmap;
	private String name;
	private String path;

	@Override
	public void setFrame(Bitmap bitmap, int index) {
		if(width != 0) {
			float ratio = (float)width / (float)bitmap.getWidth();
			// For example, a width of 80 and a 160x120 bitmap give a ratio of 0.5 and a height of
			// 60, and the cast truncates any fraction.
			float newHeight = ratio * bitmap.getHeight();
			this.bitmap = Bitmap.createScaledBitmap(bitmap, width, (int)newHeight, true);
		}
		else {
			this.bitmap = bitmap;
		}
		width = this.bitmap.getWidth();
		height = this.bitmap.getHeight();
	}

	@Override
	void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	@Override
	public void setFramePath(String path, int index) {
		this.path = path;
	}

	@Override
	public void setFrameCount(int count) {
	}

	@Override
	public void setTiming(int speed, int pause) {
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getCurrentIndex() {
		return 0;
	}

	@Override
	public String[] getFramePaths() {
		return new String[] {this.path};
	}

	@Override
	public void setCurrentIndex(int index) {
	}

	@Override
	public Bitmap[] getFrames() {
		return new Bitmap[] {this.bitmap};
	}

	@Override
	public String getName() {
		return name;
	}
}

/*
 * Holds one bitmap and one path per frame and draws them as a draggable item. While selected, it
 * steps through the frames using a PulseCounter sized to the frame count. While not selected, it
 * shows only the frame at currentIndex. setFrame scales each bitmap to the item's width when a
 * width is set, then records the resulting size.
 */
package com.telridex.murtastic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An animated image with several frames. setFrameCount must run before setFrame, setFramePath or
 * setTiming, because they index into or take the size of the arrays it allocates.
 */
public class SequenceFrame extends DraggableItem implements FrameSource {
	private Bitmap[] bitmaps;
	private PulseCounter sequencer;
	private String name;
	private int currentIndex = 0;
	private String[] paths;

	@Override
	public void setFrame(Bitmap bitmap, int index) {
		if(width != 0) {
			// This keeps the aspect ratio. For example, a width of 100 and a 200x300 bitmap give a
			// ratio of 0.5 and a height of 150, and the cast truncates any fraction.
			float ratio = (float)width / (float)bitmap.getWidth();
			float newHeight = ratio * bitmap.getHeight();
			bitmaps[index] = Bitmap.createScaledBitmap(bitmap, width, (int)newHeight, true);
		}
		else
			bitmaps[index] = bitmap;
		// Width and height follow the last frame set. With a width of 0, the first frame therefore
		// fixes the width that later frames are scaled to.
		width = bitmaps[index].getWidth();
		height = bitmaps[index].getHeight();
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Nothing is drawn until the frame at currentIndex has been loaded.
		if(bitmaps[currentIndex] != null) {
			if(selected) {
				// The cycle count is reset to the array length on every draw. The counter's
				// current cycle picks the frame, and advance is called only after drawing.
				sequencer.setCycleCount(bitmaps.length);
				canvas.drawBitmap(bitmaps[sequencer.getCycle()], matrix, paint);
				sequencer.advance();
			}
			else {
				canvas.drawBitmap(bitmaps[currentIndex], matrix, paint);
			}
		}
	}

	@Override
	public void setFramePath(String path, int index) {
        this.paths[index] = path;
	}

	@Override
	public void setFrameCount(int count) {
		this.bitmaps = new Bitmap[count];
		this.paths = new String[count];
	}

	@Override
	public void setTiming(int speed, int pause) {
		sequencer = new PulseCounter(pause, speed, bitmaps.length);
		sequencer.reset();
		setPause(pause);
		setSpeed(speed);
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public String[] getFramePaths() {
		return paths;
	}

	@Override
	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	@Override
	public Bitmap[] getFrames() {
		return bitmaps;
	}

	@Override
	public String getName() {
		return name;
	}
}

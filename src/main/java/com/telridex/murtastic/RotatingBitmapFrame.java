package com.telridex.murtastic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RotatingBitmapFrame extends DraggableItem implements FrameSource {
	private Bitmap bitmap;
	private String path;
	private PulseCounter rotator;
	private String name;
	private int lastOffsetX = 0;
	private int lastOffsetY = 0;
	private int rotationStep = 5;

	@Override
	public void setFrame(Bitmap bitmap, int index) {
		// With a fixed width the bitmap is forced to width by width, ignoring its aspect ratio.
		if(width != 0) {
			this.bitmap = Bitmap.createScaledBitmap(bitmap, width, width, true);
		}
		else {
			this.bitmap = bitmap;
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// On each pulse this undoes the last offset, rotates about the bitmap centre by rotationStep
		// degrees, then applies the current offset. Rotation builds up in matrix while the
		// position follows offsetX and offsetY.
		if(selected) {
			if(rotator.advance()) {
				matrix.postTranslate(0-lastOffsetX, 0-lastOffsetY);
				matrix.postRotate(rotationStep, bitmap.getWidth()/2, bitmap.getHeight()/2);
				matrix.postTranslate(offsetX, offsetY);
				lastOffsetX = offsetX;
				lastOffsetY = offsetY;
			}
			canvas.drawBitmap(bitmap, matrix, paint);
		} else canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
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
		rotator = new PulseCounter(pause, speed, 1);
		rotator.reset();
		setPause(pause);
		setSpeed(speed);
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String[] getFramePaths() {
		return new String[] {path};
	}

	@Override
	public void setCurrentIndex(int index) {
		// A rotating frame has only one bitmap
	}

	@Override
	public Bitmap[] getFrames() {
		return new Bitmap[] {bitmap};
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getCurrentIndex() {
		return 0;
	}

}

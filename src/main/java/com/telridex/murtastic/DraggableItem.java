/*
 * Base for canvas items that can be hit-tested, dragged, moved and rotated. Offset and rotation
 * are kept as fields and also folded into a Matrix, so that it equals a rotation about the item's
 * center followed by a translation to its offset. A hitTest that returns true arms dragging, drag
 * moves the item by raw pointer deltas, and reset ends the gesture.
 */
package com.telridex.murtastic;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

public abstract class DraggableItem {
	protected String title;
	protected boolean selected = false;
	protected int offsetX = 0;
	protected int offsetY = 0;
	protected boolean touchEnabled = true;
	protected int touchX;
	protected int touchY;
	protected boolean dragging = false;
	protected Matrix matrix = new Matrix();
	protected int speed = 0;
	protected int pause = 0;
	protected int rotation = 0;
	protected int width = 0;
	protected int height = 0;
	
	abstract void draw(Canvas canvas, Paint paint);
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Accepts a square centered on the item whose side is the larger of width and height plus
	 * 20dp; at density 1, width 100 and height 40 give 120, so x may lie 60 either side of offsetX
	 * + 50. Once dragging is true, it stays true until reset, even for a miss.
	 */
	public boolean hitTest(int x, int y) {
		if (touchEnabled) {
		//don't capture tap if too far from center
			int tolerance = DisplayUtils.dpToPx(20);
			int bigger = (width > height) ? width : height;
			bigger = bigger + tolerance;
			if (x >= offsetX + (width / 2) - (bigger / 2)
					&& x <= offsetX + (width / 2) + (bigger / 2)
					&& y >= offsetY + (height / 2) - (bigger / 2)
					&& y <= offsetY + (height / 2) + (bigger / 2)) {
				dragging = true;
				touchX = x;
				touchY = y;
			}
		}
		return dragging;
	}

	public void reset() {
		dragging = false;
		touchX = 0;
		touchY = 0;
	}
	
	public void drag(MotionEvent event) {
		if (touchEnabled) {
			if (dragging) {
				matrix.postTranslate(0 - offsetX, 0 - offsetY);
				// Moves by the raw-screen distance since the last touch, then makes this touch the
				// new reference; the first reference is the point given to hitTest.
				offsetX = offsetX + (int) event.getRawX() - touchX;
				offsetY = offsetY + (int) event.getRawY() - touchY;
				matrix.postTranslate(offsetX, offsetY);
				touchX = (int) event.getRawX();
				touchY = (int) event.getRawY();
			}
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setOffsetX(int offsetX) {	
		matrix.postTranslate(0 - this.offsetX, 0 - offsetY);
		matrix.postTranslate(offsetX, offsetY);
		this.offsetX = offsetX;
	}

	public void setOffsetY(int offsetY) {
		matrix.postTranslate(0 - offsetX, 0 - this.offsetY);
		matrix.postTranslate(offsetX, offsetY);
		this.offsetY = offsetY;
	}

	public void setRotation(int rotation) {
		matrix.postTranslate(0 - offsetX, 0 - offsetY);
		// Only the change from the stored angle is applied, around the item's local center, which
		// is why the translation is removed first and put back afterward.
		matrix.postRotate(rotation - this.rotation, width / 2, height / 2);
		matrix.postTranslate(offsetX, offsetY);
		this.rotation = rotation;
	}
	
	public int getRotation() {
		return rotation;
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}
	
	public int getCenterX() {
		return offsetX + (width / 2);
	}

	public int getCenterY() {
		return offsetY + (height / 2);
	}

	public void setWidth(int width) {
		this.width = width;
	}	
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getSpeed() {
		return speed;
	}

	public void setPause(int pause) {
		this.pause = pause;
	}

	public int getPause() {
		return pause;
	}
	
	public int getWidth() {
		return width;
	}
}

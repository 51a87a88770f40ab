/*
 * Draws a rotation ring around the selected DraggableItem and turns touches on its handles into
 * item rotation. The ring bitmap is a square half the screen width wide, and on each draw its
 * matrix is re-centered on the item and turned to the item's rotation. The start handle sits at
 * 315 degrees and the end handle at 135, both on a circle of radius size/3, and they turn with the
 * item. setItem must be called before rotateToward.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class RotatorHandle {
	private int size = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private double handleX;
	private double handleY;
	private int lastRotation = 0;
	private DraggableItem item;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	
	public RotatorHandle(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);	
		size = metrics.widthPixels / 2;
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.rotator);
		bitmap = Bitmap.createScaledBitmap(b, size, size, true);
		b.recycle();
	}
	
	private float angleBetween(float centerX, float centerY, float tx, float ty,
            float sx, float sy, float tx2, float ty2) {
        float angle1 = (float) Math.atan2(centerY - ty, centerX - tx);
        float angle2 = (float) Math.atan2(sy - ty2, sx - tx2);

        return (float)Math.toDegrees(angle1 - angle2);
    }
	
	private void updatePosition(int angle) {
		// Angles run counterclockwise from the right, with y flipped for the screen; with size 540
		// and no rotation, the 315-degree handle lies about 127 px to the right of and below the
		// center.
		handleX = (Math.cos(Math.toRadians(angle - lastRotation)) * ((size / 2f) - (size / 6f)));
		handleY = ((Math.sin(Math.toRadians(angle - lastRotation)) * (((size / 2f) - (size / 6f)))) * -1);
		handleX = handleX + item.getCenterX();
		handleY = handleY + item.getCenterY();
	}

	public void updateMatrix() {
		matrix.postTranslate(0 - offsetX, 0 - offsetY);
		offsetX = item.getCenterX() - (size / 2);
		offsetY = item.getCenterY() - (size / 2);
		// Only the change since the last draw is rotated, around the bitmap's own center, because
		// the old translation has already been removed.
		matrix.postRotate(item.getRotation() - lastRotation, size / 2, size / 2);
		lastRotation = item.getRotation();
		matrix.postTranslate(offsetX, offsetY);
	}
	
	public void draw(Canvas canvas, Paint paint) {
		if (item != null) {
			updateMatrix();
			updatePosition(315);
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	public void setItem(DraggableItem item) {
		this.item = item;
	}

	public boolean hitTestStart(int x, int y) {
		boolean isTouched = false;
		if (item != null) {
			updatePosition(315);

			// The hit box is a square extending size/6 on every side of the handle.
			if (x >= handleX - (size / 6) && x <= handleX + (size / 6)
					&& y >= handleY - (size / 6)
					&& y <= handleY + (size / 6)) {
				isTouched = true;
			}
		}
		return isTouched;
	}
	
	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
		
	public boolean hitTestEnd(int x, int y) {
		boolean isTouched = false;
		if (item != null) {
			updatePosition(135);
			if (x >= handleX - (size / 6) && x <= handleX + (size / 6)
					&& y >= handleY - (size / 6)
					&& y <= handleY + (size / 6)) {
				isTouched = true;
			}
		}
		return isTouched;
	}

	public void rotateToward(int x, int y) {
		// The turn is the angle from the item's center to the touch minus the angle from the
		// center to the handle's last computed position, in degrees, truncated when added to the
		// rotation.
		double offset = angleBetween(x, y, item.getCenterX(),
				item.getCenterY(), (float) handleX,
				(float) handleY, item.getCenterX(), item.getCenterY());
		item.setRotation((int) (offset + item.getRotation()));
	}
}

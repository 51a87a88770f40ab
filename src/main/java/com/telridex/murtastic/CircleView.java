/*
 * Draws a filled, anti-aliased circle under the ImageView's own content, centred at cx, cy with
 * diameter width. The setters only store values and never invalidate, so callers must redraw the
 * view for a change to show.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

public class CircleView extends ImageView {
	private Paint paint = new Paint();
	private float width = 0;
	private float cx = 0;
	private float cy = 0;
	private int color;

	public CircleView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is drawn before super.onDraw so any image lies on top of it. The radius is
		// half the width, so a width of 40 gives a radius of 20.
		canvas.drawCircle(cx, cy, width/2, paint);
		super.onDraw(canvas);
	}

	public void setCX(float cx2) {
		cx = cx2;
	}

	public void setCY(float cy2) {
		cy = cy2;
	}

	public void setColor(int color) {
		paint.setColor(color);
		this.color = color;
	}

	public void setWidth(float width2) {
		width = width2;
	}

}

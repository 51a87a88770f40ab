/*
 * Draws and edits the page that ModActivity.getCurrentPage returns, so the view's context must be
 * a ModActivity. Each frame paints the page's background color, the background bitmap when one is
 * loaded, the page's images in list order, its text and finally the selection handle. Touches
 * select the text or the topmost image and drag it. A press on the handle's start point rotates
 * the selected image, and a touch ending on its end point removes it. reloadBackground discards
 * the old bitmap and starts a BitmapLoadTask for the page's background URI, and computeDestRect
 * places a bitmap from the display size.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MyCanvas extends View implements View.OnTouchListener {
	private Paint paint = new Paint();
	Bitmap bitmap;
	DisplayMetrics metrics = new DisplayMetrics();
	private Rect destRect;
	private Rect srcRect;
	private BitmapLoadTask loadTask;
	/**
	 * Holds the touched DraggableItem from the current page's image list, or null.
	 * removeSelectedIfHit removes this exact object from that list.
	 */
	private Object selectedElement = null;
	private boolean touchHandled = false;
	private RotatorHandle selectionOverlay;
	/**
	 * Set on each ACTION_DOWN when the press lands on the handle's start point. While it is true,
	 * moves rotate the selection instead of dragging.
	 */
	private boolean overlayHit = false;

	public MyCanvas(Context context){
		super(context);
		initCanvas(context);
	}

	public MyCanvas(Context context, AttributeSet attrs){
		super(context, attrs);
		initCanvas(context);
	}

	public MyCanvas(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initCanvas(context);
	}

	/**
	 * Acts only when an image is selected and the point is on the handle's end point. Clearing
	 * both the field and the handle's item stops a removed image from being drawn or dragged
	 * again.
	 */
	private void removeSelectedIfHit(int x, int y){
		if (selectedElement != null){
			if (selectionOverlay.hitTestEnd(x, y)){
				((ModActivity)getContext()).getCurrentPage().getImages().remove(selectedElement);
				selectedElement = null;
				selectionOverlay.setItem(null);
			}
		}
	}

	private void initCanvas(Context context){
		setOnTouchListener(this);
		initPaint();
		selectionOverlay = new RotatorHandle(context);
	}

	private void initPaint(){
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
	}

	/**
	 * The page's getBackgroundScaleMode value picks the mode: 33 stretches to the full screen, the others
	 * scale. Needs bitmap set and metrics filled. Default mode, 1080x1920 screen, 540x540 bitmap:
	 * scale 2, offset (1920-1080)/2 = 420, rect (0,420,1080,1500).
	 */
	final void computeDestRect(){
		int h = metrics.heightPixels;
		int w = metrics.widthPixels;
		int deltaW = w - bitmap.getWidth();
		int deltaH = h - bitmap.getHeight();
		float scale;
		int offset;

		switch(((ModActivity)getContext()).getCurrentPage().getBackgroundScaleMode()){
		case 33:
			destRect = new Rect(0, 0, w, h);
			break;
		// Mode 32 on the same 1080x1920 screen with a 540x540 bitmap: deltaW 540 < deltaH 1380, so
		// scale = 1920/540 ≈ 3.56 and offset = (1080 - 1920)/2 = -420. That gives rect
		// (-420,0,1500,1920), which fills the height and runs past both sides.
		case 32:
			if (deltaW < deltaH){
				scale = (float)h / bitmap.getHeight();
				offset = (int) (w - (bitmap.getWidth() * scale)) / 2;
				destRect = new Rect(offset, 0, (int)(offset + (scale * bitmap.getWidth())), h);
			} else {
				scale = (float)w / bitmap.getWidth();
				offset = (int) (h - (bitmap.getHeight() * scale)) / 2;
				destRect = new Rect(0, offset, w, (int)(offset + (scale * bitmap.getHeight())));
			}
			break;
		default:
			if (deltaW < deltaH){
				scale = (float)w / bitmap.getWidth();
				offset = (int) (h - (bitmap.getHeight() * scale)) / 2;
				destRect = new Rect(0, offset, w, (int)(offset + (scale * bitmap.getHeight())));
			} else {
				scale = (float)h / bitmap.getHeight();
				offset = (int) (w - (bitmap.getWidth() * scale)) / 2;
				destRect = new Rect(offset, 0, (int)(offset + (scale * bitmap.getWidth())), h);
			}
			break;
		}
	}

	/**
	 * Metrics are refreshed first for computeDestRect. The old bitmap is recycled and any pending
	 * load is cancelled before a new one starts, so a previous page's background is not kept. With
	 * no URI, the view just repaints with the color.
	 */
	public void reloadBackground(){
		((ModActivity)getContext()).getWindowManager().
			getDefaultDisplay().getMetrics(metrics);
		if (bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}

		if (loadTask != null){
			loadTask.cancel(true);
		}

		if (((ModActivity)getContext()).getCurrentPage().getBackgroundUri() != null){
			loadTask = new BitmapLoadTask(this, ((ModActivity)getContext()).
					getCurrentPage().getBackgroundUri());
			loadTask.execute(0);
		} else {
			invalidate();
		}
	}

	@Override
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		ImageUtils.recycleViews(this);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		if (loadTask != null) {
			loadTask.cancel(true);
		}
		selectionOverlay.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas){
		// The flags are reset every frame because the same paint is passed to each image, the text
		// and the handle.
		initPaint();
		paint.setColor(((ModActivity)getContext()).getCurrentPage().getBackgroundColor());
		canvas.drawPaint(paint);

		if ((((ModActivity)getContext()).getCurrentPage().getBackgroundUri() != null) &&
				(bitmap != null)) {
			canvas.drawBitmap(bitmap, srcRect, destRect, null);
		}

		// Later images in the list are drawn over earlier ones; onTouch checks them in reverse to
		// match.
		for(DraggableItem image: (ArrayList<DraggableItem>) (((ModActivity)getContext()).
				getCurrentPage().getImages())){
			image.draw(canvas, paint);
		}

		((ModActivity)getContext()).getCurrentPage().getTextStyle().
			draw(canvas, paint);

		selectionOverlay.draw(canvas, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event){
		// Raw coordinates are screen positions, so the hit tests and drags receive screen
		// positions rather than view-relative ones.
		int x = (int)event.getRawX();
		int y = (int)event.getRawY();
		int total;
		switch (event.getAction() & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			overlayHit = selectionOverlay.hitTestStart(x, y);
			// When an image is already selected, a press on either handle point keeps the
			// selection so the rotate or remove gesture can finish.
			if (overlayHit || selectionOverlay.hitTestEnd(x, y)){
				if (selectedElement != null){
					//don't do anything, let rotate take care of itself
					break;
				}
			}

			// The text is tested first. Hitting it drops any image selection, and the image loop
			// below is skipped because touchHandled is already true.
			touchHandled = ((ModActivity)getContext()).getCurrentPage().
					getTextStyle().hitTest(x, y);
			if (touchHandled){
				selectedElement = null;
				selectionOverlay.setItem(null);
			}

			total = ((ModActivity)getContext()).getCurrentPage().
					getImages().size();
			// Walks from the last image to the first, so the image drawn on top wins when several
			// overlap.
			for (int x2 = total-1; x2 >=0 && !touchHandled; x2--){
				touchHandled = ((DraggableItem)
						(((ModActivity)getContext()).getCurrentPage().
								getImages().get(x2)))
					.hitTest(x, y);
				if (touchHandled){
					selectedElement = ((ModActivity)getContext()).getCurrentPage().
							getImages().get(x2);
					selectionOverlay.setItem((DraggableItem)selectedElement);
				}
			}

			if (!touchHandled){
				selectedElement = null;
				selectionOverlay.setItem(null);
			}
			break;
		// A second finger starts resizing the text; lifting it stops the resize.
		case MotionEvent.ACTION_POINTER_DOWN:
			((ModActivity)getContext()).getCurrentPage().
			getTextStyle().startResize(event);
			break;
		case MotionEvent.ACTION_UP:
			((ModActivity)getContext()).getCurrentPage().
			getTextStyle().reset();
			if (selectedElement != null){
				((DraggableItem)selectedElement).reset();
			}
			// Removal happens on lift: an up on the handle's end point removes the selected image
			// after its drag state is reset.
			removeSelectedIfHit(x, y);

			touchHandled = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			((ModActivity)getContext()).getCurrentPage().
			getTextStyle().stopResize();
			break;
		case MotionEvent.ACTION_MOVE:
			if (overlayHit){
				selectionOverlay.rotateToward(x, y);
			} else {
				((ModActivity)getContext()).getCurrentPage().
					getTextStyle().drag(event);
				if (selectedElement != null){
					((DraggableItem)selectedElement).drag(event);
				}
			}
			break;
		}
		// Every event repaints and returns true, so the view keeps receiving the rest of the
		// gesture.
		invalidate();
		return true;
	}

}

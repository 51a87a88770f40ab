/*
 * Renders a looping preview of the saved wallpaper pages from MurmurPrefs preferences, where each
 * per-page key carries the page index. init loads the current page's background, images and text,
 * then posts drawTask on the handler; onDraw reposts it every frame. Each frame paints the
 * background colour and bitmap, the draggable images and the progressively drawn text. Once the
 * text finishes and the page's pause has elapsed, nextPage moves on and reloads the content. stop
 * and detaching from the window remove the queued drawTask.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PreviewCanvas extends View {

	private TextItem textRenderer = new TextItem();
	private ArrayList<DraggableItem> images = new ArrayList<DraggableItem>();
	private Paint paint = new Paint();
	private DesignPackParser designPackParser;

	/**
	 * Current page and suffix of every per-page key; nextPage keeps it in the range 0 to
	 * total_page - 1, or at 0 when there are no pages.
	 */
	private int pageIndex = 0;
	/**
	 * Copied from the renderer after each draw and read by the pause check in onDraw.
	 */
	private boolean textFinished = false;
	/**
	 * 0 means no pause is running; otherwise it holds the time the current page's text was first
	 * seen finished.
	 */
	private long pauseStartMillis = 0;
	private int screenWidth = 0, screenHeight = 0;
	
	private Bitmap backBitmap;
	private InputStream backInputStream;
	/**
	 * srcRect always covers the whole decoded bitmap, while dstRect is where computeDestRect
	 * places it on screen.
	 */
	private Rect srcRect, dstRect;
	boolean running = true;
    
	private SharedPreferences prefs;
	private Bitmap previewBitmap;
	
	
	/**
	 * The handler is bound to the looper of the thread that creates the view, and drawTask is
	 * posted and removed only through it.
	 */
	private final Handler handler = new Handler();
	private final Runnable drawTask = new InvalidateTask(this);
	
	public PreviewCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	public PreviewCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public PreviewCanvas(Context context) {
		super(context);
		this.init(context);
	}
	
	/**
	 * Screen size is read before the loads because the background decode and its destination
	 * rectangle depend on it. designPackParser must exist before loadImages runs.
	 */
	private void init(Context context){
		prefs = getContext().getSharedPreferences("MurmurPrefs", Context.MODE_PRIVATE);
		
		textRenderer.setTouchEnabled(false);
		textRenderer.setSelected(true);
		
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		designPackParser = new DesignPackParser(getContext());
		loadBackground();
		loadImages();
		loadText();
	    // This first post starts the draw loop, and onDraw keeps it going by posting again each
	    // frame.
	    handler.post(drawTask);
	}

	/**
	 * Chooses dstRect from the page's size mode by comparing the pixel gaps between the screen and
	 * the bitmap, not their aspect ratios.
	 */
	private void computeDestRect(Bitmap b){
		
		int dhDiff = screenWidth - b.getWidth();
		int dvDiff = screenHeight - b.getHeight();
		// Any value other than 32 or 33, including the default 0, takes the default branch.
		int sizeMode = prefs.getInt("back_size_mode_" + pageIndex, 0);
		switch(sizeMode) {
    	// On a 1080x1920 screen, a 540x480 bitmap has gaps of 540 and 1440, so it scales by
    	// 1920/480 = 4 to 2160 wide. dx = (1080 - 2160)/2 = -540, which gives (-540,0,1620,1920),
    	// wider than the screen on both sides.
    	case 32:
    		if(dhDiff < dvDiff){
    			float ratio = (float)screenHeight/(float)b.getHeight();
    			int dx = (int)(screenWidth - (ratio*b.getWidth()))/2;
    			dstRect = new Rect(dx, 0, (int)(dx + ratio*b.getWidth()), screenHeight);
		    }else {
		    	float ratio = (float)screenWidth/(float)b.getWidth();
		    	int dy = (int)(screenHeight - (ratio*b.getHeight()))/2;
		    	dstRect = new Rect(0, dy, screenWidth, (int)(dy + ratio*b.getHeight()));
		    }
			break;
    	case 33: 
    		// Stretches the bitmap over the whole screen, whatever its proportions.
    		dstRect = new Rect(0, 0, screenWidth, screenHeight);
    		break;
    	default: {
    		// The same 540x480 bitmap on a 1080x1920 screen scales by 1080/540 = 2 to 960 high. dy
    		// = (1920 - 960)/2 = 480, which gives (0,480,1080,1440), centred vertically.
    		if(dhDiff < dvDiff){
    			float ratio = (float)screenWidth/(float)b.getWidth();
    			int dy = (int)(screenHeight - (ratio*b.getHeight()))/2;
    			dstRect = new Rect(0, dy, screenWidth, (int)(dy + ratio*b.getHeight()));
    		}else {
    			float ratio = (float)screenHeight/(float)b.getHeight();
    			int dx = (int)(screenWidth - (ratio*b.getWidth()))/2;
    			dstRect = new Rect(dx, 0, (int)(dx + ratio*b.getWidth()), screenHeight);
    		} 
	    }
	  }
	}
	
	private void drawBackground(Canvas canvas) {
		int backColor = prefs.getInt("back_color_" + pageIndex, DisplayUtils.BLUE);
    	// The colour is painted first so any area the bitmap leaves uncovered shows the page
    	// colour.
    	canvas.drawColor(backColor);
    	
	    if(backBitmap != null){
	    	canvas.drawBitmap(backBitmap, srcRect, dstRect, null);
	    }
		
	}

	private void drawImages(Canvas canvas){
		for(DraggableItem image: images){
			image.draw(canvas, paint);
		}
	}

	private void drawText(Canvas canvas){
		// Show text
	    textRenderer.draw(canvas, paint);
	    textFinished = textRenderer.isFinished();
	}

	/**
	 * onDraw calls this every frame outside a pause, so colour and size changes saved to
	 * preferences appear without reloading the page.
	 */
	private void applyTextStyle() {
		int color = prefs.getInt("text_color_" + pageIndex, DisplayUtils.WHITE);
		int size = prefs.getInt("text_size_" + pageIndex, 25);
		textRenderer.setTextColor(color);
        textRenderer.setTextSizeDp(size);
        paint.setAntiAlias(true);
	}
	
	public void nextPage(){
		pageIndex++;
		//wrap after the last saved page
		if(pageIndex >= prefs.getInt("total_page", 0)){
			pageIndex = 0;
		}
		
		//reload page content only when there is more than one page
		if(prefs.getInt("total_page", 0) > 1){
			loadBackground();
			loadImages();
			loadText();
		}
		// The text restarts even when nothing was reloaded, so a single page types out again.
		textRenderer.restart();
	}

	public void loadBackground(){
		// The previous bitmap is recycled and cleared before decoding, so a failed load leaves no
		// stale image behind.
		if(backBitmap != null){
			backBitmap.recycle();
			backBitmap = null;
			srcRect = null;
		}
		
		String uriStr = prefs.getString("back_uri_" + pageIndex, null);
		if(uriStr != null){
			try {
				Uri uri = Uri.parse(uriStr);
				backInputStream = getContext().getContentResolver().openInputStream(uri);
				// The screen size is passed as the decode target, so init must read it before this
				// runs.
				backBitmap = ImageUtils.decodeSampledStream(backInputStream, screenWidth, screenHeight);
				backInputStream.close();
				backInputStream = null;
				// Data that does not decode (null) leaves the page colour alone.
				if(backBitmap != null){
					srcRect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
					computeDestRect(backBitmap);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}

	
	public void loadImages(){
		// Cleared first so images from the previous page never carry over.
		images.clear();
		DraggableItem image = null;
		try {
			int total = prefs.getInt("total_image_" + pageIndex, 0);
			for(int i=0; i<total; i++){
				// Each saved image i is loaded by its pack and id, then placed using its saved x
				// and y offsets and rotation.
				image = (DraggableItem) designPackParser.loadDesign(prefs.getString("image_design_pack" + pageIndex+"_"+i, "Default"), prefs.getString("image_id_" + pageIndex+"_"+i, "Test"), true);
				image.setOffsetX(prefs.getInt("image_x_" + pageIndex+"_"+i,0));
				image.setOffsetY(prefs.getInt("image_y_" + pageIndex+"_"+i, 0));
				image.setRotation(prefs.getInt("image_degree_" + pageIndex+"_"+i, 0));
				images.add(image);
			}

		} catch (Exception e) {

		}
	}
	
	public void loadText(){
		// Every text attribute falls back to a built-in default when the page has no saved value.
		String font = prefs.getString("text_font_" + pageIndex, "Roboto-Regular");
		textRenderer.setTitle(prefs.getString("text_design_pack_" + pageIndex, "Default"));
		textRenderer.setUseAssetFonts(prefs.getBoolean("text_create_from_asset_" + pageIndex, true));
		textRenderer.loadFont(font, getContext());
		textRenderer.setText(prefs.getString("text_" + pageIndex, "Hi! I'm a new\nwallpaper!\nReady to be\nMurtastic?"));
        textRenderer.setWidth(prefs.getInt("text_width_" + pageIndex, 150));
        textRenderer.setOffsetXDp(prefs.getInt("text_x_" + pageIndex, 50));
        textRenderer.setOffsetYDp(prefs.getInt("text_y_" + pageIndex, 100));
	    textRenderer.setCharDelay(prefs.getInt("text_speed_" + pageIndex, 50));

	}
	

	public void stop(){
		// Removing drawTask cancels only the queued post; a later onDraw would post it again.
		running = false;
		handler.removeCallbacks(drawTask);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The preview bitmap is recycled and the draw task removed so nothing redraws a detached
		// view.
		ImageUtils.recycleViews(this);
		if(previewBitmap != null){
			previewBitmap.recycle();
			previewBitmap = null;
		}
		handler.removeCallbacks(drawTask);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// reapply the text style unless a page pause is running
	    if(pauseStartMillis == 0)
	      applyTextStyle();

	    drawBackground(canvas);
	    drawImages(canvas);
	    drawText(canvas);

	    // Removing before posting keeps at most one drawTask queued, even when the system calls
	    // onDraw for its own reasons.
	    handler.removeCallbacks(drawTask);
	    // If the text finishes at t=10000, this frame records 10000. With the default 2000 ms
	    // pause, frames keep painting until t>=12000, and then the page advances and both flags
	    // reset.
	    if(textFinished && pauseStartMillis == 0){
	      pauseStartMillis = System.currentTimeMillis();
	    }else if(textFinished && System.currentTimeMillis() - pauseStartMillis >= prefs.getInt("text_pause_" + pageIndex, 2000)){
	      nextPage();
	      textFinished = false;
	      pauseStartMillis = 0;
	    }
	    
	    handler.post(drawTask);
	}
	
}

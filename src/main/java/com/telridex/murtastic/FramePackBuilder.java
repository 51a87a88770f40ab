/*
 * Collects the settings for one frame-based image and turns them into a FrameSource whose class is
 * chosen by the type string: rotate, sequence or static. Frames come either from files decoded out
 * of the private design pack directory by addFile, or from an existing source through copyFrom,
 * which also takes its timing, title, width and current index. Setters return the builder so calls
 * can be chained; build reads the fields at that moment, so settings made after build do not reach
 * the built image.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FramePackBuilder {
	
	private String name;
	private Bitmap[] bitmaps;
	private ArrayList filePaths = new ArrayList();
	/**
	 * Filled in step with filePaths by addFile, so index i in both lists names the same frame.
	 */
	private ArrayList frameBitmaps = new ArrayList();
	private int previewIndex = 0;
	/**
	 * The 200 start position stays in effect when copyFrom supplies a width, because only
	 * computeFrameSize moves it.
	 */
	private int startX = 200;
	private int startY = 200;
	private String type;
	private Context context;
	private boolean touchEnabled = false;
	private boolean loop = true;
	private String tag;
	private int speed = 0;
	private int pause = 0;
	private int frameSize = 0;
	/**
	 * Screen width is divided by this to size a frame; the default 5 on a 1080-pixel-wide screen
	 * gives 216 pixels.
	 */
	private int divisor = 5;
	
	public FramePackBuilder(Context context){
		this.context = context;
	}
	
	private void addBitmap(Bitmap bitmap){
		frameBitmaps.add(bitmap);
	}
	
	private File getDesignPackDir(){
		return context.getDir("designPackDir", Context.MODE_PRIVATE);
	}

	private void computeFrameSize(){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// With a width of 1080 and a divisor of 4 the frame is 270 pixels and starts at 540, 540.
		// A divisor of 0 throws ArithmeticException.
		frameSize = (dm.widthPixels / divisor);
		startX = frameSize * 2;
		startY = frameSize * 2;	
	}
	
	private void addFilePath(String filePath){
		filePaths.add(filePath);
	}
	
	public FramePackBuilder setDivisor(int divisor){
		this.divisor = divisor;
		return this;
	}
	
	/**
	 * The frame lists are copied into new ArrayLists, so later addFile calls leave the source
	 * untouched. The source must also be a DraggableItem for the casts, and type is not copied, so
	 * setType is still needed before build.
	 */
	public FramePackBuilder copyFrom(FrameSource source){		
		filePaths = new ArrayList(Arrays.asList(source.getFramePaths()));
		frameBitmaps = new ArrayList(Arrays.asList(source.getFrames()));
		tag = ((DraggableItem)source).getTitle();		
		previewIndex = source.getCurrentIndex();
		speed = ((DraggableItem)source).getSpeed();
		pause = ((DraggableItem)source).getPause();
		name = source.getName();
		frameSize = ((DraggableItem)source).getWidth();
		return this;		
	}
	
	public FramePackBuilder setName(String name){
		this.name = name;
		return this;
	}
	
	public FramePackBuilder setTouchEnabled(boolean touchEnabled){
		this.touchEnabled = touchEnabled;
		return this;
	}
	
	public String getType(){
		return type;
	}
	
	public FrameSource build(){
		FrameSource image = null;
		
		// Type must be set to one of the three names; a null or unknown type leaves no instance to
		// configure and build fails with an exception.
		if (type.equals("rotate")){
			image = new RotatingBitmapFrame();
		} else if (type.equals("sequence")){
			image = new SequenceFrame();
		} else if (type.equals("static")){
			image = new SingleFrame();
		}
		image.setName(name);
		// Width comes from the screen only when copyFrom supplied none.
		if (frameSize == 0){
			computeFrameSize();
		}
		((DraggableItem)image).setWidth(frameSize);

		if (bitmaps != null){
			image.setFrameCount(bitmaps.length);
			int index = 0;
			for (Bitmap bp : bitmaps){
				image.setFrame(bp, index);
				index++;
			}
		} else {		
			// The frame count is set before frames are stored at indices 0 to n-1 in list order.
			image.setFrameCount(frameBitmaps.size());
			int index = 0;
			for (Bitmap bp : (ArrayList<Bitmap>)frameBitmaps){
				image.setFrame(bp, index);
				index++;
			}
		}
		// Paths use the same indices as the frames, so frame i and path i describe one file when
		// both came from addFile.
		int index = 0;
		for (String path : (ArrayList<String>)filePaths){
			image.setFramePath(path, index);
			index++;
		}
		image.setCurrentIndex(previewIndex);
		image.setTiming(speed, pause);
		
		((DraggableItem)image).setOffsetX(startX);
		((DraggableItem)image).setOffsetY(startY);
		((DraggableItem)image).setTitle(tag);
		((DraggableItem)image).setTouchEnabled(touchEnabled);
		((DraggableItem)image).setSelected(loop);
		
		return image;
	}

	public FramePackBuilder setSpeed(int speed){
		this.speed = speed;
		return this;
	}

	public FramePackBuilder setPause(int pause){
		this.pause = pause;
		return this;
	}

	public FramePackBuilder setTag(String tag){
		this.tag = tag;
		return this;
	}

	public FramePackBuilder setLoop(boolean loop){
		this.loop = loop;
		return this;
	}

	public FramePackBuilder addFile(String filePath){
		addFilePath(filePath);
		// BitmapFactory.decodeFile returns null for a missing or unreadable file, and that null is
		// still stored, keeping bitmap and path indices aligned.
		Bitmap bp = BitmapFactory.decodeFile(getDesignPackDir().getAbsolutePath() + "/" + filePath);
		addBitmap(bp);
		return this;
	}

	public FramePackBuilder setPreviewIndex(int value){
		previewIndex = value;
		return this;
	}

	public FramePackBuilder setType(String value){
		type = value;
		return this;
	}

	
}

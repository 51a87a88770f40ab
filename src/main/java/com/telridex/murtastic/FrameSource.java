/*
 * Contract for an image made of indexed frames: a builder sets the frame count, then each frame
 * bitmap and file path by index, plus timing, name and the current frame.
 */
package com.telridex.murtastic;

import android.graphics.Bitmap;

public abstract interface FrameSource {

	public abstract void setCurrentIndex(int currentIndex);
	public abstract void setFrame(Bitmap bp, int i);
	public abstract void setFramePath(String s, int i);
	public abstract void setFrameCount(int frameCount);
	public abstract void setTiming(int speed, int pause);
	public abstract void setName(String name);
	public abstract Bitmap[] getFrames();
	public abstract String[] getFramePaths();
	public abstract int getCurrentIndex();
	public abstract String getName();
}

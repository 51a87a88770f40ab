/*
 * A DraggableItem that draws text wrapped by character at its width, optionally revealed one
 * character at a time while selected, and that can be dragged or resized with a two-finger pinch.
 * Width, text size and offsets are stored in pixels and exposed in dp through the dp setters and
 * getters. draw recomputes the line height and total height that hitTest relies on, so a new item
 * hit-tests against zero height until it is drawn once.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class TextItem extends DraggableItem {
	private String fontName;
	private String folderName;
	private int textSize;
	private int textColor;
	private String text = "";
	private String visibleText = "";
	private String[] lines;
    private Typeface typeface;
    private Rect textBounds = new Rect();
    private int lineHeight = 0;
    private int firstCharWidth = 0; 
    /**
     * Width buffer for one line; draw grows it for a longer line.
     */
    private float[] charWidths = new float[250];
    private boolean resizing = false;
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    private int startWidth = 0;
    private int startDistance = 0;
    private int startOffsetX = 0;
    private boolean useAssetFonts = true;
    private int charIndex = 0;
	private boolean finished = false;
	private int charDelay;
	private long lastTick = 0;
	private boolean typingStarted = false;
		
	private void measureLineHeight(Paint paint) {
		// "Ig" spans both a capital's ascent and a descender, and the factor of 1.2 adds spacing,
		// so bounds 30 px tall give a 36 px line.
		paint.getTextBounds("Ig", 0, 2, textBounds);
		lineHeight = (int) (textBounds.height() * 1.2);
	}
	
	private int pointerDistance(MotionEvent event) {
		// Precondition: the event carries at least two pointers.
		float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return (int) Math.sqrt(x * x + y * y);
	}
	
	public TextItem() {
		setText("Hi! I'm a new\nwallpaper!\nReady to be\nMurtastic?");
		setTextSizeDp(25);
		setTextColor(DisplayUtils.WHITE);
		setWidth(150);
		setOffsetXDp(50);
		setOffsetYDp(100);
        setCharDelay(50);
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (dragging && !(text == null) && !text.equals("")) {
			// While dragging, two translucent bars mark the sides of the box, starting one line
			// above the baseline.
			paint.setColor(Color.parseColor("#50000000"));
			canvas.drawRect(offsetX - 20, offsetY - lineHeight, offsetX - 10,
	                height + offsetY - lineHeight + 10, paint);
			canvas.drawRect(offsetX + width + 40, offsetY - lineHeight, offsetX + width + 50,
	                height + offsetY - lineHeight + 10, paint);
		}        
				
		paint.setColor(textColor);
        paint.setTextSize(textSize);
        if (typeface != null) {
        	paint.setTypeface(typeface);
        } else {
        	paint.setTypeface(null);
        }
        
        //typing animation
        if (charDelay == 0 || !selected) {
			visibleText = text;
			charIndex = text.length();
		} else if (charIndex < text.length() && !finished && lastTick == 0) {
			// A newline is revealed together with the character after it, so the break costs no
			// visible step; for example, "ab\ncd" at index 2 shows "ab\nc". The length check keeps
			// charIndex + 2 within the text.
			if (charIndex < text.length() - 1
					&& text.substring(charIndex, charIndex + 1).equals("\n")) {
				visibleText = text.substring(0, charIndex + 2);
			} else {
				visibleText = text.substring(0, charIndex + 1);
			}
		}
        
        if (text.length() == 0) {
	        visibleText = "";
        }
                
        measureLineHeight(paint);
        
        lines = visibleText.split("\n");
        int lastLineIndex = 0;
        int lineCounter = 0;
        int widthLeft;
        for (int i = 0; i < lines.length; i++) {
                if (lines[i].length() > charWidths.length) {
                        charWidths = new float[lines[i].length()];
                }
                paint.getTextWidths(lines[i], charWidths);
                widthLeft = width;
                
        		// first char width is the minimum width when resizing
        		firstCharWidth = (int) charWidths[0];
        		
                // Character widths are taken from the remaining width, and the character that
                // brings it to zero or below is drawn with its row before a new row starts; width
                // 100 with 40 px characters draws three per row.
                for (int c = 0; c < lines[i].length(); c++) {
                        if (c >= charWidths.length) {
                                continue;
                        }
                        widthLeft = (int) (widthLeft - charWidths[c]);
                        // last character - finish line anyways
                        if (c == lines[i].length() - 1) {
                        	canvas.drawText(lines[i].substring(lastLineIndex, c + 1),
                                offsetX, offsetY + (lineHeight * lineCounter), paint);
                        	lastLineIndex = 0;
                        } else if (widthLeft <= 0) {
                        	canvas.drawText(lines[i].substring(lastLineIndex, c + 1),
                                offsetX, offsetY + (lineHeight * lineCounter), paint);
                            widthLeft = width;
                            lineCounter++;  
                            lastLineIndex = c + 1;
                        }
                              
                }
                // Each source line ends its row, so an empty line still leaves a blank row and
                // adds to the height.
                lineCounter++;
        }
        
        height = lineHeight * lineCounter;
        
        // advance typing animation
        if (selected)  {
	        // The first selected frame starts a timer, and a later frame after charDelay ms clears
	        // it; only then does charIndex advance, so at most one character appears per delay
	        // plus a frame.
	        if ((lastTick == 0 && !typingStarted)) {
	            typingStarted = true;
	            lastTick = System.currentTimeMillis();
	        } else if (System.currentTimeMillis() - lastTick >= charDelay) {
	        	lastTick = 0;
	        	typingStarted = false;
	        }
	        if (!finished && charIndex < text.length() && lastTick == 0) {
	        	charIndex++;        	
	        }
	        // Once all the text is shown, finished stays true until restart, so the animation
	        // doesn't repeat.
	        if (charIndex >= text.length()) {
	        	finished = true;
	        	lastTick = 0;
	        }
        }
	}
	
	@Override
	public void drag(MotionEvent event) {
		if (touchEnabled) {
			if (dragging && resizing) {
				// The width changes by the change in pinch distance, and offsetX moves back by
				// half of that so the box grows about its center; starting 200 wide with the
				// distance going from 300 to 360 gives 260 wide and offsetX 30 less. Widths not
				// above the first character's width are ignored.
				int newWidth = startWidth + (pointerDistance(event) - startDistance);
				if (newWidth > firstCharWidth) {
					width = newWidth;
					offsetX = startOffsetX - ((width - startWidth) / 2);
				}
			} else if (dragging) {
				offsetX = offsetX + (int) event.getRawX() - lastTouchX;
				offsetY = offsetY + (int) event.getRawY() - lastTouchY;
				lastTouchX = (int) event.getRawX();
				lastTouchY = (int) event.getRawY();
			}
		}
	}
	
	@Override
	public void setTitle(String title) {
		// The title is kept as the folder name, which loadFont uses to build the path of a
		// non-asset font.
		folderName = title;
	}
	
	public void loadFont(String filename, Context context) {
		if (filename == null) {
			return;
		}
		if (useAssetFonts) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + filename + ".ttf");
		} else {
			// Non-asset fonts are read from designPackDir/folder/name.ttf in the app's private
			// storage, so setTitle has to run first.
			typeface = Typeface.createFromFile(context.getDir("designPackDir", Context.MODE_PRIVATE).
					getAbsolutePath() + "/" + folderName + "/" + filename + ".ttf");
		}
		fontName = filename;
	}
	
	@Override
	public boolean hitTest(int x, int y) {
		if (touchEnabled) {
			// A plain box test without the base class tolerance. The first line sits above the
			// baseline at offsetY, so the box starts one line higher.
			if (x >= offsetX && x <= offsetX + width &&
					y >= offsetY - lineHeight && y <= offsetY - lineHeight + height) {
				dragging = true;
				lastTouchX = x;
				lastTouchY = y;
				startWidth = width;
			}
		}
		
		return dragging;
	}
	
	public void startResize(MotionEvent event) {
		resizing = true;
		// startWidth is captured in hitTest, so this is called after a hit, with an event that has
		// two pointers.
		startDistance = pointerDistance(event);
		startOffsetX = offsetX;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}
	
	public void setUseAssetFonts(boolean useAssetFonts) {
		this.useAssetFonts = useAssetFonts;
	}
	
	@Override
	public void reset() {
		dragging = false;
		resizing = false;
		lastTouchX = 0;
		lastTouchY = 0;
		startWidth = 0;
		startDistance = 0;
		startOffsetX = 0;
    }
	
	@Override
	public void setWidth(int width) {
		// The argument is dp and is stored as px; getWidth converts back, rounded.
		this.width = DisplayUtils.dpToPx(width);
	}	
	
	@Override
	public String getTitle() {
		return folderName;
	}

	public void setCharDelay(int delay) {
		this.charDelay = delay;
	}
	
	public void setOffsetXDp(int dpOffsetX) {
		offsetX = DisplayUtils.dpToPx(dpOffsetX);
	}

	public void setOffsetYDp(int dpOffsetY) {
		offsetY = DisplayUtils.dpToPx(dpOffsetY);
	}
	
	@Override
	public int getWidth() {
		// Converts the stored px back to dp with rounding, so 150 dp at density 1.5 is stored as
		// 225 px and reads back as 150.
		return DisplayUtils.pxToDp(width);
	}
	
	public String getFontName() {
		return fontName;
	}
	
	public int getOffsetXDp() {
		return DisplayUtils.pxToDp(offsetX);
	}
	
	public int getOffsetYDp() {
		return DisplayUtils.pxToDp(offsetY);
	}
	
	public String getText() {
		return text;
	}
	
	public int getTextSizeDp() {
		// At density 1.5, 25 dp is stored as 37 px after truncation and still reads back as 25.
		return DisplayUtils.pxToDp(textSize);
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextSizeDp(int textSize) {
		this.textSize = DisplayUtils.dpToPx(textSize);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public void stopResize() {
		resizing = false;
	}
	
	public boolean isUseAssetFonts() {
		return useAssetFonts;
	}

	public boolean isFinished() {
		return finished;
	}

	public void restart() {
		// Rewinds the typing animation, while lastTick and typingStarted keep their values.
		finished = false;
		charIndex = 0;
	}
}

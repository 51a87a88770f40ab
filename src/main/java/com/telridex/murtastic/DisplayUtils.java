package com.telridex.murtastic;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

public class DisplayUtils {
	/**
     * Converts density independent pixels to device specific pixels.
     * 
     * @param dp      A value in dp which needs to be converted into pixels
     * @return        The pixel value equivalent to the dp value
     */
	public static int dpToPx(int dp) {
	    // Uses system display metrics rather than a Context's.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}
	
	public static int pxToDp(int px) {
		// Rounds to nearest: 75px at density 2 gives 38dp.
		return (int)((px)/Resources.getSystem().getDisplayMetrics().density+0.5F);
	}
	
	public static String[] splitCsv(String input) {
		// No trimming: "a, b" yields "a" and " b". An empty string yields no items.
		return input.length() == 0 ? new String[0] : input.split(",");
	}
	
	public static final int WHITE = Color.parseColor("#FFFFFF");
	
	public static final int BLUE = Color.parseColor("#69D2E7");

}

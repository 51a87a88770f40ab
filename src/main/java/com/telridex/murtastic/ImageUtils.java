/*
 * Helpers that decode an image stream into a bitmap downsampled toward a requested size, and that
 * release a view tree's drawables and children. decodeSampledStream reads the whole stream into
 * memory; calculateInSampleSize then decodes only the bounds to pick a power-of-two sample size
 * before the full decode.
 */
package com.telridex.murtastic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.InputStream;

public class ImageUtils  {
	/**
	 * Landscape images start at 2, and the factor then doubles while either half-dimension divided
	 * by it is above the target; for example, 1000 wide by 3000 high with a 500 target goes 1, 2,
	 * 4 and stops at 4.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, byte[] bytes, int maxBytes, int reqWidth, int reqHeight) {
	    int inSampleSize = 1;
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeByteArray(bytes, 0, maxBytes, options);
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    
	    // Landscape images start at a sample size of 2
	    if (width > height) {
	    	inSampleSize = 2;
		}
	    
	    if (height > reqHeight || width > reqWidth) {
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        // Double inSampleSize until both halved dimensions fit the requested size.
	        while ((halfHeight / inSampleSize) > reqHeight
	                || (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }

	    return inSampleSize;
	}
	
	public static Bitmap decodeSampledStream(InputStream bis,
			int reqWidth, int reqHeight) {

		Bitmap bitmap = null;
		
		byte[] buffer = new byte[0];
		byte[] tmpbuffer = new byte[1024];
		
		try {
			int tmpread = 0, totalread = 0;
	
			while ((tmpread = bis.read(tmpbuffer)) > -1) {
				if (tmpread == 0) {
					continue;
				}
				// The buffer grows to twice what is needed: a first 1024-byte read gives 2048
				// bytes, the second read fits, and the third grows it to 6144.
				if (totalread + tmpread > buffer.length) {
					byte[] tmpbuffer2 = new byte[(totalread + tmpread) * 2];
					System.arraycopy(buffer, 0, tmpbuffer2, 0, totalread);
					buffer = tmpbuffer2;
				}
				System.arraycopy(tmpbuffer, 0, buffer, totalread, tmpread);
				totalread += tmpread;	
			}
			
			// Decode bounds only to check dimensions
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;

		    // Calculate inSampleSize
		    options.inSampleSize = calculateInSampleSize(options, buffer, totalread, reqWidth, reqHeight);
	        
		    options.inPurgeable = true;
		    options.inInputShareable = true;
		    // Decode bitmap with inSampleSize set
		    options.inJustDecodeBounds = false;
		    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		    bitmap = BitmapFactory.decodeByteArray(buffer, 0, totalread, options);
		    
		} catch (Exception e) {
			// Any failure, including a read error, leaves the result null.
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public static void recycleViews(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);		
		}
		// AdapterView is skipped because it doesn't support removeAllViews, and children are
		// walked before their group is emptied.
		if ((view instanceof ViewGroup) && !(view instanceof AdapterView<?>)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				recycleViews(((ViewGroup) view).getChildAt(i));			
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	
}

/*
 * Applies a tapped swatch's color to the current page, as text color in mode 0 or as background in
 * mode 1, then redraws the canvas.
 */
package com.telridex.murtastic;

import android.view.View;

class ColorClickListener implements View.OnClickListener {
	final ColorPickerDialog dialog;
	
	ColorClickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
        // Any other mode changes nothing but still redraws, and the clicked view has to be a
        // CircleView for the cast to work.
        if (dialog.mode == 0) {
        	((ModActivity) dialog.getActivity()).getCurrentPage().getTextStyle().setTextColor(((CircleView) view).getColor());
        } else if (dialog.mode == 1) {
        	((ModActivity) dialog.getActivity()).getCurrentPage().setBackgroundColor(((CircleView) view).getColor());
    	}
        ((ModActivity) dialog.getActivity()).invalidateCanvas();
	}
}

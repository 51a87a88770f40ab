/*
 * Frameless, full-screen dialog that lays out the current design pack's palette as a grid of round
 * swatches, four per row. setMode must be called before the dialog is shown, so that each swatch's
 * ColorClickListener knows whether a tap recolors text or background. The grid is filled once the
 * activity exists, and its views are released when the dialog's view is destroyed.
 */
package com.telridex.murtastic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ColorPickerDialog extends DialogFragment {
	/**
	 * Read by ColorClickListener: 0 for text color, 1 for background color.
	 */
	int mode;
	private TableLayout colorGrid;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return inflater.inflate(R.layout.color_picker_dialog, container, false); 
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, 0);
	}
		  
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		colorGrid = (TableLayout) this.getView().findViewById(R.id.wrapper);
		populateColors();
	}
	
	private void populateColors() {
		String[] palette = DisplayUtils.splitCsv(((ModActivity) getActivity()).getCurrentDesignPack().colors);
        TableRow row = null;
        CircleView swatch;
		for (int i = 0; i < palette.length; i++) {
			// A new row starts at every fourth index, so ten colors give rows of 4, 4 and 2, and
			// index 0 always creates the first row before any swatch is added.
			if (i % 4 == 0) {
				row = new TableRow(getActivity());
				colorGrid.addView(row);
			}			
			swatch = new CircleView(getActivity());
			swatch.setWidth(DisplayUtils.dpToPx(50));
			swatch.setCX(DisplayUtils.dpToPx(30));
			swatch.setCY(DisplayUtils.dpToPx(30));
			TableRow.LayoutParams params = new TableRow.LayoutParams(
					DisplayUtils.dpToPx(60), 
					DisplayUtils.dpToPx(60));
			swatch.setLayoutParams(params);
			// Palette entries must be bare hex digits with no leading hash and no spaces, because
			// splitCsv doesn't trim; otherwise parseColor throws.
			swatch.setColor(Color.parseColor("#" + palette[i]));
			swatch.setOnClickListener(new ColorClickListener(this));
			
			row.addView(swatch);
		}
	}
		  
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    // Detaches drawable callbacks and empties the rows so the swatches are no longer held by
	    // the grid.
	    ImageUtils.recycleViews(colorGrid);
	}
}

/*
 * Applies the tapped font to the editor's current page by copying the pack's asset flag and name
 * into the page's text style, loading the named font and redrawing the canvas.
 */
package com.telridex.murtastic;

import android.view.View;

class FontPickListener implements View.OnClickListener {

	private final String fontName;
	final FontDialogFragment fontDialog;
	
	FontPickListener(FontDialogFragment dialog, String fontName) {
		this.fontDialog = dialog;
		this.fontName = fontName;
	}
	
	/**
	 * Every statement looks the activity up again through the dialog, so the dialog must still be
	 * attached to a ModActivity when a preview is tapped.
	 */
	public void onClick(View v) {
		((ModActivity)fontDialog.getActivity()).getCurrentPage().getTextStyle().setUseAssetFonts(((ModActivity)fontDialog.getActivity()).getCurrentDesignPack().createFromAsset);
		((ModActivity)fontDialog.getActivity()).getCurrentPage().getTextStyle().setTitle(((ModActivity)fontDialog.getActivity()).getCurrentDesignPack().name);
		((ModActivity)fontDialog.getActivity()).getCurrentPage().getTextStyle().loadFont(fontName, ((ModActivity)fontDialog.getActivity()));
		((ModActivity)fontDialog.getActivity()).invalidateCanvas();
		
	}
	
}

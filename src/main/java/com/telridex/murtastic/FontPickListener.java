package com.telridex.murtastic;

import android.view.View;

class FontPickListener implements View.OnClickListener {

	private final String fontName;
	final FontDialogFragment fontDialog;
	
	FontPickListener(FontDialogFragment dialog, String fontName) {
		this.fontDialog = dialog;
		this.fontName = fontName;
	}
	
	public void onClick(View v) {
		((ModActivity)fontDialog.getActivity()).getCurrentPage().getTextStyle().setCreateFromAsset(((ModActivity)fontDialog.getActivity()).getCurrentDesignPack().createFromAsset);
		((ModActivity)fontDialog.getActivity()).getCurrentPage().getTextStyle().setDesignPackName(((ModActivity)fontDialog.getActivity()).getCurrentDesignPack().name);
		((ModActivity)fontDialog.getActivity()).getCurrentPage().getTextStyle().setFont(fontName, ((ModActivity)fontDialog.getActivity()));
		((ModActivity)fontDialog.getActivity()).invalidateCanvas();
		
	}
	
}

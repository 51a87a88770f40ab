/*
 * Shows a full-screen, untitled dialog with a transparent window, listing one sample line for each
 * font of the editor's current design pack. Once the activity exists it finds the container in the
 * inflated layout and adds a TextView per font name, rendered in that font loaded from app assets
 * or from the pack's folder in private storage. Each preview carries a FontPickListener bound to
 * its font name, and the container is passed to ImageUtils.recycleViews when the view is
 * destroyed.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class FontDialogFragment extends DialogFragment {

	private LinearLayout fontContainer;
	private Typeface typeface;
	
	private void addFontPreviews() {
		// Font names come from the pack's comma-separated list, so a list of a,b yields two
		// previews in that order.
		String[] fonts = DisplayUtils.splitCsv(((ModActivity)getActivity()).getCurrentDesignPack().fonts);
		for (String font : fonts) {
			TextView textView = new TextView(getActivity());
			if (((ModActivity)getActivity()).getCurrentDesignPack().createFromAsset){
				typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + font + ".ttf" );
			} else {
				// Files are read from the pack-name subfolder of the private design pack
				// directory, the same folder DesignPackLoader prefixes frame files with.
				typeface = Typeface.createFromFile(getDesignPackDir().getAbsolutePath() + "/" + ((ModActivity)getActivity()).getCurrentDesignPack().name + "/" + font + ".ttf" );
			}
			textView.setTypeface(typeface);
			textView.setText("AaBbCcDd");
			textView.setTextSize(30.0f);
			// Each row is a fixed 70 dp high, converted to pixels for the current screen.
			textView.setHeight(DisplayUtils.dpToPx(70));
			textView.setGravity(Gravity.CENTER);

			textView.setOnClickListener(new FontPickListener(this, font));

			fontContainer.addView(textView);
		}
		
	}
	
	private File getDesignPackDir(){
		return getActivity().getDir("designPackDir", Context.MODE_PRIVATE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		return inflater.inflate(R.layout.font_dialog, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);		
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreate because getView returns the inflated layout only after
		// onCreateView has finished.
		fontContainer = (LinearLayout)getView().findViewById(R.id.text_container);
		addFontPreviews();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ImageUtils.recycleViews(fontContainer);
	}
}

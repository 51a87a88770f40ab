/*
 * Shows an untitled dialog on a transparent window, with a numeric field and up and down buttons
 * for the current page's text size in dp. The field starts at the text style's current size. Both
 * button listeners share the field, write each change straight back to the style and invalidate
 * the canvas. The host activity must be a ModActivity, because the code casts to it.
 */
package com.telridex.murtastic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextSizeDialog extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return inflater.inflate(R.layout.text_size_dialog, container, false);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Change the theme to a dialog with no title bar */
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	TextView textView = (TextView)getView().findViewById(R.id.editNumber);
    	int textSize = ((ModActivity)getActivity()).getCurrentPage().getTextStyle().getTextSizeDp();
    	// The field must hold only the number, because both listeners read it back with
    	// Integer.parseInt.
    	textView.setText("" + textSize);
    	getView().findViewById(R.id.upButton).setOnClickListener(
			new IncrementClickListener(this, textView)
		);
    	getView().findViewById(R.id.downButton).setOnClickListener(
			new DecrementClickListener(this, textView)
		);
    }
}

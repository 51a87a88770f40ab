package com.telridex.murtastic;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Steps the current page's text size up or down. Each button writes the new size straight to the
 * text item.
 */
public class TextSizeDialog extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		a().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return inflater.inflate(R.layout.text_size_dialog, container, false);
	}

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        /* Change the theme to a dialog with no title bar */
        a(1, 0);
    }

    @Override
    public void d(Bundle savedInstanceState) {
    	super.d(savedInstanceState);
    	TextView textView = (TextView)l().findViewById(R.id.editNumber);
    	ModActivity ma = (ModActivity)h();
    	CardView cv = ma.getCurrentPage();
    	// The field starts at the current size in dp, so the buttons step from that value.
    	int textSize = cv.getTextItem().getTextSizeDp();
    	textView.setText("" + textSize);
    	((ImageButton)l().findViewById(R.id.upButton)).setOnClickListener(
			new IncrementClickListener(this, textView)
		);
    	((ImageButton)l().findViewById(R.id.downButton)).setOnClickListener(
			new DecrementClickListener(this, textView)
		);
    }
	
	@Override
	public void n() {
		super.n();
	}
}

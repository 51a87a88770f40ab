/*
 * Shows an untitled, full-screen, transparent dialog that lists the design packs recorded in
 * private preferences plus a built-in Default entry. onCreate sets the style, onCreateView
 * inflates the dialog layout, and onActivityCreated fetches the row container and inflater before
 * loadPacks runs. loadPacks needs both fields, so it depends on that order. Each row shows the
 * pack name, an icon decoded from the pack's folder, and a DesignPackClickListener that hands the
 * name and bitmap to the host.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class DesignPackDialogFragment extends DialogFragment {

	private SharedPreferences prefs;
	private LinearLayout container;
	private LayoutInflater inflater;

	private void loadPacks(){
		  prefs = getActivity().getSharedPreferences("MurmurDesignPack", Context.MODE_PRIVATE);
		  String designPacks = prefs.getString("my_design_packs","");
		  // Default is appended directly to the stored string, e.g. a stored "Neon," becomes
		  // "Neon,Default", and an empty value becomes just "Default".
		  designPacks += "Default";
		  String designPackArr[] = DisplayUtils.splitCsv(designPacks);

		  String designPackIcons = prefs.getString("my_design_packs_icons", "");
		  designPackIcons += "Default";
		  String designPackIconArr[] = DisplayUtils.splitCsv(designPackIcons);
		  
		  // Names and icons are matched by index, so the icon list must have at least as many
		  // entries as the name list.
		  for(int i=0; i<designPackArr.length; i++){
			  // The path is <packDir>/<name>/<icon>. decodeFile returns null when that file cannot
			  // be decoded, and the null bitmap is still handed to the click listener.
			  Bitmap bm = BitmapFactory.decodeFile(packDir().getAbsolutePath()+"/"+designPackArr[i] +"/"+ designPackIconArr[i]);
			  // attachToRoot is false, so the row takes the container's layout params but is only
			  // attached by the addView call below.
			  LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.design_pack_list_in_edit_template, container, false);
			  // Only real icon names replace the template's image; empty and Default entries keep
			  // whatever the layout already shows.
			  if(designPackIconArr[i] != null && !designPackIconArr[i].equals("") && !designPackIconArr[i].equals("Default")){
				  ((ImageView)layout.findViewById(R.id.designPackIcon)).setImageBitmap(bm);
			  }
			  ((TextView)layout.findViewById(R.id.designPackTitle)).setText(designPackArr[i]);
			  layout.setOnClickListener(new DesignPackClickListener(this, designPackArr[i], bm));
			  container.addView(layout);
		  }
	  }
	  
	/**
	 * getDir returns the app-private designPackDir and creates it if it is absent.
	 */
	private File packDir(){
		  return getActivity().getDir("designPackDir", Context.MODE_PRIVATE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    // A transparent window, so only the layout's own background shows.
	    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    // The full-screen flag hides the status bar while the dialog is up.
	    getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		return inflater.inflate(R.layout.design_pack_dialog, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView is non-null only after onCreateView has returned, so the lookup cannot happen in
		// onCreate.
		container = (LinearLayout)getView().findViewById(R.id.pack_container);
		inflater = getActivity().getLayoutInflater();
		loadPacks();
	}
}

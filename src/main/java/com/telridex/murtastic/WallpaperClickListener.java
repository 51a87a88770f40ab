/*
 * Opens the system live wallpaper screen so the user can set MyWallpaperService as the wallpaper.
 */
package com.telridex.murtastic;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

class WallpaperClickListener implements View.OnClickListener {
	final SuccessActivity activity;

	WallpaperClickListener(SuccessActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// On API 16 and above, the change screen opens with MyWallpaperService already selected.
		// Older versions open only the general live wallpaper chooser, where the user must find it
		// themselves.
		if(android.os.Build.VERSION.SDK_INT >= 16) {
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(
				WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(activity, MyWallpaperService.class)
			);
			activity.startActivity(intent);
		}
		else {
			Intent intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			activity.startActivity(intent);
		}
	}
}

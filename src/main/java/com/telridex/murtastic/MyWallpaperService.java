/*
 * Live wallpaper service whose every engine is a new MurmurWallpaperEngine built with this
 * service.
 */
package com.telridex.murtastic;

import android.service.wallpaper.WallpaperService;

public class MyWallpaperService extends WallpaperService {

	
	@Override
	public Engine onCreateEngine() {
		return new MurmurWallpaperEngine(this);
	}
		
}

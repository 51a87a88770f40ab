package com.telridex.murtastic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a downloaded design pack as the app keeps one: its XML in designPackDir and its images in
 * designPackDir/&lt;pack&gt;/, recorded in MurmurDesignPack. The pack has two colours, the Pacifico
 * asset font, an animated image "spin" (two frames) and a static image "dot".
 */
final class TestPacks {

	static void writePack(Context context, String pack) throws IOException {
		File dir = context.getDir("designPackDir", Context.MODE_PRIVATE);
		File images = new File(dir, pack);
		images.mkdirs();
		png(new File(images, "a.png"), Color.RED);
		png(new File(images, "b.png"), Color.GREEN);
		png(new File(images, "c.png"), Color.BLUE);
		png(new File(images, "icon.png"), Color.YELLOW);
		String xml = "<pack><colors>FF0000,00FF00</colors><fonts>Pacifico</fonts>"
				+ "<createFromAsset>true</createFromAsset>"
				+ "<image><imageId>spin</imageId><type>sequence</type><size>5</size>"
				+ "<files>a.png,b.png</files><speed>100</speed><pause>500</pause>"
				+ "<imagepreview>0</imagepreview></image>"
				+ "<image><imageId>dot</imageId><type>static</type><size>5</size>"
				+ "<files>c.png</files></image></pack>";
		try (FileOutputStream out = new FileOutputStream(new File(dir, pack + ".xml"))) {
			out.write(xml.getBytes("UTF-8"));
		}
		context.getSharedPreferences("MurmurDesignPack", 0).edit()
				.putString("my_design_packs", pack + ",")
				.putString("my_design_packs_icons", "icon.png,").commit();
	}

	private static void png(File file, int color) throws IOException {
		png(file, color, 8, 8);
	}

	/** A PNG of one colour; returns its file: URI as the image picker gives it. */
	static String png(File file, int color, int width, int height) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "file://" + file;
	}
}

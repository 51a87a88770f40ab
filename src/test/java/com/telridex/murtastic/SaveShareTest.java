/*
 * Tests the screens reached after a wallpaper is saved. saveTwoPages drives MainActivity and the
 * editor to save two pages and returns the intent the editor started; WallpaperTest also calls it.
 * One test feeds that intent to SuccessActivity and checks its buttons. The other saves, opens
 * SaveActivity from MainActivity and captures the screenshot it stores at a MediaStore URI. It
 * then follows the resulting intent into ShareActivity and its send chooser.
 */
package com.telridex.murtastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The success screen, save and share, the share screen. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	/**
	 * Saves two pages as a user does (MainActivity, createNew, the editor, finish). Page 1: red, a
	 * picked 20x20 image fit, the pack's "dot" (64 px, moved to 128,200), black "Hi" typed at once,
	 * 2 s pause. Page 2: white, no pause. Returns what the editor started.
	 */
	static Intent saveTwoPages() throws Exception {
		// The pack is written before the editor runs, since loadDesign below loads the "dot" image
		// from it.
		Context c = RuntimeEnvironment.getApplication();
		TestPacks.writePack(c, "pack");
		// A blank 20x20 PNG in the cache directory is the picked background for page 1.
		File png = new File(c.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.createNew).performClick();
		ModActivity mod = Robolectric.buildActivity(ModActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		SlideSettings page = mod.getCurrentPage();
		page.setBackgroundColor(Color.RED);
		page.setBackgroundUri(Uri.fromFile(png).toString());
		page.getTextStyle().setText("Hi");
		page.getTextStyle().setTextColor(Color.BLACK);
		page.setTypeSpeed(0);
		page.setPauseDuration(2000);
		// loadDesign returns a FrameSource; the cast to DraggableItem reaches its offset.
		FrameSource dot = new DesignPackParser(mod).loadDesign("pack", "dot", false);
		((DraggableItem) dot).setOffsetY(200);
		page.addImage(dot);
		// create_page adds page 2, so the getCurrentPage calls that follow set that page.
		mod.findViewById(R.id.create_page).performClick();
		mod.getCurrentPage().setBackgroundColor(Color.WHITE);
		mod.getCurrentPage().setPauseDuration(0);
		mod.getCurrentPage().setTypeSpeed(0);
		mod.findViewById(R.id.finish).performClick();
		// Running queued main-looper tasks lets finish start the next activity before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(mod).getNextStartedActivity();
	}

	@Test
	public void successScreenSetsTheLiveWallpaperOrCloses() throws Exception {
		SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, saveTwoPages()).setup().get();
		success.findViewById(R.id.sbutton).performClick();
		Intent change = shadowOf(success).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
		assertEquals(new ComponentName(success, MyWallpaperService.class),
				change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertFalse(success.isFinishing());
		success.findViewById(R.id.hbutton).performClick();
		assertTrue(success.isFinishing());
	}

	/**
	 * Written by the stream's close below and checked afterwards, since an anonymous class cannot
	 * assign the test's locals.
	 */
	private String shot;
	private boolean onMainThread;

	@Test
	public void saveAndShareStoresAScreenshotOfTheSavedPagesAndSharesIt() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.saveandshare).performClick();
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString()
				.startsWith("You do not have any existing wallpaper"));
		// With nothing saved, saveandshare shows a dialog and starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		saveTwoPages();
		// a tall 10x200 background on both pages: fit on page 1, cover on page 2
		String tall = TestPacks.png(new File(main.getCacheDir(), "tall.png"), Color.GRAY, 10, 200);
		// Both pages take the 10x200 image. Page 2 gets size mode 32 (cover), while page 1 keeps
		// fit.
		main.getSharedPreferences("MurmurPrefs", 0).edit().putString("back_uri_0", tall).putString("back_uri_1", tall)
				.putInt("back_size_mode_1", 32).commit();
		main.findViewById(R.id.saveandshare).performClick();
		SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The test expects the screenshot under the first image id of the external media store.
		Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
		// As the stored stream closes, read what was drawn on the bitmap written to it (the preview's cache)
		OutputStream stored = new ByteArrayOutputStream() {
			@Override
			public void close() {
				shot = shadowOf((Bitmap) ReflectionHelpers.getField(save.canvas, "mDrawingCache")).getDescription();
				onMainThread = Looper.getMainLooper().isCurrentThread();
			}
		};
		// Writes to that URI go to the stream above, so its close captures the preview as it is
		// stored.
		shadowOf(save.getContentResolver()).registerOutputStream(image, stored);
		save.canvas.performClick();
		// Saving does not complete synchronously, so this polls for up to 5 s, running main-looper
		// tasks, until SaveActivity finishes.
		for (int i = 0; i < 250 && !save.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(save.isFinishing());
		assertTrue(shot, shot.contains("draw color " + Color.RED) && shot.contains(" compressed as JPEG"));
		// Fit on the 320x470 preview: scaling 10x200 to height 470 gives width 23 (23.5
		// truncated), centred at x = (320 - 23) / 2, rounded down to 148.
		assertTrue(shot, shot.contains("at (148,0) with height=470 and width=23"));
		assertTrue(onMainThread);
		save.canvas.nextPage();
		// Cover on page 2: width 320 gives height 200 * 32 = 6400, centred at y = (470 - 6400) / 2
		// = -2965.
		Canvas page2 = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		save.canvas.draw(page2);
		assertTrue(shadowOf(page2).getDescription().contains("at (0,-2965) with height=6400 and width=320"));
		Intent intent = shadowOf(save).getNextStartedActivity();
		// SaveActivity passes the stored image's URI to ShareActivity as a string extra.
		assertEquals(image.toString(), intent.getStringExtra("filepath"));
		assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		share.findViewById(R.id.sbutton).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(share.isFinishing());
		share.findViewById(R.id.hbutton).performClick();
		assertTrue(share.isFinishing());
	}
}

package com.telridex.murtastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 21, 23, 24: the success screen, save and share, the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

	/**
	 * Saves two pages as a user does (MainActivity, createNew, the editor, finish). Page 1: red, a
	 * picked 20x20 image (green, its left quarter magenta) fit, the pack's "dot" (blue, at 128,128,
	 * 64 px), black "Hi" typed at once, 2 s pause. Page 2: yellow, no pause. Returns what the
	 * editor started.
	 */
	static Intent saveTwoPages() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		TestPacks.writePack(c, "pack");
		File png = new File(c.getCacheDir(), "picked.png");
		int[] pixels = new int[400];
		for (int i = 0; i < 400; i++) {
			pixels[i] = i % 20 < 5 ? Color.MAGENTA : Color.GREEN;
		}
		Bitmap picked = Bitmap.createBitmap(pixels, 20, 20, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(png)) {
			picked.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.createNew).performClick();
		ModActivity mod = Robolectric.buildActivity(ModActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		SlideSettings page = mod.getCurrentPage();
		page.setBackgroundColor(Color.RED);
		page.setName(Uri.fromFile(png).toString());
		page.getTextStyle().setText("Hi");
		page.getTextStyle().setTextColor(Color.BLACK);
		page.setTypeSpeed(0);
		page.setPauseDuration(2000);
		page.addImage(new DesignPackParser(mod).loadDesign("pack", "dot", false));
		mod.findViewById(R.id.create_page).performClick();
		mod.getCurrentPage().setBackgroundColor(Color.YELLOW);
		mod.getCurrentPage().setPauseDuration(0);
		mod.getCurrentPage().setTypeSpeed(0);
		mod.findViewById(R.id.finish).performClick();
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

	private final ByteArrayOutputStream stored = new ByteArrayOutputStream();

	/** Taps save and share (none saved, then saved), taps the preview; returns ShareActivity's intent. */
	private Intent saveScreenshot() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.saveandshare).performClick();
		Dialog none = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) none.findViewById(R.id.dialog_text)).getText().toString()
				.startsWith("You do not have any existing wallpaper"));
		assertNull(shadowOf(main).getNextStartedActivity());

		saveTwoPages();
		main.findViewById(R.id.saveandshare).performClick();
		SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
		shadowOf(save.getContentResolver()).registerOutputStream(image, stored);
		save.canvas.performClick();
		Intent share = null;
		for (int i = 0; i < 250 && share == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			share = shadowOf(save).getNextStartedActivity();
		}
		assertTrue(save.isFinishing());
		assertEquals(image.toString(), share.getStringExtra("filepath"));
		return share;
	}

	@Test
	public void saveAndShareStoresAScreenshotOfTheSavedPages() throws Exception {
		Intent share = saveScreenshot();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		byte[] jpeg = stored.toByteArray();
		Bitmap shot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		int top = shot.getPixel(shot.getWidth() / 2, 5);
		assertTrue(Color.red(top) > 200 && Color.green(top) < 60);
	}

	@Test
	public void shareScreenSharesTheImageOrCloses() throws Exception {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, saveScreenshot()).setup().get();
		share.findViewById(R.id.sbutton).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.parse(share.filePath), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(share.isFinishing());
		share.findViewById(R.id.hbutton).performClick();
		assertTrue(share.isFinishing());
	}
}

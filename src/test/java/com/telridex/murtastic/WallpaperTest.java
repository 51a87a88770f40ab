package com.telridex.murtastic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;

/** The live wallpaper plays the saved pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.ShadowEngine.class)
public class WallpaperTest {

	/** As on a device, the engine's holder is the one its onSurfaceCreated was given. */
	@Implements(WallpaperService.Engine.class)
	public static class ShadowEngine {
		private SurfaceHolder holder;

		@Implementation
		protected void onSurfaceCreated(SurfaceHolder holder) {
			this.holder = holder;
		}

		@Implementation
		protected SurfaceHolder getSurfaceHolder() {
			return holder;
		}
	}

	/** The device's screen: a 320x480 surface giving a new canvas each frame. */
	private Canvas canvas;
	private final SurfaceHolder holder = new SurfaceHolder() {
		public Canvas lockCanvas() { return canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)); }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) {}
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Rect getSurfaceFrame() { return new Rect(0, 0, 320, 480); }
		public Surface getSurface() { return null; }
	};

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MurmurPrefs", 0);

	/** The system shows the wallpaper: it creates the engine, its surface, and makes it visible. */
	private WallpaperService.Engine showEngine() {
		WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 480);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Runs n frames; returns what the last one drew (colour, bitmaps, then each text and its colour). */
	private String frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		ShadowCanvas drawn = shadowOf(canvas);
		String s = drawn.getDescription();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			s += "\ntext " + drawn.getDrawnTextEvent(i).text + " " + drawn.getDrawnTextEvent(i).paint.getColor();
		}
		return s;
	}

	private static void assertDrew(String frame, String... parts) {
		for (String part : parts) {
			assertTrue(frame, frame.contains(part));
		}
	}

	@Test
	public void playsTheSavedPagesInTurnUntilHidden() throws Exception {
		SaveShareTest.saveTwoPages();
		WallpaperService.Engine engine = showEngine();
		// Page 1 in its 2 s pause: red, the picked 20x20 image fit to (0,80)-(320,400), dot moved
		// to (128,200), text
		assertDrew(frames(3), "draw color " + Color.RED,
				"at (0,80) with height=320 and width=320 taken from Rect(0, 0 - 20, 20)",
				"pack/c.png scaled to 64 x 64", "translate 128.0 200.0]]", "text Hi " + Color.BLACK);

		Thread.sleep(2000);
		assertDrew(frames(2), "draw color " + Color.WHITE);
		assertDrew(frames(2), "draw color " + Color.RED);

		// Within page 1's pause a new timestamp reloads: cover (32), then stretch (33)
		prefs.edit().putInt("back_size_mode_0", 32).commit();
		assertDrew(frames(1), "at (0,80) with height=320 and width=320");
		prefs.edit().putLong("timestamp", 1).commit();
		assertDrew(frames(1), "at (-80,0) with height=480 and width=480");
		prefs.edit().putInt("back_size_mode_0", 33).putLong("timestamp", 2).commit();
		assertDrew(frames(1), "at (0,0) with height=480 and width=320");

		engine.onVisibilityChanged(false);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		engine.onVisibilityChanged(true);
		frames(1);
		engine.onSurfaceDestroyed(holder);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void nothingSavedOrAPickedImageGoneLeavesThePageColour() throws Exception {
		showEngine();
		assertDrew(frames(1), "draw color " + DisplayUtils.BLUE);
		prefs.edit().putInt("total_page", 1).putInt("back_color_0", Color.RED)
				.putString("back_uri_0", "file:///gone.png").putLong("timestamp", 1).commit();
		assertDrew(frames(1), "draw color " + Color.RED);

		// a tall 10x200 image: fit centres it across, cover (32) centres it down
		String tall = TestPacks.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "tall.png"), Color.GRAY, 10, 200);
		prefs.edit().putString("back_uri_0", tall).putLong("timestamp", 2).commit();
		assertDrew(frames(1), "at (148,0) with height=480 and width=24");
		prefs.edit().putInt("back_size_mode_0", 32).putLong("timestamp", 3).commit();
		assertDrew(frames(1), "at (0,-2960) with height=6400 and width=320");
	}
}

package com.telridex.murtastic;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Job 22: the live wallpaper plays the saved pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

	/** The device's screen: a surface over a 320x480 bitmap. */
	private final Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
	private final SurfaceHolder holder = new SurfaceHolder() {
		public Canvas lockCanvas() { return new Canvas(screen); }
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

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	private int blackTextPixels() {
		int black = 0;
		for (int x = 50; x < 90; x++) {
			for (int y = 75; y < 105; y++) {
				black += screen.getPixel(x, y) == Color.BLACK ? 1 : 0;
			}
		}
		return black;
	}

	@Test
	public void playsTheSavedPagesInTurnUntilHidden() throws Exception {
		SaveShareTest.saveTwoPages();
		WallpaperService.Engine engine = showEngine();
		frames(3);
		// Page 1 in its 2 s pause: red above the picked image fit to (0,80)-(320,400), dot, text
		assertEquals(Color.RED, screen.getPixel(60, 10));
		assertEquals(Color.MAGENTA, screen.getPixel(20, 300));
		assertEquals(Color.GREEN, screen.getPixel(100, 300));
		assertEquals(Color.BLUE, screen.getPixel(160, 160));
		assertTrue(blackTextPixels() > 20);

		Thread.sleep(2000);
		frames(2);
		assertEquals(Color.YELLOW, screen.getPixel(60, 10));
		frames(2);
		assertEquals(Color.RED, screen.getPixel(60, 10));

		// Within page 1's pause a new timestamp reloads: cover (32), then stretch (33)
		prefs.edit().putInt("back_size_mode_0", 32).commit();
		frames(1);
		assertEquals(Color.RED, screen.getPixel(60, 10));
		prefs.edit().putLong("timestamp", 1).commit();
		frames(1);
		assertEquals(Color.MAGENTA, screen.getPixel(20, 10));
		assertEquals(Color.GREEN, screen.getPixel(60, 10));
		prefs.edit().putInt("back_size_mode_0", 33).putLong("timestamp", 2).commit();
		frames(1);
		assertEquals(Color.MAGENTA, screen.getPixel(60, 10));

		engine.onVisibilityChanged(false);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		engine.onVisibilityChanged(true);
		frames(1);
		engine.onSurfaceDestroyed(holder);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void nothingSavedOrAPickedImageGoneLeavesThePageColour() {
		showEngine();
		frames(1);
		assertEquals(DisplayUtils.BLUE, screen.getPixel(160, 240));
		prefs.edit().putInt("total_page", 1).putInt("back_color_0", Color.RED)
				.putString("back_uri_0", "file:///gone.png").putLong("timestamp", 1).commit();
		frames(1);
		assertEquals(Color.RED, screen.getPixel(160, 240));
	}
}

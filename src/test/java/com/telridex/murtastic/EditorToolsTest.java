/*
 * Exercises each toolbar tool of the editor under Robolectric, along with the dialog fragment it
 * opens, the design pack it reads and the touches it handles on the canvas. Each test opens a
 * fresh editor from the home screen, often writes the test pack "Neon" into the app's design pack
 * folder first, and makes Neon current through the design pack dialog. The tool and item helpers
 * click a button, fetch the shown fragment by its tag and press one of its entries. The tests then
 * read the results from the current page's text style, images and background fields. Canvas
 * results are read from the shadow canvas's record of draw calls, and touches go through the
 * activity as screen-space motion events.
 */
package com.telridex.murtastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The editor's tools, the dialogs they open and touches on its canvas. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

	/**
	 * Each call builds its own home activity, so editors from different tests share no activity
	 * state.
	 */
	private static ModActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.createNew).performClick();
		return Robolectric.buildActivity(ModActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Writes the downloaded pack "Neon"; returns the pack folder. */
	private static File pack() throws Exception {
		// The pack is written under the application context, the same folder the editor reads
		// through getDir.
		TestPacks.writePack(RuntimeEnvironment.getApplication(), "Neon");
		return RuntimeEnvironment.getApplication().getDir("designPackDir", 0);
	}

	/** Makes Neon current through the design pack dialog. */
	private static ModActivity pick(ModActivity a) {
		// The first entry in the pack list is Neon, as the pack dialog test shows, with Default
		// after it.
		item(tool(a, R.id.design_pack, "DESIGN_PACK_FRAGMENT"), R.id.pack_container, 0).performClick();
		return a;
	}

	/** Clicks a toolbar button; returns the view of the dialog fragment it shows. */
	private static View tool(ModActivity a, int button, String tag) {
		// Idling runs the fragment transaction so findFragmentByTag finds the dialog; a wrong tag
		// makes the cast receive null and getView throw.
		a.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
	}

	/** The n-th entry of a dialog's list, or of the first row of its grid. */
	private static View item(View dialog, int container, int n) {
		ViewGroup c = (ViewGroup) dialog.findViewById(container);
		// A list's children are clickable entries themselves; a grid's first child is a row, so
		// the n-th entry is taken from that row instead.
		return c.getChildAt(0).isClickable() ? c.getChildAt(n) : ((ViewGroup) c.getChildAt(0)).getChildAt(n);
	}

	private static String shownText(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The text of the message dialog shown last. */
	private static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString();
	}

	private static String draw(ModActivity a) {
		// The picture size is the same 320 by 470 screen the layout numbers in the background test
		// assume.
		Canvas c = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		a.canvas.draw(c);
		return shadowOf(c).getDescription();
	}

	/**
	 * A touch where the canvas shows the given points, sent through the activity as the screen
	 * sends it; pairs of canvas coordinates, one per pointer.
	 */
	private static void touch(ModActivity a, int action, int... xy) {
		// Canvas coordinates become screen ones by adding the canvas's on-screen position, since
		// the activity dispatch expects raw screen positions.
		int[] at = new int[2];
		a.canvas.getLocationOnScreen(at);
		int n = xy.length / 2;
		PointerProperties[] p = new PointerProperties[n];
		PointerCoords[] c = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new PointerProperties();
			p[i].id = i;
			c[i] = new PointerCoords();
			c[i].x = at[0] + xy[2 * i];
			c[i].y = at[1] + xy[2 * i + 1];
		}
		// Pointer ids follow their index, so the second pair is pointer 1; eventTime and downTime
		// are 0 and precision is 1.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void packColoursSetTextAndBackgroundColour() throws Exception {
		pack();
		ModActivity a = pick(open());
		View picker = tool(a, R.id.text_color, "COLOR_FRAGMENT");
		// The pack lists two colours, so the picker's first row holds two swatches.
		assertEquals(2, ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.wrapper)).getChildAt(0)).getChildCount());
		// a swatch's circle lies whole inside its cell
		View swatch = item(picker, R.id.wrapper, 1);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		swatch.draw(canvas);
		ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
		// The cell side is the layout width, and the check compares the drawn circle's bounding
		// box against 0 and that side on both axes.
		int side = swatch.getLayoutParams().width;
		assertTrue(circle.radius > 0 && circle.centerX - circle.radius >= 0 && circle.centerX + circle.radius <= side
				&& circle.centerY - circle.radius >= 0 && circle.centerY + circle.radius <= side);
		swatch.performClick();
		// The pack's colours are "FF0000,00FF00", so swatch 1 is green and swatch 0, used for the
		// background below, is red; picking a background colour leaves the text colour alone.
		assertEquals(Color.GREEN, a.getCurrentPage().getTextStyle().getTextColor());

		item(tool(a, R.id.b_color, "COLOR_FRAGMENT"), R.id.wrapper, 0).performClick();
		assertEquals(Color.RED, a.getCurrentPage().getBackgroundColor());
		assertEquals(Color.GREEN, a.getCurrentPage().getTextStyle().getTextColor());
	}

	@Test
	public void textSizeStepsByOneWithin0To999() {
		ModActivity a = open();
		View d = tool(a, R.id.text_size, "TEXT_SIZE_FRAGMENT");
		// The size starts at 25 and each up press adds 1.
		assertEquals("25", shownText(d, R.id.editNumber));
		d.findViewById(R.id.upButton).performClick();
		assertEquals(26, a.getCurrentPage().getTextStyle().getTextSizeDp());
		// A thousand presses would pass 999, so the value is capped there; a thousand down presses
		// stop at 0 and never go negative.
		for (int i = 0; i < 1000; i++) d.findViewById(R.id.upButton).performClick();
		assertEquals("999", shownText(d, R.id.editNumber));
		assertEquals(999, a.getCurrentPage().getTextStyle().getTextSizeDp());
		for (int i = 0; i < 1000; i++) d.findViewById(R.id.downButton).performClick();
		assertEquals("0", shownText(d, R.id.editNumber));
		assertEquals(0, a.getCurrentPage().getTextStyle().getTextSizeDp());
	}

	@Test
	public void packFontSetsFontPackAndAssetFlag() throws Exception {
		File dir = pack();
		File xml = new File(dir, "Neon.xml");
		// Every ">true<" value in the pack's description becomes ">false<", and the pack folder
		// gets its own copy of the font; picking it must then clear the asset-font flag.
		Files.write(xml.toPath(), new String(Files.readAllBytes(xml.toPath()), "UTF-8").replace(">true<", ">false<").getBytes("UTF-8"));
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("fonts/Pacifico.ttf")) {
			Files.copy(in, new File(dir, "Neon/Pacifico.ttf").toPath());
		}
		ModActivity a = pick(open());
		View d = tool(a, R.id.text_font, "FONT_FRAGMENT");
		// The pack names one font, so the list has exactly one entry.
		assertEquals(1, ((ViewGroup) d.findViewById(R.id.text_container)).getChildCount());
		item(d, R.id.text_container, 0).performClick();
		TextItem text = a.getCurrentPage().getTextStyle();
		assertEquals("Pacifico", text.getFontName());
		assertEquals("Neon", text.getTitle());
		assertFalse(text.isUseAssetFonts());
	}

	@Test
	public void packDialogListsPacksAndMakesOneCurrent() throws Exception {
		pack();
		ModActivity a = open();
		View d = tool(a, R.id.design_pack, "DESIGN_PACK_FRAGMENT");
		// The downloaded pack is listed before the built-in Default.
		assertEquals("Neon", shownText(item(d, R.id.pack_container, 0), R.id.designPackTitle));
		assertEquals("Default", shownText(item(d, R.id.pack_container, 1), R.id.designPackTitle));
		item(d, R.id.pack_container, 0).performClick();
		DesignPackInfo current = a.getCurrentDesignPack();
		assertEquals("Neon", current.name);
		assertEquals("FF0000,00FF00", current.colors);
		assertEquals("Pacifico", current.fonts);
		assertEquals(1, current.images.size());
		assertEquals(1, current.staticImages.size());
		// Making a pack current also loads its icon into image10; the test pack's icon is yellow
		// at its corner pixel.
		Bitmap icon = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.image10)).getDrawable()).getBitmap();
		assertEquals(Color.YELLOW, icon.getPixel(0, 0));
	}

	@Test
	public void packImagesAddCopiesToThePage() throws Exception {
		pack();
		ModActivity a = open();
		a.findViewById(R.id.a_image).performClick();
		// With no pack current, both image tools show a message instead of a dialog.
		assertEquals("No animations available for this design pack.", message());
		a.findViewById(R.id.static_image).performClick();
		assertEquals("No images available for this design pack.", message());

		pick(a);
		// Each picked image is added to the page as a copy of the pack's entry, so moving it
		// cannot change the pack; the animation becomes a SequenceFrame and the static image a
		// SingleFrame.
		item(tool(a, R.id.a_image, "ANIM_FRAGMENT"), R.id.containergrid, 0).performClick();
		item(tool(a, R.id.static_image, "IMAGE_FRAGMENT"), R.id.containergrid, 0).performClick();
		Object[] images = a.getCurrentPage().getImages().toArray();
		assertEquals(2, images.length);
		assertTrue(images[0] instanceof SequenceFrame);
		assertEquals("spin", ((FrameSource) images[0]).getName());
		assertEquals("Neon", ((DraggableItem) images[0]).getTitle());
		assertNotSame(a.getCurrentDesignPack().images.get(0), images[0]);
		assertTrue(images[1] instanceof SingleFrame);
		assertEquals("dot", ((FrameSource) images[1]).getName());
	}

	@Test
	public void backgroundImagePickedAndLaidOutByScaleMode() throws Exception {
		ModActivity a = open();
		// A 10 by 10 PNG in the cache folder gives a file the picker result can point to.
		File png = new File(a.getCacheDir(), "bg.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		View d = tool(a, R.id.b_image, "BACK_FRAGMENT");
		d.findViewById(R.id.select_b).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Only the low 16 bits are compared, as that is where the request code sits in the code
		// the activity saw.
		assertEquals(7835, pick.requestCode & 0xffff);
		// A cancelled pick leaves the background unset; an OK result stores the picked URI as a
		// string.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(a.getCurrentPage().getBackgroundUri());
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		assertEquals(Uri.fromFile(png).toString(), a.getCurrentPage().getBackgroundUri());
		// 10x10 on the 320x470 screen: fit centres it 320 wide, cover fills the height, stretch fills both
		assertTrue(loaded(a).contains("at (0,75) with height=320 and width=320"));
		// Cover scales by max(320/10, 470/10) = 47, giving 470x470 at x = (320 - 470) / 2 = -75;
		// the mode stored is 32.
		d.findViewById(R.id.b_scale_cover).performClick();
		assertEquals(32, a.getCurrentPage().getBackgroundScaleMode());
		assertTrue(loaded(a).contains("at (-75,0) with height=470 and width=470"));
		// Stretch ignores the aspect ratio and draws exactly 320x470 at the origin, stored as 33.
		d.findViewById(R.id.b_stretch_fit).performClick();
		assertEquals(33, a.getCurrentPage().getBackgroundScaleMode());
		assertTrue(loaded(a).contains("at (0,0) with height=470 and width=320"));
		// Fit, stored as 31, scales by min(32, 47) = 32, giving 320x320 at y = (470 - 320) / 2 =
		// 75.
		d.findViewById(R.id.b_scale_fit).performClick();
		assertEquals(31, a.getCurrentPage().getBackgroundScaleMode());
		assertTrue(loaded(a).contains("at (0,75) with height=320 and width=320"));
		// a tall 10x200 image: fit centres it across, cover centres it down
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(TestPacks.png(new File(a.getCacheDir(), "tall.png"), Color.GRAY, 10, 200))));
		// Fit scales by min(320/10, 470/200) = 2.35, giving 23.5 wide, drawn as 23, at x = (320 -
		// 23.5) / 2 = 148.25, drawn as 148.
		assertTrue(loaded(a).contains("at (148,0) with height=470 and width=23"));
		d.findViewById(R.id.b_scale_cover).performClick();
		// Cover scales by max(32, 2.35) = 32, giving 320x6400 at y = (470 - 6400) / 2 = -2965.
		assertTrue(loaded(a).contains("at (0,-2965) with height=6400 and width=320"));
		// No background clears the URI, and the next draw shows no bitmap.
		d.findViewById(R.id.no_b).performClick();
		assertNull(a.getCurrentPage().getBackgroundUri());
		assertFalse(draw(a).contains("Bitmap for"));
		// a picked image that can't be opened leaves no background
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/gone.png"))));
		// The canvas loads its background in an AsyncTask kept in loadTask; waiting for it to
		// finish makes the missing-file check meaningful rather than passing early.
		AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(a.canvas, "loadTask");
		DesignPackTest.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertFalse(draw(a).contains("Bitmap for"));
	}

	/** Waits for the canvas to load its background, then draws it. */
	private static String loaded(ModActivity a) throws InterruptedException {
		// Polls at most 250 times 20 ms, about five seconds, idling the main looper each time so
		// the load's result is delivered.
		for (int i = 0; i < 250 && a.canvas.bitmap == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return draw(a);
	}

	@Test
	public void pauseAndTypingSpeedStepWithinBounds() {
		ModActivity a = open();
		// Pause starts at 2000 and moves in steps of 500; typing speed starts at 50 and moves in
		// steps of 50.
		View d = tool(a, R.id.other_settings, "OTHER_FRAGMENT");
		assertEquals("2000", shownText(d, R.id.pause_speed_text));
		assertEquals("50", shownText(d, R.id.type_speed_text));
		d.findViewById(R.id.pause_speed_in).performClick();
		assertEquals(2500, a.getCurrentPage().getPauseDuration());
		d.findViewById(R.id.type_speed_in).performClick();
		assertEquals(100, a.getCurrentPage().getTypeSpeed());
		// Thirty more steps would pass the limits, so pause is capped at 10000 and typing speed at
		// 1000.
		for (int i = 0; i < 30; i++) {
			d.findViewById(R.id.pause_speed_in).performClick();
			d.findViewById(R.id.type_speed_in).performClick();
		}
		assertEquals("10000", shownText(d, R.id.pause_speed_text));
		assertEquals(10000, a.getCurrentPage().getPauseDuration());
		assertEquals(1000, a.getCurrentPage().getTypeSpeed());
		// Thirty steps down from the caps would go below zero, so both stop at 0.
		for (int i = 0; i < 30; i++) {
			d.findViewById(R.id.pause_speed_de).performClick();
			d.findViewById(R.id.type_speed_de).performClick();
		}
		assertEquals("0", shownText(d, R.id.type_speed_text));
		assertEquals(0, a.getCurrentPage().getPauseDuration());
		assertEquals(0, a.getCurrentPage().getTypeSpeed());
	}

	@Test
	public void touchesMoveAndWidenTextAndTurnAndDropImages() throws Exception {
		pack();
		ModActivity a = pick(open());
		item(tool(a, R.id.static_image, "IMAGE_FRAGMENT"), R.id.containergrid, 0).performClick();
		DraggableItem image = (DraggableItem) a.getCurrentPage().getImages().get(0);
		TextItem text = a.getCurrentPage().getTextStyle();
		// A first draw sets up the positions the touch handling hit-tests against.
		draw(a);

		// tap the image and drag it by (40, -40)
		touch(a, MotionEvent.ACTION_DOWN, 232, 232);
		// The drag ends 40 right and 40 up, moving the image's offset from 200,200 to 240,160.
		touch(a, MotionEvent.ACTION_MOVE, 272, 192);
		touch(a, MotionEvent.ACTION_UP, 272, 192);
		assertEquals(240, image.getOffsetX());
		assertEquals(160, image.getOffsetY());
		// turn it by its start grip (45 degrees below-right of its centre) to straight below
		touch(a, MotionEvent.ACTION_DOWN, 309, 229);
		// The grip sits 37 right and 37 down from (272, 192), where the drag ended, at 45 degrees;
		// moving it straight below that point turns the image by a further 45 degrees.
		touch(a, MotionEvent.ACTION_MOVE, 272, 245);
		touch(a, MotionEvent.ACTION_UP, 272, 245);
		// The rotation is compared with a tolerance of 1 degree.
		assertEquals(45, image.getRotation(), 1);
		// the end grip turned with it, now straight above the centre: dropping there removes it
		draw(a);
		// About 53 above (272, 192), close to 37 times the square root of 2, which is where the
		// turned end grip lands.
		touch(a, MotionEvent.ACTION_DOWN, 272, 139);
		touch(a, MotionEvent.ACTION_UP, 272, 139);
		assertTrue(a.getCurrentPage().getImages().isEmpty());

		// drag the text by (20, 20), then pinch it 60 px wider about its centre
		touch(a, MotionEvent.ACTION_DOWN, 60, 100);
		// The text moves by 20,20, so its offset goes from 50,100 to 70,120.
		touch(a, MotionEvent.ACTION_MOVE, 80, 120);
		touch(a, MotionEvent.ACTION_UP, 80, 120);
		assertEquals(70, text.getOffsetX());
		assertEquals(120, text.getOffsetY());
		// Two pointers start 40 apart, at x 80 and 120; moving the second to 180 makes the gap
		// 100, so the width grows by 60, from 150 to 210.
		touch(a, MotionEvent.ACTION_DOWN, 80, 120);
		// The pointer index goes in the action's index bits, so this is pointer 1 going down.
		touch(a, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 80, 120, 120, 120);
		touch(a, MotionEvent.ACTION_MOVE, 80, 120, 180, 120);
		touch(a, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 80, 120, 180, 120);
		touch(a, MotionEvent.ACTION_UP, 80, 120);
		assertEquals(210, text.getWidth());
		// Widening about the centre moves the left edge by half the growth: 70 - 60 / 2 = 40.
		assertEquals(40, text.getOffsetX());
	}

	/** With real text measures: the first line, drawn above the text's baseline, grabs the text. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void textIsGrabbedByItsFirstLine() {
		ModActivity a = open();
		// One draw with native graphics gives the canvas real text measures for the hit test.
		a.canvas.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
		// y = 90 lies above the text's baseline at offset 100, inside its first line, and the same
		// 20,20 drag still moves it.
		touch(a, MotionEvent.ACTION_DOWN, 60, 90);
		touch(a, MotionEvent.ACTION_MOVE, 80, 110);
		touch(a, MotionEvent.ACTION_UP, 80, 110);
		assertEquals(70, a.getCurrentPage().getTextStyle().getOffsetX());
		assertEquals(120, a.getCurrentPage().getTextStyle().getOffsetY());
	}

	@Test
	public void packWithoutColoursOrFontsSaysSo() throws Exception {
		// A pack file without colour or font sections gets a message from each tool instead of a
		// picker.
		Files.write(new File(pack(), "Neon.xml").toPath(), "<pack></pack>".getBytes("UTF-8"));
		ModActivity a = pick(open());
		a.findViewById(R.id.text_color).performClick();
		assertEquals("No colors available for this design pack.", message());
		a.findViewById(R.id.text_font).performClick();
		assertEquals("No fonts available for this design pack.", message());
		// Empty colour and font sections count as none too; picking the pack again reloads the
		// rewritten file.
		Files.write(new File(pack(), "Neon.xml").toPath(), "<pack><colors></colors><fonts></fonts></pack>".getBytes("UTF-8"));
		pick(a).findViewById(R.id.text_color).performClick();
		assertEquals("No colors available for this design pack.", message());
		a.findViewById(R.id.text_font).performClick();
		assertEquals("No fonts available for this design pack.", message());
	}
}

/*
 * Drives the wallpaper editor's page handling end to end under Robolectric: each test builds the
 * home activity, clicks Create New or Modify, and rebuilds the editor from the intent that click
 * started. Helpers press a view, idle the main looper so posted work and dialogs run, and return
 * the dialog shown last. The tests then check four things through the activity's page list and its
 * current page: creating and deleting pages, moving between them, editing their text, and saving
 * to or reloading from the "MurmurPrefs" preferences. They also check that the back button and
 * back image ask before leaving.
 */
package com.telridex.murtastic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The editor's pages, reached from MainActivity's createNew and modify. */
@RunWith(RobolectricTestRunner.class)
public class EditorPagesTest {
	/**
	 * Text the editor gives every fresh page; tests compare against it to tell a new default page
	 * from an edited one.
	 */
	static final String DEFAULT_TEXT = "Hi! I'm a new\nwallpaper!\nReady to be\nMurtastic?";
	/**
	 * Built anew for each test, since JUnit makes a new instance per test method, so no home
	 * activity state carries between tests.
	 */
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * Clicks a home button, then builds the editor from the intent that click queued; nothing is
	 * built if the click started no activity, and the cast-free get would then fail on a null
	 * intent.
	 */
	ModActivity open(int button) {
		main.findViewById(button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ModActivity.class, next).setup().get();
	}

	/**
	 * Idling after the click lets any dialog the handler posts actually show before the latest one
	 * is fetched; the result can be an older dialog if the click opened none.
	 */
	static Dialog click(View parent, int id) {
		parent.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Both of a confirm dialog's buttons show their word whole, on one line (real text widths). */
	static void wordsWhole(Dialog confirm) {
		// Idling first lets the dialog lay out, since getLineCount reads the laid-out text; both
		// callers run with native graphics so widths are real.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.cancelButton, R.id.confirmButton }) {
			assertEquals(1, ((TextView) confirm.findViewById(id)).getLineCount());
		}
	}

	/**
	 * Returns View.VISIBLE, INVISIBLE or GONE, the values the navigation and alert checks compare
	 * against.
	 */
	static int shown(ModActivity mod, int id) {
		return mod.findViewById(id).getVisibility();
	}

	/**
	 * Mode 0 is private mode; the editor saves its pages under this preferences name, which is why
	 * tests seed and read it directly.
	 */
	static SharedPreferences prefs(ModActivity mod) {
		return mod.getSharedPreferences("MurmurPrefs", 0);
	}

	String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * A new design opens with its tutorial dialog, which a tap on its wrapper closes, and holds
	 * one default page; with a single page both arrows are gone and the page label is hidden but
	 * keeps its space.
	 */
	@Test
	public void createNewShowsTutorialAndOneDefaultPage() {
		ModActivity mod = open(R.id.createNew);
		assertEquals("Create New", text(mod.getWindow().getDecorView(), R.id.title));
		Dialog tutorial = ShadowDialog.getLatestDialog();
		assertTrue(tutorial.isShowing());
		tutorial.findViewById(R.id.wrapper).performClick();
		assertFalse(tutorial.isShowing());
		assertEquals(1, mod.pages.size());
		assertEquals(DEFAULT_TEXT, mod.getCurrentPage().getTextStyle().getText());
		assertEquals(View.GONE, shown(mod, R.id.left_nav));
		assertEquals(View.GONE, shown(mod, R.id.right_nav));
		assertEquals(View.INVISIBLE, shown(mod, R.id.alert));
	}

	@Test
	public void modifyRestoresEveryPageAsSaved() throws Exception {
		// With nothing saved yet, Modify only shows a message dialog and starts no editor.
		Dialog none = click(main.getWindow().getDecorView(), R.id.modify);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(text(none.getWindow().getDecorView(), R.id.dialog_text)
				.startsWith("You do not have any existing wallpaper"));
		none.findViewById(R.id.wrapper).performClick();
		assertFalse(none.isShowing());

		// The pack's c.png serves as a background file URI, so the reload can be checked against
		// an exact string.
		TestPacks.writePack(main, "Neon");
		String back = "file://" + new File(main.getDir("designPackDir", 0), "Neon/c.png");
		ModActivity mod = open(R.id.createNew);
		// Picking the first pack in the design pack dialog makes Neon current, which the animation
		// dialog below needs to list anything.
		ViewGroup packs = (ViewGroup) click(mod.getWindow().getDecorView(), R.id.design_pack)
				.findViewById(R.id.pack_container);
		packs.getChildAt(0).performClick();
		// The animation dialog lays its entries out in rows, so the first entry is the first child
		// of the grid's first row.
		ViewGroup row = (ViewGroup) ((ViewGroup) click(mod.getWindow().getDecorView(), R.id.a_image)
				.findViewById(R.id.containergrid)).getChildAt(0);
		row.getChildAt(0).performClick();
		SlideSettings page = mod.getCurrentPage();
		DraggableItem image = (DraggableItem) page.getImages().get(0);
		// Every saved field gets a distinct non-default value so that a lost or swapped field
		// shows up on reload.
		image.setOffsetX(120);
		image.setOffsetY(340);
		image.setRotation(45);
		TextItem t = page.getTextStyle();
		t.setText("Sun\nrise");
		t.setTextColor(0xFF112233);
		t.setTextSizeDp(40);
		t.setWidth(200);
		t.setOffsetXDp(30);
		t.setOffsetYDp(60);
		t.setTitle("Neon");
		t.loadFont("Pacifico", mod);
		page.setBackgroundColor(0xFF445566);
		page.setBackgroundUri(back);
		page.setBackgroundScaleMode(33);
		page.setTypeSpeed(300);
		page.setPauseDuration(4500);
		// A second page is made and changed only slightly; the assertions on it later show a new
		// page copies nothing from the first one.
		mod.findViewById(R.id.create_page).performClick();
		mod.getCurrentPage().getTextStyle().setText("Two");
		mod.getCurrentPage().setBackgroundScaleMode(32);
		// Finish writes every page to preferences; the keys edited next follow its per-page
		// naming, with the page index first and the image index after the underscore.
		mod.findViewById(R.id.finish).performClick();
		// a second image on page 1 whose pack is gone: it is left out, every page still loads
		prefs(mod).edit().putInt("total_image_0", 2).putString("image_design_pack0_1", "Gone").commit();

		// Modify now finds saved pages and reopens on page 1 with its label shown.
		ModActivity again = open(R.id.modify);
		assertEquals("Modify Existing", text(again.getWindow().getDecorView(), R.id.title));
		assertEquals("Page 1", text(again.getWindow().getDecorView(), R.id.alert));
		assertEquals(2, again.pages.size());
		page = (SlideSettings) again.pages.get(0);
		t = page.getTextStyle();
		assertEquals("Sun\nrise", t.getText());
		assertEquals(0xFF112233, t.getTextColor());
		assertEquals(40, t.getTextSizeDp());
		assertEquals(200, t.getWidth());
		assertEquals(30, t.getOffsetXDp());
		assertEquals(60, t.getOffsetYDp());
		assertEquals("Pacifico", t.getFontName());
		assertEquals("Neon", t.getTitle());
		assertTrue(t.isUseAssetFonts());
		assertEquals(0xFF445566, page.getBackgroundColor());
		assertEquals(back, page.getBackgroundUri());
		assertEquals(33, page.getBackgroundScaleMode());
		assertEquals(300, page.getTypeSpeed());
		assertEquals(4500, page.getPauseDuration());
		// Only one image survives: the second saved image names a pack that does not exist and is
		// dropped, not failing the load.
		assertEquals(1, page.getImages().size());
		SequenceFrame spin = (SequenceFrame) page.getImages().get(0);
		assertEquals("spin", spin.getName());
		assertEquals("Neon", spin.getTitle());
		assertEquals(2, spin.getFrames().length);
		assertNotNull(spin.getFrames()[1]);
		assertEquals(120, spin.getOffsetX());
		assertEquals(340, spin.getOffsetY());
		assertEquals(45, spin.getRotation());
		// The second page keeps its own text and cover scale mode, with no background image and no
		// images.
		page = (SlideSettings) again.pages.get(1);
		assertEquals("Two", page.getTextStyle().getText());
		assertEquals(32, page.getBackgroundScaleMode());
		assertNull(page.getBackgroundUri());
		assertTrue(page.getImages().isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pagesAddNavigateAndDelete() {
		// Native graphics are needed here for the real text widths the confirm dialog check relies
		// on.
		ModActivity mod = open(R.id.createNew);
		View root = mod.getWindow().getDecorView();
		Object first = mod.getCurrentPage();
		// On the first page the left arrow is hidden and a click on it changes nothing.
		mod.findViewById(R.id.left_nav).performClick();
		assertSame(first, mod.getCurrentPage());
		// Each new page is appended and becomes current, so after two clicks the third page shows
		// with the label "Page 3".
		mod.findViewById(R.id.create_page).performClick();
		Object second = mod.getCurrentPage();
		mod.findViewById(R.id.create_page).performClick();
		Object third = mod.getCurrentPage();
		assertEquals(3, mod.pages.size());
		assertEquals("Page 3", text(root, R.id.alert));
		assertEquals(View.VISIBLE, shown(mod, R.id.alert));
		assertEquals(View.VISIBLE, shown(mod, R.id.left_nav));
		assertEquals(View.GONE, shown(mod, R.id.right_nav));
		// On the last page the right arrow is gone, so clicking it keeps the third page current.
		mod.findViewById(R.id.right_nav).performClick();
		assertSame(third, mod.getCurrentPage());

		mod.findViewById(R.id.left_nav).performClick();
		assertEquals("Page 2", text(root, R.id.alert));
		assertEquals(View.VISIBLE, shown(mod, R.id.right_nav));
		mod.findViewById(R.id.left_nav).performClick();
		assertSame(first, mod.getCurrentPage());
		assertEquals(View.GONE, shown(mod, R.id.left_nav));
		mod.findViewById(R.id.right_nav).performClick();
		assertSame(second, mod.getCurrentPage());

		// Delete first asks; cancelling closes the dialog and keeps all three pages.
		Dialog confirm = click(root, R.id.delete_page);
		assertTrue(confirm.isShowing());
		wordsWhole(confirm);
		confirm.findViewById(R.id.cancelButton).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(3, mod.pages.size());
		// Deleting the last page moves back to the one before it, which then becomes last and
		// hides the right arrow.
		mod.findViewById(R.id.right_nav).performClick();
		click(root, R.id.delete_page).findViewById(R.id.confirmButton).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(2, mod.pages.size());
		assertSame(second, mod.getCurrentPage());
		assertEquals("Page 2", text(root, R.id.alert));
		assertEquals(View.GONE, shown(mod, R.id.right_nav));

		// Deleting the first page leaves the former second page current, now first, with its left
		// arrow gone.
		mod.findViewById(R.id.left_nav).performClick();
		click(root, R.id.delete_page).findViewById(R.id.confirmButton).performClick();
		assertSame(second, mod.getCurrentPage());
		assertEquals(View.GONE, shown(mod, R.id.left_nav));
		// Deleting the only page left does not empty the list; a fresh default page replaces it.
		click(root, R.id.delete_page).findViewById(R.id.confirmButton).performClick();
		assertEquals(1, mod.pages.size());
		assertNotSame(second, mod.getCurrentPage());
		assertEquals(DEFAULT_TEXT, mod.getCurrentPage().getTextStyle().getText());
	}

	@Test
	public void editTextOpensWithPageTextAndDoneWritesIt() {
		ModActivity mod = open(R.id.createNew);
		View root = mod.getWindow().getDecorView();
		// The edit dialog opens holding the current page's text, and Done writes the input back to
		// that page.
		Dialog edit = click(root, R.id.edit_text);
		EditText input = (EditText) edit.findViewById(R.id.editText1);
		assertEquals(DEFAULT_TEXT, input.getText().toString());
		input.setText("Hello\nthere");
		edit.findViewById(R.id.doneButton).performClick();
		assertFalse(edit.isShowing());
		assertEquals("Hello\nthere", mod.getCurrentPage().getTextStyle().getText());

		mod.findViewById(R.id.create_page).performClick();
		// The same dialog instance is reused for the next page but refilled with that page's own
		// text, leaving page 1 unchanged.
		assertSame(edit, click(root, R.id.edit_text));
		assertEquals(DEFAULT_TEXT, input.getText().toString());
		input.setText("Second");
		edit.findViewById(R.id.doneButton).performClick();
		assertEquals("Second", mod.getCurrentPage().getTextStyle().getText());
		assertEquals("Hello\nthere", ((SlideSettings) mod.pages.get(0)).getTextStyle().getText());

		// a line of 300 characters is drawn too
		input.setText("x".repeat(300));
		edit.findViewById(R.id.doneButton).performClick();
		// 320 by 470 matches the canvas size used by the other drawing tests; the 300-character
		// line must reach the canvas whole as its first text event.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		mod.canvas.draw(canvas);
		assertEquals("x".repeat(300), shadowOf(canvas).getDrawnTextEvent(0).text);
	}

	@Test
	public void finishSavesPagesAndOpensSuccess() {
		ModActivity mod = open(R.id.createNew);
		// Stale keys for three pages are seeded first so the test can show a save of one page
		// clears what it no longer uses.
		prefs(mod).edit().putInt("total_page", 3).putString("text_2", "old").commit();
		mod.getCurrentPage().getTextStyle().setText("Saved");
		long before = System.currentTimeMillis();
		mod.findViewById(R.id.finish).performClick();
		SharedPreferences prefs = prefs(mod);
		// After saving a single page the count is 1, the timestamp is at least the time before the
		// click, page 0 has its text and an image count of 0, and the stale text_2 is gone.
		assertEquals(1, prefs.getInt("total_page", 0));
		assertTrue(prefs.getLong("timestamp", 0) >= before);
		assertEquals("Saved", prefs.getString("text_0", null));
		assertEquals(0, prefs.getInt("total_image_0", -1));
		assertFalse(prefs.contains("text_2"));
		Intent next = shadowOf(mod).getNextStartedActivity();
		assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(mod.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void backAndBackImageAskBeforeLeavingWithoutSaving() {
		ModActivity mod = open(R.id.createNew);
		mod.getCurrentPage().getTextStyle().setText("Unsaved");
		// The back image opens the editor's own confirm dialog instead of leaving at once.
		Dialog confirm = click(mod.getWindow().getDecorView(), R.id.imageView1);
		assertSame(mod.confirmDialog, confirm);
		assertTrue(confirm.isShowing());
		wordsWhole(confirm);
		confirm.findViewById(R.id.cancelButton).performClick();
		assertFalse(confirm.isShowing());
		assertFalse(mod.isFinishing());

		// The back button shows the same dialog; only Confirm finishes the editor, starting
		// nothing and saving no page count.
		mod.onBackPressed();
		assertTrue(confirm.isShowing());
		assertFalse(mod.isFinishing());
		confirm.findViewById(R.id.confirmButton).performClick();
		assertFalse(confirm.isShowing());
		assertTrue(mod.isFinishing());
		assertNull(shadowOf(mod).getNextStartedActivity());
		assertFalse(prefs(mod).contains("total_page"));
	}
}

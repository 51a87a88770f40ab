/*
 * Runs the design-pack screens under Robolectric against a local Parse store. write() puts each
 * class's rows in the temp folder as a JSON array, and file() serves attached files through file:
 * URLs. Every test starts from a fresh MainActivity through browse(). Background queries and
 * downloads post back to the main looper, so tests poll with await(), which idles the looper
 * between tries. Each started activity is followed by reading the next started Intent and building
 * that class with it, and dialog fragments are found by their tags.
 */
package com.telridex.murtastic;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Design packs from the Parse store, browsed, shown, redeemed and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DesignPackTest {
	/**
	 * Bytes of a small GIF; the detail test checks that AnimatedGifView ends up holding exactly
	 * these bytes after reading them from a file: URL.
	 */
	static final byte[] GIF = HexFormat.of().parseHex(
			"47494638396101000100800000000000ffffff21f90401000000002c00000000010001000002024401003b");
	/**
	 * Text of the toast shown for every failed query or download below.
	 */
	static final String ERROR = "An error has occurred. Please try again later.";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	MainActivity main;

	@Before
	public void online() {
		// This is set before any activity starts so the store reads the folder that write() and
		// file() fill; noStore clears it afterwards.
		System.setProperty("parse.store", tmp.getRoot().getPath());
		// Reports a connected Wi-Fi network, so the app sees itself as online.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void noStore() {
		System.clearProperty("parse.store");
	}

	@Test
	public void browseListsPacksAndOpensDetail() throws Exception {
		// Hidden has shouldIgnored true, so only Neon and Free become rows, in that order.
		write("DesignPackOverview2", overview("1", "Neon", 50, false, ""), overview("2", "Hidden", 0, true, ""),
				overview("3", "Free", 0, false, ""));
		DesignPackBrowseActivity b = browse(0);
		await(() -> b.progressBar.getVisibility() == GONE);
		assertEquals(2, b.listContainer.getChildCount());
		View neon = b.listContainer.getChildAt(0), free = b.listContainer.getChildAt(1);
		assertEquals("Neon", text(neon, R.id.designPackTitle));
		// The artist line is the company name with "from " in front of it.
		assertEquals("from Co1", text(neon, R.id.designPackArtist));
		// A pack costing 50 shows its price and the points icon; a pack costing 0 shows the free
		// label and hides the price.
		assertEquals("50", text(neon, R.id.designPackPrice));
		assertEquals(VISIBLE, neon.findViewById(R.id.points).getVisibility());
		assertEquals(GONE, neon.findViewById(R.id.designPackFree).getVisibility());
		assertEquals(VISIBLE, free.findViewById(R.id.designPackFree).getVisibility());
		assertEquals(GONE, free.findViewById(R.id.designPackPrice).getVisibility());
		// The icon comes from a background load, so the test polls for it.
		await(() -> ((ImageView) free.findViewById(R.id.designPackIcon)).getDrawable() != null);

		free.performClick();
		// The clicked row's record travels as the serializable parseObject extra, and its name
		// shows that the second visible row is Free.
		Intent detail = shadowOf(b).getNextStartedActivity();
		assertEquals(DesignPackDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Free", ((ParseRecord) detail.getSerializableExtra("parseObject")).getString("name"));
		// imageView1 acts as the close button: clicking it finishes the browse screen.
		b.findViewById(R.id.imageView1).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void detailShowsContentAndPreviewsAnimation() throws Exception {
		String png = file("p.png", png());
		// Only Neon has colors, and Bare has no rows in any content class, so every section of
		// Bare's detail screen ends up hidden.
		write("DesignPackOverview2", overview("1", "Neon", 0, false, ",\"colors\":\"FF0000,00FF00,0000FF\""),
				overview("2", "Bare", 0, false, ""));
		write("HeroImage", "{\"designPackId\":\"1\",\"file\":" + png + "}");
		write("AnimatedImage",
				"{\"designPackId\":\"1\",\"previewImage\":" + png + ",\"animatedGif\":" + file("a.gif", GIF) + "}");
		// Two static previews belong to pack 1; the row with designPackId 2x matches neither pack,
		// so Neon shows exactly two image cells.
		write("StaticImage", preview("1", png), preview("1", png), preview("2x", png));
		DesignPackBrowseActivity b = browse(0);
		DesignPackDetailActivity bare = open(b, 1);
		// Visibility is checked only after the progress dialog has closed, because the find
		// callbacks hide empty sections as their results arrive.
		await(() -> !bare.progressDialog.isShowing());
		for (int id : new int[] { R.id.animListParentContainer, R.id.anim_title, R.id.imageListContainer,
				R.id.image_title, R.id.fontListContainer, R.id.fonts_title, R.id.colorListContainer, R.id.color_title }) {
			assertEquals(GONE, bare.findViewById(id).getVisibility());
		}

		// Written only after Bare's queries have finished, so Neon is the only pack with a font
		// preview.
		write("PreviewFont", preview("1", png));
		DesignPackDetailActivity d = open(b, 0);
		ViewGroup anims = d.animListContainer;
		ImageView hero = d.findViewById(R.id.heroimage);
		// Animations, static images and the hero image all load asynchronously, so they are
		// awaited together.
		await(() -> cells(anims) == 1 && cells(d.imageListContainer) == 2 && hero.getDrawable() != null);
		await(() -> !d.progressDialog.isShowing());
		assertEquals(1, cells(d.fontListContainer));
		// The color section holds one row whose children are the swatches, one per entry of the
		// colors string; the third entry, 0000FF, is blue.
		ViewGroup colors = (ViewGroup) ((ViewGroup) d.findViewById(R.id.colorListContainer)).getChildAt(0);
		assertEquals(3, colors.getChildCount());
		assertEquals(Color.BLUE, ((ColorDrawable) colors.getChildAt(2).getBackground()).getColor());

		((ViewGroup) anims.getChildAt(0)).getChildAt(0).performClick();
		// Runs the posted fragment transaction so the preview dialog can be found by its tag.
		idle();
		DialogFragment preview = fragment(d, "DESIGN_PACK_PREVIEW");
		assertTrue(preview.getDialog().isShowing());
		// The preview's container holds the AnimatedGifView as its first child.
		AnimatedGifView gif = (AnimatedGifView) ((ViewGroup) preview.getView().findViewById(R.id.container))
				.getChildAt(0);
		// The view reads the GIF on its own thread and sets data through the main looper, which
		// await keeps idling.
		await(() -> gif.data != null);
		assertArrayEquals(GIF, gif.data);
		d.findViewById(R.id.imageView1).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void redeemWithPoints() throws Exception {
		// A balance of 60 covers Neon at 50 but not Gold at 100.
		write("DesignPackOverview2", overview("1", "Neon", 50, false, ""), overview("2", "Gold", 100, false, ""));
		DesignPackBrowseActivity b = browse(60);
		DesignPackDetailActivity d = open(b, 0);
		// A priced pack that has not been redeemed shows the redeem button and hides the download
		// button.
		assertEquals("Redeem 50", text(d.getWindow().getDecorView(), R.id.price));
		assertEquals(GONE, d.findViewById(R.id.itemDownload).getVisibility());
		View redeem = d.findViewById(R.id.itemPurchase);
		Dialog confirm = d.purchaseDialog;
		redeem.performClick();
		assertTrue(confirm.isShowing());
		// The confirm dialog shows the current balance, 60, not the price.
		assertEquals("60", text(confirm.getWindow().getDecorView(), R.id.amount));
		EditorPagesTest.wordsWhole(confirm);
		// Cancelling closes the dialog and leaves the balance untouched.
		confirm.findViewById(R.id.cancelButton).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(60, MainActivity.adListener.getPoints());

		redeem.performClick();
		confirm.findViewById(R.id.confirmButton).performClick();
		assertFalse(confirm.isShowing());
		// 60 minus 50 leaves 10, and the pack name is appended after a comma, so an empty start
		// gives ",Neon".
		assertEquals(10, MainActivity.adListener.getPoints());
		assertEquals(",Neon", d.prefs.getString("purchased_design_packs", ""));
		// Once the pack is redeemed, the redeem button gives way to the download button.
		assertEquals(GONE, redeem.getVisibility());
		assertEquals(VISIBLE, d.findViewById(R.id.itemDownload).getVisibility());

		DesignPackDetailActivity gold = open(b, 1);
		gold.findViewById(R.id.itemPurchase).performClick();
		// With 10 points against a price of 100, the confirm dialog never opens; a separate
		// refusal dialog appears instead and nothing is deducted.
		assertFalse(gold.purchaseDialog.isShowing());
		Dialog refused = ShadowDialog.getLatestDialog();
		assertTrue(refused.isShowing());
		assertEquals("You do not have enough points", text(refused.getWindow().getDecorView(), R.id.dialog_text));
		assertEquals(10, MainActivity.adListener.getPoints());
	}

	@Test
	public void downloadUnpacksRecordsAndReachesEditor() throws Exception {
		// The download count starts at 4 so the increment after a successful download can be
		// checked.
		write("DesignPackOverview2", overview("1", "Pack", 0, false, ",\"downloads\":4"));
		// The XML lists one sequence image and one static image, so each picker grid later shows
		// exactly one cell.
		String xml = "<pack><colors>FF0000</colors><fonts>Pacifico</fonts><createFromAsset>true</createFromAsset>"
				+ "<image><imageId>spin</imageId><type>sequence</type><size>5</size><files>a.png,b.png</files>"
				+ "<speed>100</speed><pause>500</pause><imagepreview>0</imagepreview></image>"
				+ "<image><imageId>dot</imageId><type>static</type><size>5</size><files>c.png</files></image></pack>";
		// objectId 1 matches the overview's designPackId, and the ZIP and XML fields point at
		// files served from the temp folder.
		write("DesignPack", "{\"objectId\":\"1\",\"name\":\"Pack\",\"preview\":\"icon.png\",\"ZIP\":"
				+ file("z.zip", zip()) + ",\"XML\":" + file("x.xml", xml.getBytes()) + "}");
		DesignPackDetailActivity d = open(browse(0), 0);
		await(() -> !d.progressDialog.isShowing());
		d.findViewById(R.id.itemDownload).performClick();
		// The progress dialog is showing as soon as the download starts.
		assertTrue(d.progressDialog.isShowing());
		// Success means exactly one toast, with the progress dialog closed.
		await(() -> ShadowToast.shownToastCount() == 1 && !d.progressDialog.isShowing());
		assertEquals("Design pack has been downloaded!", toast());
		File dir = d.getDesignPackDir();
		// Pack.xml is saved beside the pack folder, and the zip's files land under Pack/,
		// including more/d.png, whose folder had no entry of its own in the zip.
		for (String name : new String[] { "Pack.xml", "Pack/a.png", "Pack/b.png", "Pack/c.png", "Pack/icon.png", "Pack/more/d.png" }) {
			assertTrue(name, new File(dir, name).isFile());
		}
		// The zip is gone after extraction, and the ../evil.png entry was not written into the
		// directory above the design pack directory.
		assertFalse(new File(dir, "Pack.zip").exists());
		assertFalse(new File(dir.getParentFile(), "evil.png").exists());
		// Each downloaded pack's name and icon are appended with a trailing comma.
		assertEquals("Pack,", d.prefs.getString("my_design_packs", null));
		assertEquals("icon.png,", d.prefs.getString("my_design_packs_icons", null));
		// The overview's downloads count goes from 4 to 5 in the store; the test polls because the
		// write follows the download.
		await(() -> read("DesignPackOverview2").contains("\"downloads\": 5"));

		// main is the MainActivity that browse built; the editor is reached from it the way a user
		// would reach it.
		main.findViewById(R.id.createNew).performClick();
		ModActivity mod = next(main);
		mod.findViewById(R.id.design_pack).performClick();
		idle();
		ViewGroup packs = (ViewGroup) fragment(mod, "DESIGN_PACK_FRAGMENT").getView().findViewById(R.id.pack_container);
		// The downloaded pack is listed before the built-in Default pack.
		assertEquals(2, packs.getChildCount());
		assertEquals("Pack", text(packs.getChildAt(0), R.id.designPackTitle));
		assertEquals("Default", text(packs.getChildAt(1), R.id.designPackTitle));
		// Selecting Pack makes it the current design pack, which the animation and static image
		// pickers then read from.
		packs.getChildAt(0).performClick();
		mod.findViewById(R.id.a_image).performClick();
		mod.findViewById(R.id.static_image).performClick();
		idle();
		// Each grid holds the one image of its type from the XML; clicking the first cell of its
		// first row adds that image to the current page, so two images result.
		for (String tag : new String[] { "ANIM_FRAGMENT", "IMAGE_FRAGMENT" }) {
			ViewGroup grid = (ViewGroup) fragment(mod, tag).getView().findViewById(R.id.containergrid);
			assertEquals(1, cells(grid));
			((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
		}
		assertEquals(2, mod.getCurrentPage().getImages().size());
	}

	@Test
	public void failedQueriesAndDownloadsShowTheErrorToast() throws Exception {
		// A lone brace cannot be parsed, so the overview query fails: the error toast appears and
		// no rows are added.
		write("DesignPackOverview2", "{");
		DesignPackBrowseActivity broken = browse(0);
		await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(ERROR, toast());
		assertEquals(0, broken.listContainer.getChildCount());

		// No DesignPack with the overview's designPackId; a pack whose ZIP cannot be read; one whose
		// ZIP breaks off inside an entry.
		write("DesignPackOverview2", overview("1", "Lost", 0, false, ""), overview("2", "NoZip", 0, false, ""),
				overview("3", "Cut", 0, false, ""));
		// Every DesignPack row shares the same minimal XML; only the ZIP differs between them.
		String xml = file("x.xml", "<pack/>".getBytes());
		// NoZip's ZIP URL names a file that was never written; Cut's ZIP is the real archive cut
		// off at 120 bytes.
		write("DesignPack", "{\"objectId\":\"2\",\"name\":\"NoZip\",\"preview\":\"i.png\",\"ZIP\":{\"__type\":\"File\","
				+ "\"name\":\"z\",\"url\":\"" + new File(tmp.getRoot(), "none.zip").toURI() + "\"},\"XML\":" + xml + "}",
				"{\"objectId\":\"3\",\"name\":\"Cut\",\"preview\":\"i.png\",\"ZIP\":"
						+ file("cut.zip", Arrays.copyOf(zip(), 120)) + ",\"XML\":" + xml + "}");
		DesignPackBrowseActivity b = browse(0);
		for (int row = 0; row < 3; row++) {
			DesignPackDetailActivity d = open(b, row);
			await(() -> !d.progressDialog.isShowing());
			d.findViewById(R.id.itemDownload).performClick();
			// Toasts add up across the test: the broken browse produced one, and each failed
			// download adds exactly one more, so row 0 expects 2 and row 2 expects 4.
			int shown = row + 2;
			await(() -> ShadowToast.shownToastCount() == shown && !d.progressDialog.isShowing());
			assertEquals(ERROR, toast());
			// No failed download records the pack in my_design_packs.
			assertEquals("", d.prefs.getString("my_design_packs", ""));
		}
	}

	/** MainActivity first (its statics and the points balance), then its design-pack button. */
	DesignPackBrowseActivity browse(int points) throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Points go into the shared static balance that the detail screens charge against.
		MainActivity.adListener.addPoints(points);
		main.findViewById(R.id.designpack).performClick();
		return next(main);
	}

	DesignPackDetailActivity open(DesignPackBrowseActivity b, int row) throws Exception {
		// Rows are added as the query returns, so the test waits until the requested row exists.
		await(() -> b.listContainer.getChildCount() > row);
		b.listContainer.getChildAt(row).performClick();
		return next(b);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The target class comes from the intent's component name, so this one helper can follow
		// any started activity.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// Building with the same intent passes its extras, such as parseObject, on to the new
		// activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static DialogFragment fragment(FragmentActivity activity, String tag) {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The cells of a MultipleColumnLinearLayout, over all its rows. */
	static int cells(ViewGroup grid) {
		int n = 0;
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Each child is a row and its children are the cells, so 5 images across 4 columns
			// count as 4 + 1.
			n += ((ViewGroup) grid.getChildAt(i)).getChildCount();
		}
		return n;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String toast() {
		// Toasts here use a custom view, so the message is read from its text view.
		return text(ShadowToast.getLatestToast().getView(), R.id.text);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// Up to 500 tries, 20 ms apart, for roughly 10 seconds in all; idling after each sleep
		// runs the callbacks that background threads posted to the main looper.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		// Checked once more so that a condition that never held fails the test.
		assertTrue(condition.call());
	}

	String overview(String id, String name, int points, boolean ignored, String more) throws IOException {
		// objectId is "o" plus the id while designPackId is the bare id; the DesignPack rows use
		// the bare id as their objectId. more is inserted as it is and must start with a comma.
		return "{\"objectId\":\"o" + id + "\",\"createdAt\":\"2026-01-0" + id + "T00:00:00.000Z\",\"designPackId\":\""
				+ id + "\",\"name\":\"" + name + "\",\"company\":\"Co" + id + "\",\"points\":" + points
				+ ",\"shouldIgnored\":" + ignored + ",\"image\":" + file("i.png", png()) + more + "}";
	}

	static String preview(String packId, String file) {
		return "{\"designPackId\":\"" + packId + "\",\"previewImage\":" + file + "}";
	}

	void write(String className, String... rows) throws IOException {
		// The rows are joined into one JSON array per class file, and a call with no rows writes
		// [].
		Files.write(new File(tmp.getRoot(), className + ".json").toPath(),
				("[" + String.join(",", rows) + "]").getBytes());
	}

	String read(String className) throws IOException {
		return new String(Files.readAllBytes(new File(tmp.getRoot(), className + ".json").toPath()));
	}

	/** A file field whose bytes a file: URL serves. */
	String file(String name, byte[] data) throws IOException {
		// The bytes go to a real file under the temp folder, and the returned JSON is a Parse file
		// field whose url is that file's file: URI.
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), data);
		return "{\"__type\":\"File\",\"name\":\"" + name + "\",\"url\":\"" + f.toURI() + "\"}";
	}

	static byte[] png() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 8x8 image encoded as PNG, used wherever a picture that decodes is needed.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * The pack's images under Pack/, one in a folder that has no entry of its own, and one entry
	 * that would land outside designPackDir.
	 */
	static byte[] zip() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			// ../evil.png sits between ordinary entries; the download test checks that it is not
			// written above the design pack directory and that the entries after it still extract.
			for (String name : new String[] { "Pack/", "Pack/a.png", "../evil.png", "Pack/b.png", "Pack/c.png",
					"Pack/icon.png", "Pack/more/d.png" }) {
				zip.putNextEntry(new ZipEntry(name));
				// Directory entries carry no data, and every file entry gets a PNG.
				if (!name.endsWith("/")) {
					zip.write(png());
				}
			}
		}
		return out.toByteArray();
	}
}

/*
 * Checks the home screen under Robolectric, with the design pack overview written as a JSON file
 * in a temporary folder that the system property "parse.store" points to. Async tasks are diverted
 * into a list, so the new-designs check that each resume starts runs only when a test calls
 * checked, which also idles the main looper to apply its result to the badge. Network state is set
 * through the connectivity shadow before the buttons that need it are clicked. Other tests cover
 * the events message dialog, the About screen's mail chooser and the News screen's closing.
 */
package com.telridex.murtastic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home screen's badge, network-gated buttons, events dialog, About and News. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * A fresh folder per test holds the overview file, so one test's packs never show in another.
	 */
	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	/** Mobile always down; wifi up when online (so a later network counts too). */
	private void network(Context c, boolean online) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo
				.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
		// The last flag sets isConnected, so only wifi's state decides whether the home screen
		// sees a connection.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				online ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				online));
	}

	private ActivityController<MainActivity> home(String packs) throws Exception {
		File dir = store.getRoot();
		// The packs are joined into a JSON array; an empty string gives an empty array.
		Files.write(new File(dir, "DesignPackOverview2.json").toPath(), ("[" + packs + "]").getBytes("UTF-8"));
		System.setProperty("parse.store", dir.getPath());
		// Every async task's runnable is added to the list instead of running, so tests choose
		// when the check happens.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		// The setup's resume hands off one check, which checked runs at once.
		return checked(Robolectric.buildActivity(MainActivity.class).setup());
	}

	/** What the home screen hands to a background thread; checked() runs it. */
	private final List<Runnable> background = new ArrayList<>();

	/** The badge check that the last resume handed off, run as its thread would. */
	private ActivityController<MainActivity> checked(ActivityController<MainActivity> c) {
		// Exactly one handed-off task is expected; zero or several fail here, before anything
		// runs.
		assertEquals(1, background.size());
		background.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	private static String pack(String date, boolean ignored) {
		// The date string fills both the id and the month and day of the creation time, so each
		// pack gets a distinct id and creation time.
		return "{\"objectId\":\"" + date + "\",\"createdAt\":\"2026-" + date
				+ "T00:00:00.000Z\",\"shouldIgnored\":" + ignored + "}";
	}

	private static int badge(Activity a) {
		return a.findViewById(R.id.design_new).getVisibility();
	}

	private static String click(Activity a, int id) {
		a.findViewById(id).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null when the click showed no dialog or the last one found is already closed, so
		// an older dialog's text is never returned.
		if (d == null || !d.isShowing()) {
			return null;
		}
		String text = ((TextView) d.findViewById(R.id.dialog_text)).getText().toString();
		// A tap on the wrapper closes the message dialog, and the assertion that it closed covers
		// every message test.
		d.findViewById(R.id.wrapper).performClick();
		assertFalse(d.isShowing());
		return text;
	}

	@Test
	public void newDesignsBadgeGoesOnceThePacksAreOpened() throws Exception {
		// Two packs count as new and the third is marked ignored; with none opened yet, the badge
		// shows.
		ActivityController<MainActivity> c = home(pack("01-05", false) + "," + pack("02-05", false) + ","
				+ pack("03-05", true));
		MainActivity main = c.get();
		assertEquals(View.VISIBLE, badge(main));

		network(main, true);
		// Online, opening packs shows no dialog and starts the browse screen.
		assertNull(click(main, R.id.designpack));
		assertEquals(DesignPackBrowseActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The newest pack not marked ignored, the second one, is recorded as the latest design,
		// stored as the Date's toString form.
		assertEquals(Date.from(Instant.parse("2026-02-05T00:00:00Z")).toString(),
				main.getSharedPreferences("MurmurOthers", 0).getString("latest_design", null));
		// A resume starts a new check, which now finds nothing newer and hides the badge.
		checked(c.pause().resume());
		assertEquals(View.GONE, badge(main));
	}

	@Test
	public void badgeHiddenWithNoPackThenShownOnceOneArrives() throws Exception {
		ActivityController<MainActivity> c = home(pack("01-05", true));
		assertEquals(View.GONE, badge(c.get()));
		// The file is replaced with one pack not marked ignored, which the next check finds.
		Files.write(new File(store.getRoot(), "DesignPackOverview2.json").toPath(),
				("[" + pack("01-06", false) + "]").getBytes("UTF-8"));
		c.pause().resume();
		// the store is not asked on the UI thread: the badge changes once the check has run
		assertEquals(View.GONE, badge(c.get()));
		checked(c);
		assertEquals(View.VISIBLE, badge(c.get()));
	}

	@Test
	public void offlineButtonsAskForTheInternet() throws Exception {
		ActivityController<MainActivity> c = home(pack("01-05", false));
		MainActivity main = c.get();
		main.getSharedPreferences("MurmurPrefs", 0).edit().putInt("total_page", 1).commit();
		network(main, false);
		String offline = "Please connect to the internet to use this feature.";
		assertEquals(offline, click(main, R.id.points));
		assertEquals(offline, click(main, R.id.saveandshare));
		assertEquals(offline, click(main, R.id.designpack));
		assertNull(shadowOf(main).getNextStartedActivity());
		// Packs never opened keep the badge shown after the next check.
		checked(c.pause().resume());
		assertEquals(View.VISIBLE, badge(main));
	}

	@Test
	public void eventsDialogClosesOnTap() throws Exception {
		// An empty overview is enough for the events button, which only shows its message.
		assertEquals("No events at the moment. Check back later!", click(home("").get(), R.id.news));
	}

	@Test
	public void aboutMailsSupportAndCloses() throws Exception {
		MainActivity main = home("").get();
		main.findViewById(R.id.contactus).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();

		about.findViewById(R.id.email).performClick();
		// The mail button starts a chooser wrapping a send intent with a single recipient, and
		// leaves About open.
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "support@contact.example" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertFalse(about.isFinishing());

		// The back image and the back button each finish About; a second instance is built from
		// the same intent for the back button check.
		about.findViewById(R.id.imageView1).performClick();
		assertTrue(about.isFinishing());
		about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
		about.onBackPressed();
		assertTrue(about.isFinishing());
	}

	@Test
	public void newsScreenCloses() {
		// News is built without an intent; its back image and back button each finish it.
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		news.findViewById(R.id.imageView1).performClick();
		assertTrue(news.isFinishing());
		news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		news.onBackPressed();
		assertTrue(news.isFinishing());
	}
}

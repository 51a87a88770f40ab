/*
 * Drives the points screen through MainActivity under Robolectric. Each test calls open, which
 * marks the device connected, credits a starting balance through MainActivity.adListener and
 * clicks the points button. It then builds GetPointsActivity from the intent MainActivity started.
 * Tests click the screen's views and check the balance shown, the balance held by adListener and
 * the text of the latest dialog.
 */
package com.telridex.murtastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The points screen, opened from MainActivity's points button while online. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	/**
	 * The network is reset and then set connected over Wi-Fi before the click, since the points
	 * button opens the screen only while online. The balance is credited first too, so the new
	 * screen shows it on setup.
	 */
	private static GetPointsActivity open(int points) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainActivity.adListener.addPoints(points);
		main.findViewById(R.id.points).performClick();
		// Building from the started intent gives the screen the extras MainActivity put on it.
		return Robolectric.buildActivity(GetPointsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(R.id.dialog_text)).getText().toString();
	}

	/** The balance kept in MurmurOthers is shown; the image closes the screen. */
	@Test
	public void showsBalanceAndCloses() {
		GetPointsActivity points = open(42);
		assertEquals("42", text(points, R.id.num_points));
		points.findViewById(R.id.imageView1).performClick();
		assertTrue(points.isFinishing());
	}

	/** A held purchase is restored on connect; unpaid buying; a refused bind. */
	@Test
	public void buyPoints() throws InterruptedException {
		UnpaidBillingService.recordPurchase("points_300", "token-1");
		GetPointsActivity points = open(5);
		// Restoring the held purchase is not done synchronously. This loop polls up to 250 times,
		// 20 ms apart (about 5 s), running posted main-looper tasks, until the balance reads 5 +
		// 300 = 305.
		for (int i = 0; i < 250 && !text(points, R.id.num_points).equals("305"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("305", text(points, R.id.num_points));
		assertEquals(305, MainActivity.adListener.getPoints());

		points.findViewById(R.id.buy_points).performClick();
		assertTrue(dialogText().contains("You are not charged"));
		assertEquals(305, MainActivity.adListener.getPoints());

		// Refusing binds for the billing action makes the next open fail to connect, so buying
		// shows the generic error dialog.
		shadowOf(RuntimeEnvironment.getApplication())
				.declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		points = open(0);
		points.findViewById(R.id.buy_points).performClick();
		assertEquals("Something went wrong. Please try again later", dialogText());
	}

	/** No video; then the SDK reports the zone available and grants a reward. */
	@Test
	public void watchVideo() {
		GetPointsActivity points = open(7);
		points.findViewById(R.id.watch_video).performClick();
		assertEquals("No videos available. Please check back later", dialogText());

		RewardCallback sdkListener = MainActivity.getAdController();
		sdkListener.a(true, "YOUR_ADCOLONY_ZONE_ID");
		// Comparing the count of shown dialogs before and after the click checks that a reported
		// zone opens no dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		points.findViewById(R.id.watch_video).performClick();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// A rewarded event raises the balance from 7 to 17, both on screen and in adListener.
		sdkListener.a(new com.jirbo.adcolony.av(true));
		assertEquals("17", text(points, R.id.num_points));
		assertEquals(17, MainActivity.adListener.getPoints());
	}
}

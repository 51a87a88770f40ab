// Stand-in for the video-ad SDK's entry point: no ad network here. Configure, resume, pause and
// listener registrations are kept, but no zone ever reports a video and no reward is granted.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;

public final class t {
	private static String clientOptions;
	private static String appId;
	private static String zoneId;
	private static Activity activity;
	private static boolean paused = true;
	private static final ArrayList<au> rewardListeners = new ArrayList<au>();
	private static final ArrayList<z> availabilityListeners = new ArrayList<z>();

	private t() {
	}

	/**
	 * Configure: keeps the options, app id and zone. Nothing is fetched.
	 */
	public static synchronized void a(Activity activity, String clientOptions, String appId, String zoneId) {
		t.activity = activity;
		t.clientOptions = clientOptions;
		t.appId = appId;
		t.zoneId = zoneId;
	}

	/**
	 * Resume: keeps the activity now in front.
	 */
	public static synchronized void a(Activity activity) {
		t.activity = activity;
		paused = false;
	}

	/**
	 * Pause.
	 */
	public static synchronized void c() {
		paused = true;
	}

	/**
	 * Registers a reward listener. It is never called, since no video ever plays.
	 */
	public static synchronized void a(au listener) {
		if (!rewardListeners.contains(listener)) {
			rewardListeners.add(listener);
		}
	}

	/**
	 * Registers an availability listener. It is never called: no zone ever has a video.
	 */
	public static synchronized void a(z listener) {
		if (!availabilityListeners.contains(listener)) {
			availabilityListeners.add(listener);
		}
	}
}

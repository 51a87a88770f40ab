// Stand-in for the video-ad SDK's entry point: no ad network here. Configure, resume, pause and
// the listener registrations keep nothing: no zone ever reports a video and no reward is granted.
package com.jirbo.adcolony;

import android.app.Activity;

public final class t {
	private t() {
	}

	/**
	 * Configure: nothing is fetched.
	 */
	public static void a(Activity activity, String clientOptions, String appId, String zoneId) {
	}

	/**
	 * Resume.
	 */
	public static void a(Activity activity) {
	}

	/**
	 * Pause.
	 */
	public static void c() {
	}

	/**
	 * Registers a reward listener. It is never called, since no video ever plays.
	 */
	public static void a(au listener) {
	}

	/**
	 * Registers an availability listener. It is never called: no zone ever has a video.
	 */
	public static void a(z listener) {
	}
}

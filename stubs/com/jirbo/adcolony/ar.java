// Stand-in for the video-ad SDK's rewarded video ad: no ad network here. The display options keep
// nothing; showing plays nothing and grants nothing.
package com.jirbo.adcolony;

public class ar {
	public ar() {
	}

	/**
	 * Display option; returns this ad.
	 */
	public ar e() {
		return this;
	}

	/**
	 * Display option; returns this ad.
	 */
	public ar f() {
		return this;
	}

	/**
	 * Show: there is no video, so nothing plays and no listener is called.
	 */
	public void k() {
	}
}

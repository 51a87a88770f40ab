// Stand-in for the video-ad SDK's rewarded video ad: no ad network here. The display options are
// kept; showing plays nothing and grants nothing.
package com.jirbo.adcolony;

public class ar {
	private boolean firstOption;
	private boolean secondOption;

	public ar() {
	}

	/**
	 * Display option; kept, returns this ad.
	 */
	public ar e() {
		firstOption = true;
		return this;
	}

	/**
	 * Display option; kept, returns this ad.
	 */
	public ar f() {
		secondOption = true;
		return this;
	}

	/**
	 * Show: there is no video, so nothing plays and no listener is called.
	 */
	public void k() {
	}
}

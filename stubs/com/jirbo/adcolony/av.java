// Stand-in for the video-ad SDK's reward event: no ad network here, so the stand-in never
// creates one; only a test's own code may.
package com.jirbo.adcolony;

public class av {
	private final boolean rewarded;

	public av(boolean rewarded) {
		this.rewarded = rewarded;
	}

	/**
	 * Whether the reward was granted.
	 */
	public boolean a() {
		return rewarded;
	}
}

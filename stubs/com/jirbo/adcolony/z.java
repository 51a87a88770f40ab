// Stand-in for the video-ad SDK's availability listener: no ad network here, so no zone ever
// reports a video and it is never called.
package com.jirbo.adcolony;

public interface z {
	/**
	 * Called when a zone's video availability changes.
	 */
	void a(boolean isAvailable, String zoneId);
}

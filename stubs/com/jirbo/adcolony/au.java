// Stand-in for the video-ad SDK's reward listener: no ad network here, so it is never called.
package com.jirbo.adcolony;

public interface au {
	/**
	 * Called with the outcome of a rewarded video.
	 */
	void a(av event);
}

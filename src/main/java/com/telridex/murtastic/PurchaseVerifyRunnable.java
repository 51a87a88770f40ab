/*
 * Refreshes the points screen's displayed total; it is posted to the UI thread after a verified
 * purchase.
 */
package com.telridex.murtastic;

class PurchaseVerifyRunnable implements Runnable {

	final PurchaseVerifyThread thread;

	PurchaseVerifyRunnable(PurchaseVerifyThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.updatePointsDisplay();

	}

}

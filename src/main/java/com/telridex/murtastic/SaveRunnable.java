package com.telridex.murtastic;

/**
 * Runs saveScreenshot; SaveClickListener posts it to the UI thread, as it draws the canvas.
 */
class SaveRunnable implements Runnable {
	final SaveClickListener listener;

	SaveRunnable(SaveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.saveScreenshot();
	}
}

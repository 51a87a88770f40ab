package com.telridex.murtastic;

/**
 * Runs saveScreenshot; SaveClickListener posts it to the UI thread, as it draws the canvas.
 */
class SaveThread extends Thread {
	final SaveClickListener listener;

	SaveThread(SaveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.saveScreenshot();
	}
}

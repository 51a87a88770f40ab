package com.telridex.murtastic;

/**
 * Runs saveScreenshot off the UI thread while the progress dialog shows.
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

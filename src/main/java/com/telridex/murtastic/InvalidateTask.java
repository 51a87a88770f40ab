/*
 * A Runnable that redraws the preview canvas only while the canvas's running flag is set.
 */
package com.telridex.murtastic;

class InvalidateTask implements Runnable {
	final PreviewCanvas canvas;
	InvalidateTask(PreviewCanvas canvas) {
		this.canvas = canvas;
	}
	public void run() {
		if(canvas.running) canvas.invalidate();
	}
}

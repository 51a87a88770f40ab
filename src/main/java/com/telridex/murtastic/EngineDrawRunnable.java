/*
 * Runnable whose run calls engine.draw, so the engine can queue its redraws on a Handler.
 */
package com.telridex.murtastic;

class EngineDrawRunnable implements Runnable {
    final MurmurWallpaperEngine engine;

    EngineDrawRunnable(MurmurWallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.draw();
    }
}

/*
 * Live wallpaper engine that plays a slideshow of pages stored in the "MurmurPrefs" preferences,
 * with each setting key suffixed by the page index. For the current page it loads a background
 * bitmap laid out to the surface, a list of draggable image items and a typed text item. draw
 * paints them in that order and moves to the next page once the text has finished and its pause
 * has passed. It then re-posts itself on the handler, forming a loop that visibility changes start
 * and stop and that surface destruction stops.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

class MurmurWallpaperEngine extends WallpaperService.Engine {
    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * engine, and every queued draw runs on that thread.
     */
    private final Handler handler = new Handler();
    final MyWallpaperService owner;
    private final Runnable drawRunnable = new EngineDrawRunnable(this);
    private Paint paint = new Paint();
    private boolean visible = true;
    private boolean textFinished = false;

    private ArrayList images;
    private TextItem text = new TextItem();
    private int pageIndex = 0;
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    /**
     * Holds the time the finished text began its pause, or 0 when no pause is running; draw uses 0
     * as that marker.
     */
    private long pauseStart = 0;
    private Bitmap background;
    private SharedPreferences prefs;
    private InputStream backgroundStream;
    private Rect srcRect;
    private Rect dstRect;
    private DesignPackParser designPackParser;
    /**
     * Holds the last seen "timestamp" preference; because it starts at 0, any stored nonzero
     * timestamp reloads the page on the first draw.
     */
    private long lastTimestamp = 0;

    public MurmurWallpaperEngine(MyWallpaperService service) {
        // Engine is an inner class of WallpaperService, so its superclass constructor needs the
        // outer service instance given explicitly.
        service.super();

        this.owner = service;
        this.images = new ArrayList();
        this.prefs = this.owner.getSharedPreferences("MurmurPrefs", Context.MODE_PRIVATE);
        this.text.setTouchEnabled(false);
        this.text.setSelected(true);
        this.designPackParser = new DesignPackParser(service);

        // These loads run before onSurfaceChanged, so the surface width and height are still 0
        // here; onSurfaceChanged loads the background again with the real size.
        this.loadBackground();
        this.loadImages();
        this.loadText();
    }

    private void layoutBackground(Bitmap bg) {
        int deltaW = this.surfaceWidth - bg.getWidth();
        int deltaH = this.surfaceHeight - bg.getHeight();

        // 33 stretches the bitmap over the whole surface
        switch (this.prefs.getInt("back_size_mode_" + this.pageIndex, 0)) {
            // Mode 32 picks the opposite axis from the default branch. Example: a 1000x1000 bitmap
            // on a 1080x1920 surface gives deltaW 80 < deltaH 920, scale 1.92, width 1920 and
            // startX -420, so the rect is (-420, 0, 1500, 1920) and the sides are cut off.
            case 32:
                if (deltaW < deltaH) {
                    float scale = (float) this.surfaceHeight / (float) bg.getHeight();
                    int startX = (int) (this.surfaceWidth - bg.getWidth() * scale) / 2;
                    this.dstRect = new Rect(startX, 0, (int) (scale * bg.getWidth() + startX), this.surfaceHeight);
                } else {
                    float scale = (float) this.surfaceWidth / (float) bg.getWidth();
                    int startY = (int) (this.surfaceHeight - bg.getHeight() * scale) / 2;
                    this.dstRect = new Rect(0, startY, this.surfaceWidth, (int) (scale * bg.getHeight() + startY));
                }
                break;
            case 33:
                this.dstRect = new Rect(0, 0, this.surfaceWidth, this.surfaceHeight);
                break;
            default:
                // Any other mode, including the fallback 0, lands here. The same 1000x1000 bitmap
                // on 1080x1920 gives scale 1.08, height 1080 and startY 420, so the rect is (0,
                // 420, 1080, 1500) and the page colour shows above and below.
                if (deltaW < deltaH) {
                    float scale = (float) this.surfaceWidth / (float) bg.getWidth();
                    int startY = (int) (this.surfaceHeight - bg.getHeight() * scale) / 2;
                    this.dstRect = new Rect(0, startY, this.surfaceWidth, (int) (scale * bg.getHeight() + startY));
                } else {
                    // Otherwise scale to surface height, center horizontally.
                    float scale = (float) this.surfaceHeight / (float) bg.getHeight();
                    int startX = (int) (this.surfaceWidth - bg.getWidth() * scale) / 2;
                    this.dstRect = new Rect(startX, 0, (int) (scale * bg.getWidth() + startX), this.surfaceHeight);
                }
        }

    }

    private void drawImages(Canvas canvas) {
        Iterator<DraggableItem> iterator = images.iterator();

        while (iterator.hasNext()) {
            DraggableItem item = iterator.next();
            item.draw(canvas, this.paint);
        }
    }

    private void drawText(Canvas canvas) {
        this.text.draw(canvas, this.paint);
        this.textFinished = this.text.isFinished();
    }

    private void drawBackground(Canvas canvas) {
        // The page colour fills the whole surface first, so it shows wherever the bitmap's
        // destination rect leaves gaps, or everywhere when there is no bitmap.
        canvas.drawColor(this.prefs.getInt("back_color_" + this.pageIndex, DisplayUtils.BLUE));
        if (this.background != null) {
            canvas.drawBitmap(this.background, this.srcRect, this.dstRect, null);
        }

    }

    private void applyTextStyle() {
        this.text.setTextColor(this.prefs.getInt("text_color_" + this.pageIndex, DisplayUtils.WHITE));
        this.text.setTextSizeDp(this.prefs.getInt("text_size_" + this.pageIndex, 25));
        this.paint.setAntiAlias(true);
    }

    final void draw() {
        // The current page's background, images and text are reloaded whenever the stored
        // "timestamp" differs from the last one seen; remembering the value afterwards limits this
        // to one reload per change.
        if (lastTimestamp != prefs.getLong("timestamp", 0)) {
            loadBackground();
            loadImages();
            loadText();

            lastTimestamp = prefs.getLong("timestamp", 0);
        }
        // Text colour and size are re-read from the preferences on every frame except while the
        // finished text is pausing.
        if (this.pauseStart == 0) {
            this.applyTextStyle();
        }

        SurfaceHolder holder = this.getSurfaceHolder();
        Canvas canvas = null;

        try {
            // lockCanvas can return null when the surface is not ready; the frame is then skipped,
            // but the draw is still re-posted below.
            canvas = holder.lockCanvas();

            if (canvas != null) {
                this.drawBackground(canvas);
                this.drawImages(canvas);
                this.drawText(canvas);
            }
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }

        }

        // Dropping any queued draw before posting keeps at most one pending draw on the handler.
        this.handler.removeCallbacks(this.drawRunnable);
        if (this.visible) {
            // While visible, the first frame after the text finishes starts the pause, and later
            // frames compare elapsed time with text_pause_ (default 2000 ms). For example, text
            // done at t=10000 moves to the next page on the first frame at or after t=12000.
            // Clearing both flags then lets the new page's text run again.
            if (this.textFinished && this.pauseStart == 0) {
                this.pauseStart = System.currentTimeMillis();
            } else if (this.textFinished && System.currentTimeMillis() - this.pauseStart >= this.prefs.getInt("text_pause_" + this.pageIndex, 2000)) {
                this.nextPage();
                this.textFinished = false;
                this.pauseStart = 0;
            }
        }

        this.handler.post(this.drawRunnable);

    }

    /**
     * Wraps to page 0 when pageIndex reaches the saved total_page.
     */
    public void nextPage() {
        ++this.pageIndex;
        if (this.pageIndex >= this.prefs.getInt("total_page", 0)) {
            this.pageIndex = 0;
        }

        // With one page or none, the index stays 0 and its parts are already loaded, so reloading
        // is skipped; the text item is restarted in every case.
        if (this.prefs.getInt("total_page", 0) > 1) {
            this.loadBackground();
            this.loadImages();
            this.loadText();
        }

        this.text.restart();
    }

    public void loadImages() {
        this.images.clear();

        try {
            int imageCount = this.prefs.getInt("total_image_" + this.pageIndex, 0);

            for (int i = 0; i < imageCount; ++i) {
                // Keys combine page and image index. For example, page 1, image 2 reads
                // "image_design_pack1_2", "image_id_1_2", "image_x_1_2", "image_y_1_2" and
                // "image_degree_1_2".
                String designPack = this.prefs.getString("image_design_pack" + this.pageIndex + "_" + i, "Default");
                String id = this.prefs.getString("image_id_" + this.pageIndex + "_" + i, "Test");
                // The result is cast to DraggableItem for its offsets and rotation. Any exception
                // here, including a failed cast, ends the loop and is ignored, and the items
                // already added stay in the list.
                FrameSource item = this.designPackParser.loadDesign(designPack, id, true);

                ((DraggableItem) item).setOffsetX(this.prefs.getInt("image_x_" + this.pageIndex + "_" + i, 0));
                ((DraggableItem) item).setOffsetY(this.prefs.getInt("image_y_" + this.pageIndex + "_" + i, 0));
                ((DraggableItem) item).setRotation(this.prefs.getInt("image_degree_" + this.pageIndex + "_" + i, 0));
                this.images.add(item);
            }
        } catch (Exception ignore) {

        }

    }

    public void loadBackground() {
        // The previous page's bitmap is recycled before the next one is decoded, and srcRect is
        // reset with it; dstRect keeps its old value until layoutBackground replaces it.
        if (this.background != null) {
            this.background.recycle();
            this.background = null;
            this.srcRect = null;
        }

        String uri = this.prefs.getString("back_uri_" + this.pageIndex, null);

        if (uri != null) {
            try {
                this.backgroundStream = this.owner.getContentResolver().openInputStream(Uri.parse(uri));
                this.background = ImageUtils.decodeSampledStream(this.backgroundStream, this.surfaceWidth, this.surfaceHeight);
                this.backgroundStream.close();
                this.backgroundStream = null;
                // Data that does not decode (null) leaves the page colour alone.
                if (this.background != null) {
                    this.srcRect = new Rect(0, 0, this.background.getWidth(), this.background.getHeight());
                    this.layoutBackground(this.background);
                }
            } catch (FileNotFoundException e) {
                // A missing file is logged and leaves background null, so the page draws its
                // colour alone.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void loadText() {
        String typeface = this.prefs.getString("text_font_" + this.pageIndex, "Roboto-Regular");

        this.text.setTitle(this.prefs.getString("text_design_pack_" + this.pageIndex, "Default"));
        this.text.setUseAssetFonts(this.prefs.getBoolean("text_create_from_asset_" + this.pageIndex, true));
        this.text.loadFont(typeface, this.owner);
        this.text.setText(this.prefs.getString("text_" + this.pageIndex, "Hi! I'm a new\nwallpaper!\nReady to be\nMurtastic?"));
        this.text.setWidth(this.prefs.getInt("text_width_" + this.pageIndex, 150));
        this.text.setOffsetXDp(this.prefs.getInt("text_x_" + this.pageIndex, 50));
        this.text.setOffsetYDp(this.prefs.getInt("text_y_" + this.pageIndex, 100));
        this.text.setCharDelay(this.prefs.getInt("text_speed_" + this.pageIndex, 50));
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is stored before the background reload because both the sampled decode and
        // layoutBackground read these fields.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        super.onSurfaceChanged(holder, format, width, height);
        this.loadBackground();
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        // Clearing visible and removing the queued draw stop the redraw loop, and the background
        // bitmap is freed; srcRect and dstRect are left as they were.
        this.visible = false;
        if (this.background != null) {
            this.background.recycle();
            this.background = null;
        }

        this.handler.removeCallbacks(this.drawRunnable);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        this.visible = visible;
        // Becoming visible starts the loop with one posted draw, which keeps re-posting itself;
        // hiding removes the queued draw.
        if (visible) {
            this.handler.post(this.drawRunnable);
        } else {
            this.handler.removeCallbacks(this.drawRunnable);
        }

    }
}

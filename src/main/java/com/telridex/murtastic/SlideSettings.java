/*
 * Holds the editable settings of one slideshow page: background URI, colour and scale mode, typing
 * speed, pause duration, a list of image items and one text item. Fields start at fixed defaults
 * and change only through the setters or the returned objects. getImages and getTextStyle hand out
 * the live instances, so edits made through them change this page directly.
 */
package com.telridex.murtastic;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class SlideSettings {
    private String backgroundUri;
    private Bitmap thumbnail;

    /**
     * This is a raw list: addImage puts FrameSource items into it, and getImages returns this same
     * list, not a copy.
     */
    private ArrayList items = new ArrayList();
    private TextItem textStyle = new TextItem();
    /**
     * The default is DisplayUtils.BLUE, the same colour the engine falls back to for back_color_.
     */
    private int backgroundColor = DisplayUtils.BLUE;

    /**
     * 50 and 2000 match the engine's text_speed_ and text_pause_ fallbacks; backgroundScaleMode 31
     * differs from its back_size_mode_ fallback of 0.
     */
    private int typeSpeed = 50;
    private int pauseDuration = 2000;
    private int backgroundScaleMode = 31;

    public SlideSettings() {

    }

    public TextItem getTextStyle() {
        return textStyle;
    }

    public void setBackgroundScaleMode(int backgroundScaleMode) {
        this.backgroundScaleMode = backgroundScaleMode;
    }

    public void addImage(FrameSource item) {
        items.add(item);
    }

    public void setBackgroundUri(String backgroundUri) {
        this.backgroundUri = backgroundUri;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setTypeSpeed(int typeSpeed) {
        this.typeSpeed = typeSpeed;
    }
    public int getBackgroundScaleMode() {
        return backgroundScaleMode;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

    public int getTypeSpeed() {
        return typeSpeed;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }


    public int getPauseDuration() {
        return pauseDuration;
    }


    public String getBackgroundUri() {
        return backgroundUri;
    }

    public ArrayList getImages() {
        return items;
    }

    public void recycleThumbnail() {
        if (thumbnail != null) {
            thumbnail.recycle();
            thumbnail = null;
        }
    }
}

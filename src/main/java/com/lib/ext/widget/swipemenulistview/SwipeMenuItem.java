/*
 * Holds one swipe button's display settings, read by SwipeMenuListView's Row when it builds the
 * button.
 */
package com.lib.ext.widget.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/** One button of a swipe menu: a title on a background, width in pixels, title size in sp. */
public class SwipeMenuItem {

    private Drawable background;
    /**
     * Width in pixels; a row's menu width is the sum of its items' widths, so all zeros leave the
     * row unswipeable.
     */
    private int width;
    /**
     * Defaults used unless set: 14 sp white title.
     */
    private int titleSize = 14;
    private int titleColor = Color.WHITE;
    private String title;

    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}

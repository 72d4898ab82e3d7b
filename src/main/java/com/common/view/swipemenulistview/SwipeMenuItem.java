/*
 * Plain holder of one button's settings, read by SwipeMenuListView when it builds a row's menu;
 * the setters store values unchecked.
 */
package com.common.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its id, width in pixels, background, and an icon and/or a
 * title.
 */
public class SwipeMenuItem {

    private int id;
    /**
     * Null or empty gives the button no title view.
     */
    private String title;
    /**
     * A drawable resource id; 0 gives the button no icon.
     */
    private int icon;
    private Drawable background;
    private int titleColor;
    /**
     * 0 or less keeps the title's default text size.
     */
    private int titleSize;
    /**
     * Pixels; a row's menu width is the sum of its items' widths, and a sum of 0 leaves the row
     * unswipeable.
     */
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * In sp.
     */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

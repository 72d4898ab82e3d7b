/*
 * Static helpers that read pixel sizes from the resources' display metrics and from the platform's
 * status bar dimension.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类，单位都是像素
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 状态栏高度，取系统的status_bar_height，没有时为0
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, which is why only a positive id is
        // read.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Converts the dimension to whole pixels for the current screen density.
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}

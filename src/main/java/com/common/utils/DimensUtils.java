/*
 * Converts dp sizes to pixels and reads the screen width, using the context's display metrics.
 */
package com.common.utils;

import android.content.Context;

/**
 * Unit conversion against the screen density.
 */
public class DimensUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest, e.g. 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

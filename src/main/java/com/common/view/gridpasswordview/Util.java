/*
 * Converts dp to pixels by handing the value to DimensUtils.dip2px.
 */
package com.common.view.gridpasswordview;

import android.content.Context;

import com.common.utils.DimensUtils;

public class Util {

    public static int dp2px(Context context, int dp) {
        return DimensUtils.dip2px(context, dp);
    }
}

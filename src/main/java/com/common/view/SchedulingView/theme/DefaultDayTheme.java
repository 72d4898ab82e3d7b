/*
 * Gives the month grid fixed colours from hex strings and two text sizes converted from sp to
 * pixels with the context's display metrics, so the sizes follow the user's font scale.
 */
package com.common.view.SchedulingView.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Colours and text sizes (in pixels) of the month grid.
 */
public class DefaultDayTheme {

    private Context context;

    public DefaultDayTheme(Context context) {
        this.context = context;
    }

    /**
     * The float result is cast to int, which drops the fraction: at density 1.5 and font scale 1,
     * 15sp gives 22.5 and returns 22.
     */
    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    public int colorLine() {
        return Color.parseColor("#E5E5E5");
    }

    public int colorSelectBG() {
        return Color.parseColor("#FFF3D6");
    }

    public int colorToday() {
        return Color.parseColor("#FFB400");
    }

    public int colorWeekday() {
        return Color.parseColor("#333333");
    }

    /**
     * The shift label, drawn on its coloured box.
     */
    public int colorDesc() {
        return Color.WHITE;
    }

    public int sizeDay() {
        return sp(15);
    }

    public int sizeDesc() {
        return sp(10);
    }
}

/*
 * setProgressNum turns a value into sweepAngle and asks for a redraw; sweepAngle is the only state
 * kept between calls. onDraw fits the largest square centred in the view, moves the circle in by
 * half the stroke so the 4 dp stroke is not clipped, and draws the full grey ring and then the
 * progress arc over it.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lanvovia.appdlg.R;

/**
 * 圆环进度：灰色底环上从12点钟方向顺时针画出进度弧，弧长 = 360° × progressNum / maxNum。
 * 如信用分250、满分500时画出半圈。
 */
public class CircleBarView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float sweepAngle;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp in pixels, for example 12 px on a density-3 screen.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps add half a stroke to each end of the arc, so even a very small sweep shows as
        // a dot.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.app_main_color));
    }

    /**
     * @param progressNum 当前值
     * @param maxNum      满值，不大于0时按没有进度画
     */
    public void setProgressNum(float progressNum, int maxNum) {
        if (maxNum <= 0) {
            sweepAngle = 0;
        } else {
            // The value is clamped to 0..maxNum: 125 of 500 gives 90°, 600 of 500 gives a full
            // 360°, and -10 gives 0, which draws no arc.
            sweepAngle = 360f * Math.max(0, Math.min(progressNum, maxNum)) / maxNum;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a 200×100 view with a 12 px stroke: size is 100, left is 50 + 6 = 56, top is 6, and
        // the oval is 56..144 by 6..94, so the outside of the stroke just touches the 100 px
        // square.
        float half = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        if (sweepAngle > 0) {
            // In drawArc, 0° is 3 o'clock and angles grow clockwise, so -90 starts the arc at 12
            // o'clock.
            canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);
        }
    }
}

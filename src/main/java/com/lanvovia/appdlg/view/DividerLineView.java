/*
 * Draws one horizontal dashed line across the full width of the view, centred vertically, in a
 * light grey 3 px stroke. The paint and path are built once, and the path is rebuilt on each draw.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线
 */
public class DividerLineView extends View {
    private Paint mPaint;
    private Path mPath;

    public DividerLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#dddddd"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        // Dashes alternate 15 px drawn and 5 px gap, starting at phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        mPath.reset();
        mPath.moveTo(0, height / 2);
        mPath.lineTo(getWidth(), height / 2);
        canvas.drawPath(mPath, mPaint);
    }

}

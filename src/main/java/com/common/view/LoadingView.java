/*
 * Draws a 270-degree arc whose start angle follows the time since construction, and requests the
 * next frame from onDraw while visible, so the arc turns without a separate animator.
 */
package com.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc that shows a request is running (shown in place of the login button). It turns
 * only while it is shown.
 */
public class LoadingView extends View {

    private static final int DEFAULT_HEIGHT_DP = 44;
    private static final int ARC_SIZE_DP = 26;

    private Paint paint;
    private RectF arcRect = new RectF();
    private float density;
    private long startTime;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.parseColor("#FFB400"));
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height the view asks for 44dp, e.g. 132 px at density 3.
        int defaultHeight = (int) (DEFAULT_HEIGHT_DP * density + 0.5f);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is 26dp across but shrinks to the smaller side minus the stroke width, so the
        // stroke is not cut off.
        float size = Math.min(ARC_SIZE_DP * density, Math.min(getWidth(), getHeight()) - paint.getStrokeWidth());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        // One turn per second.
        float angle = (System.currentTimeMillis() - startTime) % 1000 * 360f / 1000;
        // At 250 ms past a whole second the arc starts at 90 degrees.
        canvas.drawArc(arcRect, angle, 270, false, paint);
        // The next frame is requested only while visible, which stops the loop when hidden.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible again needs one invalidate to restart the frame loop.
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}

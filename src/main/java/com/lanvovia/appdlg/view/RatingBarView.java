/*
 * A horizontal row of five star views that stores a rating from 0 to 5. Clicking a star sets the
 * rating to that star's position, asks every star to redraw and then passes this bar and the new
 * value to the listener. The stars hold no state of their own. Each reads the shared rating and
 * its own index in the row when it draws, so the order of the children decides which stars light
 * up.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvovia.appdlg.R;

/**
 * 五星评分：点第n颗星即评n星，前n颗星点亮，回调OnRatingListener(本控件, n)。初始为0星。
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    /**
     * Number of lit stars. It is 0 until the first click, since setRating is private and is called
     * only from a star's click.
     */
    private int rating;
    private OnRatingListener onRatingListener;

    public interface OnRatingListener {
        void onRating(Object object, int Num);
    }

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Stars are 32 dp square with 6 dp gaps, and the first star has no left margin. At density
        // 2 that gives 64 px stars and 12 px gaps.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied to a final local so each click listener keeps its own star number.
            final int num = i + 1;
            StarView star = new StarView(context);
            star.setContentDescription(num + "星");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(num);
                    if (onRatingListener != null) {
                        onRatingListener.onRating(RatingBarView.this, num);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(i == 0 ? 0 : margin, 0, 0, 0);
            addView(star, params);
        }
    }

    private void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            // Every star is invalidated, because lowering the rating must dim stars that were lit.
            getChildAt(i).invalidate();
        }
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    /**
     * 一颗五角星：已评到的星为主题色实心，其余为灰色
     */
    private class StarView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        StarView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The star's position in the parent decides its color. With rating 3, the stars at
            // indexes 0, 1 and 2 are filled with the main color.
            int index = indexOfChild(this);
            paint.setColor(index < rating ? ContextCompat.getColor(getContext(), R.color.app_main_color)
                    : Color.parseColor("#DDDDDD"));
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float outer = Math.min(cx, cy);
            float inner = outer * 0.4f;
            path.reset();
            // Ten points, 36 degrees apart, alternate between the outer radius and an inner radius
            // of 0.4 times it. They start at minus 90 degrees so that one tip points up.
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}

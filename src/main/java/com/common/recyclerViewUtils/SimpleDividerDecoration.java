/*
 * Draws a 1 px grey divider under each row. getItemOffsets reserves that height below every child,
 * and onDraw paints a bar into that gap between the list's left and right padding edges.
 */
package com.common.recyclerViewUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px light grey line below every row, across the list's width inside its padding.
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private final int mDividerHeight;
    private final Paint mPaint;

    public SimpleDividerDecoration(Context context) {
        mDividerHeight = 1;
        mPaint = new Paint();
        mPaint.setColor(DIVIDER_COLOR);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving the height below each row keeps the next row from covering the line that
        // onDraw paints.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bar fills the gap reserved below the child; a row whose bottom is at 200 gets a
            // bar from 200 to 201.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }
}

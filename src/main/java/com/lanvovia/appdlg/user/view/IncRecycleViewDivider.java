/*
 * Item decoration for a linear RecyclerView that reserves a gap after each child in getItemOffsets
 * and paints the divider drawable into that gap in onDraw. Both methods use the same mDividerSize,
 * so the drawn strip exactly fills the reserved space. onDraw runs before the children are drawn,
 * so the line sits beneath item content.
 */
package com.lanvovia.appdlg.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线：在每一项后画一条drawable分割线（竖向列表画在下方，横向列表画在右侧），
 * 线的粗细取drawable的固有高度（横向为宽度），没有固有尺寸时为1像素。
 */
public class IncRecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    /**
     * Thickness in pixels along the scroll axis, never below 1.
     */
    private final int mDividerSize;

    /**
     * @param orientation LinearLayoutManager.VERTICAL或HORIZONTAL
     * @param drawableId  分割线drawable
     */
    public IncRecycleViewDivider(Context context, int orientation, int drawableId) {
        // Any value other than LinearLayoutManager.VERTICAL is treated as horizontal, both here
        // and in the other methods.
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // A drawable without an intrinsic size, such as a plain color, reports -1; e.g. -1 becomes
        // a 1-pixel line below.
        int size = orientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        mDividerSize = size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Extra space goes below every item, including the last, matching the line drawn in
            // onDraw.
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The line spans the parent's content width, excluding its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts below the child's bottom margin so it falls inside the offset
                // space; e.g. a child bottom of 200, margin 8 and size 2 draw from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + mDividerSize);
                mDivider.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Same placement on the horizontal axis: the line starts right after the child's
                // right margin and spans the parent's padded height.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, top, left + mDividerSize, bottom);
                mDivider.draw(c);
            }
        }
    }
}

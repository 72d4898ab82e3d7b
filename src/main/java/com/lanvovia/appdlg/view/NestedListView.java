/*
 * Lets the swipe-menu list act as a nested-scrolling child, so a parent that supports nested
 * scrolling can share in its scrolls and flings. Every NestedScrollingChild method forwards to one
 * NestedScrollingChildHelper, which keeps the enabled flag and the current parent. init creates
 * that helper lazily.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;

import com.common.view.swipemenulistview.SwipeMenuListView;

/**
 * @name com.lanvovia.appdlg.view
 */
public class NestedListView extends SwipeMenuListView implements NestedScrollingChild {

    /**
     * Created by init. Every override below depends on it being non-null.
     */
    private NestedScrollingChildHelper mScrollingChildHelper;

    public NestedListView(Context context) {
        super(context);
        init();
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedListView(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
        init();
    }

    /**
     * The null check keeps a helper that an earlier call already created, so its enabled flag is
     * not reset.
     */
    private void init() {
       if (mScrollingChildHelper == null) {
           mScrollingChildHelper = new NestedScrollingChildHelper(this);
       }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // This override can run from the superclass constructor, before this class's constructor
        // body calls init. It therefore creates the helper itself instead of dereferencing null.
        init();
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // axes is a bit mask of the nested-scroll axis flags. The helper returns true only when a
        // parent accepts the scroll.
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[]
     offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
         offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}

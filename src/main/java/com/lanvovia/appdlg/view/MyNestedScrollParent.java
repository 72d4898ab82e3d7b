/*
 * A vertical LinearLayout that takes part in nested scrolling, so the scroll of a list in its last
 * child can move its first child out of view. onMeasure sizes the last child to the container
 * height minus the middle children, and the scroll range equals the first child's height. At full
 * scroll, the middle children therefore sit at the top with the list filling the rest.
 * onNestedPreScroll takes the scroll before the list sees it: upward scroll hides the header
 * first, and downward scroll brings it back only once the list is at its top. Flings and leftover
 * scroll are not handled, and setNoScroll stops new nested scrolls from being accepted.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 首页滚动容器（竖向）：第一个子View是顶部（横幅等），最后一个子View是列表，中间的（如分类标签）
 * 滚到顶后停住。列表上滑时先把顶部滚走，滚完再滚列表；下滑时列表到顶后再把顶部拉回来。
 * 最后一个子View的高度为容器高度减去中间子View的高度，顶部滚走后正好铺满。
 * setNoScroll(true)时不再滚动顶部（如没有数据时）。
 */
public class MyNestedScrollParent extends LinearLayout implements NestedScrollingParent {

    private final NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);
    private boolean noScroll;

    public MyNestedScrollParent(Context context) {
        this(context, null);
    }

    public MyNestedScrollParent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNestedScrollParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        // With fewer than two children there is no header and list to split, so the sizes stay as
        // LinearLayout measured them.
        if (count < 2) {
            return;
        }
        int pinned = 0;
        for (int i = 1; i < count - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                pinned += child.getMeasuredHeight();
            }
        }
        View content = getChildAt(count - 1);
        int contentHeight = Math.max(0, getMeasuredHeight() - pinned);
        // Example: a 1000 px container with a 100 px tab strip gives the list 900 px. Once the 300
        // px header has scrolled off, the tab strip and the list fill the 1000 px exactly.
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    /**
     * 顶部可滚走的高度
     */
    private int getScrollRange() {
        if (getChildCount() < 2) {
            return 0;
        }
        View top = getChildAt(0);
        return top.getVisibility() == GONE ? 0 : top.getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, including scrollBy from onNestedPreScroll, to the range from 0 to
        // the header height, so an overshooting dy stops at either end.
        super.scrollTo(x, Math.max(0, Math.min(y, getScrollRange())));
    }

    /**
     * @param noScroll true时顶部不再随列表滚动
     */
    public void setNoScroll(boolean noScroll) {
        // Affects only scrolls that start later. It leaves the current offset as it is.
        this.noScroll = noScroll;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and none while noScroll is set, so no pre-scroll
        // callbacks reach this view in that state.
        return !noScroll && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        mParentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hideTop = dy > 0 && getScrollY() < getScrollRange();
        // Pulls the header back only when the list cannot scroll up any further. Otherwise the
        // list scrolls first.
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int before = getScrollY();
            scrollBy(0, dy);
            // Reports the distance actually moved after clamping. For example, at scrollY 250 with
            // a 300 px range, a dy of 80 moves 50 and the list gets the remaining 30.
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning false lets the list fling on its own. The header does not follow flings.
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }
}

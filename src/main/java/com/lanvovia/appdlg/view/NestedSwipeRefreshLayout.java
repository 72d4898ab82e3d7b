/*
 * Keeps pull-to-refresh from taking sideways swipes. During a gesture it sums horizontal and
 * vertical movement and stops intercepting once the horizontal total is larger, which leaves the
 * move to the child.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @name com.lanvovia.appdlg.view
 */
public class NestedSwipeRefreshLayout extends SwipeRefreshLayout {

    // 滑动距离及坐标
    private float xDistance, yDistance, xLast, yLast;

    public NestedSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture restarts both totals from zero.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Example: moves of (5,2) and then (6,1) give totals of 11 and 3, so this returns
                // false and the child keeps the gesture. A tie goes to super.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

}

/*
 * ScrollView that drives two effects from its own events. onScrollChanged maps the scroll offset
 * to the alpha of transView's background, and onTouchEvent stretches zoomView while the user drags
 * down at the very top. The pull state lives in startY, zoomViewHeight and pulling: it is set on
 * the first downward move at scroll 0 and cleared on release or cancel, when an animator returns
 * zoomView to its recorded height. Each effect is skipped while its target view is unset.
 */
package com.lanvovia.appdlg.view.translucentScrollView.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 带下拉放大头图、并随滚动渐变标题栏的ScrollView：
 * 向上滚动时标题栏背景（setTransColor的颜色）的不透明度从0逐渐变到255，滚过头图高度时完全不透明，
 * 每次变化回调onTranslucentChanged(不透明度0-255)；在顶部继续下拉时头图拉高，松手后弹回。
 */
public class TranslucentScrollView extends ScrollView {

    public interface TranslucentChangedListener {
        /**
         * @param px 标题栏背景当前的不透明度，0为全透明，255为不透明
         */
        void onTranslucentChanged(int px);
    }

    private TranslucentChangedListener translucentChangedListener;
    private TranslucentActionBar transView;
    private int transColor = Color.WHITE;
    /**
     * Once laid out, its height also sets how far the page scrolls before the bar turns fully
     * opaque.
     */
    private View zoomView;
    private int zoomViewHeight;
    /**
     * -1 means no pull has started in the current gesture.
     */
    private float startY = -1;
    private boolean pulling;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        this.translucentChangedListener = listener;
    }

    /**
     * 随滚动渐变的标题栏
     */
    public void setTransView(TranslucentActionBar transView) {
        this.transView = transView;
        // Applies the current scroll position at once, so the bar is right before the first
        // scroll.
        updateTranslucent(getScrollY());
    }

    /**
     * 标题栏不透明时的背景色
     */
    public void setTransColor(int color) {
        this.transColor = color;
        updateTranslucent(getScrollY());
    }

    /**
     * 下拉放大的头图
     */
    public void setPullZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTranslucent(t);
    }

    private void updateTranslucent(int scrollY) {
        if (transView == null) {
            return;
        }
        // Falls back to the bar's own height until zoomView has been laid out.
        int range = zoomView != null && zoomView.getHeight() > 0 ? zoomView.getHeight() : transView.getHeight();
        // Example: range 600 and scrollY 300 give 255 × 300 / 600 = 127.5, truncated to 127;
        // scrollY 900 is clamped to 255, and range 0 gives 0 instead of dividing by zero.
        int alpha = range <= 0 ? 0 : (int) (255f * Math.max(0, Math.min(scrollY, range)) / range);
        // Only the alpha changes; transColor's red, green and blue are kept.
        transView.setBackgroundColor(Color.argb(alpha, Color.red(transColor), Color.green(transColor), Color.blue(transColor)));
        if (translucentChangedListener != null) {
            translucentChangedListener.onTranslucentChanged(alpha);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                            // The height at the start of the pull is the target the release
                            // animation returns to.
                            zoomViewHeight = zoomView.getHeight();
                        }
                        // Halving gives the pull some resistance: a 200px drag adds 100px to the
                        // image.
                        float distance = (ev.getY() - startY) / 2;
                        if (distance > 0) {
                            pulling = true;
                            setZoomHeight(zoomViewHeight + (int) distance);
                            // Consuming the move stops ScrollView from scrolling while the image
                            // grows; upward or zero movement falls through to normal scrolling.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reset on every release, so the next pull measures from its own first move.
                    startY = -1;
                    if (pulling) {
                        pulling = false;
                        restoreZoom();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.height = height;
        zoomView.setLayoutParams(params);
    }

    private void restoreZoom() {
        // Animates from whatever height the pull reached back to zoomViewHeight over 200ms.
        ValueAnimator animator = ValueAnimator.ofInt(zoomView.getHeight(), zoomViewHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}

package com.common.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.List;

/**
 * 滚轮选择器: shows 5 items of a list with the chosen one in the middle between two lines. It
 * scrolls and flings with the finger and always comes to rest on an item, which is then told to
 * the LoopListener. By default the list wraps around; setNotLoop() stops it at both ends.
 */
public class LoopView extends View {

    private static final int VISIBLE_COUNT = 5;
    private static final int SNAP_DURATION = 200;

    private List<String> items;
    private boolean isLoop = true;
    /**
     * How far the list is scrolled, in pixels: item i is in the middle at i * itemHeight.
     */
    private int totalScrollY;
    private int itemHeight;

    private Paint textPaint;
    private Paint centerTextPaint;
    private Paint linePaint;

    private GestureDetector gestureDetector;
    private OverScroller scroller;
    private boolean flinging;
    private boolean snapping;

    private LoopListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = (int) (textSize * 2.2f);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#AFAFAF"));
        centerTextPaint = new Paint(textPaint);
        centerTextPaint.setColor(Color.parseColor("#313131"));
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                flinging = false;
                snapping = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                totalScrollY = clamp(totalScrollY + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                scroller.fling(0, totalScrollY, 0, (int) -velocityY, 0, 0, minScrollY(), maxScrollY());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setList(List<String> list) {
        items = list;
        totalScrollY = clamp(totalScrollY);
        invalidate();
    }

    /**
     * Stops the list at its first and last item instead of wrapping around.
     */
    public void setNotLoop() {
        isLoop = false;
        totalScrollY = clamp(totalScrollY);
        invalidate();
    }

    /**
     * Shows the item at this index in the middle without telling the listener.
     */
    public void setCurrentItem(int index) {
        if (items != null && items.size() > 0) {
            index = Math.max(0, Math.min(index, items.size() - 1));
        }
        scroller.forceFinished(true);
        flinging = false;
        snapping = false;
        totalScrollY = index * itemHeight;
        invalidate();
    }

    /**
     * The listener is told the item in the middle at once, as a wheel left unturned shows it chosen.
     */
    public void setListener(LoopListener listener) {
        this.listener = listener;
        if (items != null && !items.isEmpty()) notifySelected();
    }

    private int minScrollY() {
        return isLoop ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScrollY() {
        if (isLoop) return Integer.MAX_VALUE / 2;
        return items == null || items.isEmpty() ? 0 : (items.size() - 1) * itemHeight;
    }

    private int clamp(int scrollY) {
        return Math.max(minScrollY(), Math.min(scrollY, maxScrollY()));
    }

    /**
     * Index in the list of the item at list position i (which wraps when looping).
     */
    private int indexOf(int i) {
        int n = items.size();
        return ((i % n) + n) % n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (items == null || items.isEmpty()) return;

        int half = VISIBLE_COUNT / 2 + 1;
        int first = (int) Math.floor((double) totalScrollY / itemHeight) - half;
        int last = (int) Math.ceil((double) totalScrollY / itemHeight) + half;
        float x = getWidth() / 2f;
        for (int i = first; i <= last; i++) {
            if (!isLoop && (i < 0 || i >= items.size())) continue;
            float offset = i * itemHeight - totalScrollY;
            float y = centerY + offset;
            Paint paint;
            if (Math.abs(offset) < itemHeight / 2f) {
                paint = centerTextPaint;
            } else {
                paint = textPaint;
                // Items fade out towards the edges.
                float fade = 1 - Math.min(1f, Math.abs(offset) / (half * itemHeight));
                paint.setAlpha((int) (255 * fade));
            }
            String text = items.get(indexOf(i));
            canvas.drawText(text == null ? "" : text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items == null || items.isEmpty()) return super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            snap();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            totalScrollY = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            snap();
        } else if (snapping) {
            snapping = false;
            notifySelected();
        }
    }

    /**
     * Scrolls to the nearest item; the listener is told once it is there.
     */
    private void snap() {
        int target = (int) Math.round((double) totalScrollY / itemHeight) * itemHeight;
        if (target == totalScrollY) {
            notifySelected();
            return;
        }
        snapping = true;
        scroller.startScroll(0, totalScrollY, 0, target - totalScrollY, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onItemSelect(indexOf((int) Math.round((double) totalScrollY / itemHeight)));
        }
    }
}

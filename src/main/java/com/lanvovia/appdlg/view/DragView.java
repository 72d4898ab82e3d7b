/*
 * Lets a circular image be dragged inside its parent by rewriting the left and top margins in its
 * layout params, then slides it to the right bound when released. onSizeChanged records the view
 * and parent sizes and derives the margin bounds, and onTouch clamps every move to them. A release
 * with under 5 px of horizontal travel counts as a tap and goes to the registered listener
 * instead. The parent must be a ViewGroup and the layout params MarginLayoutParams, since both are
 * cast unchecked. The bounds stay zero until the first size change.
 */
package com.lanvovia.appdlg.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 可拖拽控件
 */
public class DragView extends CircleImageView implements View.OnTouchListener {
    private float currentX;
    private float currentY;
    private int maxLeftMargin;
    private int minLeftMargin;
    private int maxTopMargin;
    private int minTopMargin;
    private int viewWidth;
    private int viewHight;
    private int parentWidth;
    private int parentHeight;
    private float firstX;
    private onDragViewClickListener mLister;
    private int currentLeft;
    private int currentTop;
    private int rightDistance;
    private int leftPadding;
    private int bottomDistance;
    private int topPadding;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOnTouchListener(this);
    }


    public void setOnDragViewClickListener(onDragViewClickListener lister) {
        this.mLister = lister;
    }

    public interface onDragViewClickListener {
        void onDragViewClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        ViewGroup parent = (ViewGroup) getParent();
        ViewGroup.MarginLayoutParams mlps = ((ViewGroup.MarginLayoutParams) getLayoutParams());
        viewWidth = getRight() - getLeft();
        viewHight = getBottom() - getTop();
        parentWidth = parent.getMeasuredWidth();
        parentHeight = parent.getMeasuredHeight();

        minLeftMargin = 0;
        leftPadding = parent.getPaddingLeft();
        rightDistance = mlps.rightMargin + parent.getPaddingRight();
        // Largest left margin that keeps the view inside the parent's right padding plus its own
        // right margin. For example, parent 1080, paddings 0, right margin 20 and view 100 give
        // 1080 - 20 - 100 - 0 = 960.
        maxLeftMargin = parentWidth - rightDistance - viewWidth - leftPadding;

        minTopMargin = 0;
        topPadding = parent.getPaddingTop();
        bottomDistance = mlps.bottomMargin + parent.getPaddingBottom();
        maxTopMargin = parentHeight - bottomDistance - viewHight - topPadding;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(1.0f);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
                // firstX keeps the down position for the tap test on release, while currentX and
                // currentY hold the last position for the deltas of each move.
                firstX = currentX = event.getRawX();
                currentY = event.getRawY();
                currentLeft = mlp.leftMargin;
                currentTop = mlp.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so the deltas do not depend on the view moving
                // under the finger.
                currentLeft = (int) (currentLeft + (event.getRawX() - currentX));
                currentTop = (int) (currentTop + (event.getRawY() - currentY));

                currentLeft = currentLeft < minLeftMargin ? minLeftMargin : currentLeft;
                // The sum exceeds parentWidth exactly when currentLeft exceeds maxLeftMargin, so
                // this clamps to the right bound. The top lines below do the same vertically.
                currentLeft = (currentLeft + leftPadding + viewWidth + rightDistance) > parentWidth ? maxLeftMargin : currentLeft;

                currentTop = currentTop < minTopMargin ? minTopMargin : currentTop;
                currentTop = (currentTop + topPadding + viewHight + bottomDistance) > parentHeight ? maxTopMargin : currentTop;

                ViewGroup.MarginLayoutParams leftListMlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
                leftListMlp.leftMargin = currentLeft;
                leftListMlp.topMargin = currentTop;
                v.setLayoutParams(leftListMlp);

                currentX = event.getRawX();
                currentY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Only horizontal travel is compared, so a release counts as a tap whenever the
                // finger ends within 5 px of firstX on the x axis.
                if (Math.abs(firstX - event.getRawX()) < 5) {
                    if (mLister != null) {
                        mLister.onDragViewClick();
                    }
                } else {
                    ViewGroup.MarginLayoutParams mlpUp = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    final int startX = mlpUp.leftMargin;
                    // The target is written into the params first and read back as the animator's
                    // end value. The view is re-laid out only as the animator calls the wrapper's
                    // setter.
                    mlpUp.leftMargin = maxLeftMargin;
                    ObjectAnimator translate = ObjectAnimator.ofInt(new Wrapper(this),
                            "leftMargin", new int[]{startX, mlpUp.leftMargin});
                    translate.setDuration(500);
                    translate.start();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }


    /**
     * Gives ObjectAnimator a leftMargin property: the name "leftMargin" resolves to getLeftMargin
     * and setLeftMargin here.
     */
    class Wrapper {

        private View mTarget;

        public Wrapper(View target) {
            mTarget = target;
        }

        public int getLeftMargin() {
            return ((ViewGroup.MarginLayoutParams) mTarget.getLayoutParams()).leftMargin;
        }

        public void setLeftMargin(int leftMargin) {
            ViewGroup.MarginLayoutParams mlpUp = (ViewGroup.MarginLayoutParams) mTarget.getLayoutParams();
            mlpUp.leftMargin = leftMargin;
            // Changing a field of the params object does not by itself trigger layout, so
            // requestLayout is what makes each animated value visible.
            mTarget.requestLayout();//此处一定要刷新！！！！
        }
    }


}

/*
 * Wraps the caller's adapter so each data row becomes a SwipeRow: the caller's view with a strip
 * of buttons laid out past its right edge, both slid left by one offset. dispatchTouchEvent sees
 * each gesture before the list; a mostly horizontal drag on a row with buttons is taken over to
 * move that row, and a touch outside an open row's buttons only closes it. Reaching the last data
 * row during a user scroll marks the load as running, then calls OnLoadMoreListener on a later
 * message; setLoadState(false) must end it. A swipe disables the parent SwipeRefreshLayout, and a
 * refresh blocks loading.
 */
package com.common.view.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import demo.java.com.common.R;

import java.util.List;

/**
 * ListView whose rows open a menu of buttons when swiped left (the menu comes from the
 * SwipeMenuCreator, one per row), and which asks for more rows when it is scrolled to its last
 * row, showing a loading footer until setLoadState(false).
 */
public class SwipeMenuListView extends ListView {

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    /**
     * The gesture only closed an open menu and is swallowed.
     */
    private static final int TOUCH_IGNORE = 2;

    private static final int ANIM_DURATION = 200;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private SwipeRefreshLayout mParentRefreshLayout;

    private View mFooterProgress;
    private View mFooterText;
    /**
     * Guards against repeated loads: onScroll fires many times while the end is in view, and only
     * the first call with this false starts a load.
     */
    private boolean isLoading = false;
    /**
     * Last state from onScrollStateChanged; it stays IDLE for scrolls caused by layout or data
     * changes, which therefore never load.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchState = TOUCH_NONE;
    /**
     * Row under the finger at ACTION_DOWN; null over the footer, a header or empty space.
     */
    private SwipeRow mTouchRow;
    /**
     * Offset the row had at ACTION_DOWN, so a drag continues from there: touching an open row's
     * buttons starts at the menu width, and dragging right closes it.
     */
    private int mStartOffset;
    /**
     * Row last opened by a swipe; it may still point at a row that has since closed, so readers
     * also check isOpen().
     */
    private SwipeRow mOpenRow;
    /**
     * Enabled state of the refresh layout before a swipe, restored when the swipe ends.
     */
    private boolean mParentWasEnabled;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Inflated against this list so its layout params fit a list item, but not attached here;
        // addFooterView attaches it.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.item_common_load_more, this, false);
        mFooterProgress = footer.findViewById(R.id.pb_common_load_more);
        mFooterText = footer.findViewById(R.id.tv_common_load_more);
        // Not selectable, so a tap on it reaches no OnItemClickListener.
        addFooterView(footer, null, false);
        // Load-more depends on this listener; a later call to setOnScrollListener replaces it.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a scroll by the user that brings the last data row into view loads more.
                if (mScrollState != SCROLL_STATE_IDLE
                        && firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (isLoading || mOnLoadMoreListener == null) return;
        // No load while a pull-to-refresh is running.
        if (mParentRefreshLayout != null && mParentRefreshLayout.isRefreshing()) return;
        // Set before the listener is called, so further onScroll calls in the same scroll stop at
        // the isLoading check.
        setLoadState(true);
        // The listener runs on a later main-thread message, after the current scroll callback; it
        // may have been cleared by then, hence the second null check.
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.loadMore();
                }
            }
        });
    }

    /**
     * true while a load is running (the footer shows its progress); false when it has finished,
     * so that the next scroll to the end can load again.
     */
    public void setLoadState(boolean loading) {
        isLoading = loading;
        int visibility = loading ? View.VISIBLE : View.GONE;
        mFooterProgress.setVisibility(visibility);
        mFooterText.setVisibility(visibility);
    }

    public void setParentRefreshlayout(SwipeRefreshLayout refreshLayout) {
        mParentRefreshLayout = refreshLayout;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The caller's adapter is kept inside a MenuAdapter; null clears the list as usual.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_NONE;
                // pointToPosition gives INVALID_POSITION (-1) off any row, and getChildAt returns
                // null for such an index, leaving mTouchRow null.
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // A touch anywhere but on the open menu's buttons closes that menu and does nothing
                // else.
                if (mOpenRow != null && mOpenRow.isOpen()
                        && (mOpenRow != mTouchRow || mDownX < mOpenRow.getWidth() - mOpenRow.getOffset())) {
                    // The buttons start at width minus offset on screen: in a 1080-pixel row
                    // opened by 300, a touch left of x = 780 closes it.
                    mOpenRow.smoothClose();
                    mOpenRow = null;
                    mTouchState = TOUCH_IGNORE;
                    // The list never gets this down event, so the gesture makes no click, long
                    // press or scroll; TOUCH_IGNORE swallows its remaining events too.
                    return true;
                }
                mStartOffset = mTouchRow != null ? mTouchRow.getOffset() : 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mTouchState == TOUCH_IGNORE) return true;
                float dx = ev.getX() - mDownX;
                // A swipe starts once the horizontal move passes the slop and exceeds the vertical
                // one: dx -40 and dy 10 with a slop of 24 start it.
                if (mTouchState == TOUCH_NONE && mTouchRow != null && mTouchRow.hasMenu()
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mTouchState = TOUCH_SWIPE;
                    // The list and the row's views stop what the gesture had started in them.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (mParentRefreshLayout != null) {
                        mParentWasEnabled = mParentRefreshLayout.isEnabled();
                        mParentRefreshLayout.setEnabled(false);
                    }
                }
                if (mTouchState == TOUCH_SWIPE) {
                    // Dragging left makes dx negative and the offset larger: from 0 with dx -120
                    // the offset is 120, then kept between 0 and the menu width.
                    int offset = (int) (mStartOffset - dx);
                    mTouchRow.setOffset(Math.max(0, Math.min(offset, mTouchRow.getMenuWidth())));
                    // Consumed without reaching the list, so it does not scroll while a row moves.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mTouchState == TOUCH_IGNORE) {
                    mTouchState = TOUCH_NONE;
                    return true;
                }
                if (mTouchState == TOUCH_SWIPE) {
                    mTouchState = TOUCH_NONE;
                    if (mParentRefreshLayout != null) {
                        mParentRefreshLayout.setEnabled(mParentWasEnabled);
                    }
                    // Past half the menu width it opens, otherwise it closes.
                    if (mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2) {
                        // With a 300-pixel menu, an offset of 160 opens it and 150 closes it.
                        mTouchRow.smoothOpen();
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.smoothClose();
                    }
                    return true;
                }
                break;
            }
        }
        // Any other event goes to the list, including a down on the open menu's buttons, so their
        // click listeners run.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Puts each row of the caller's adapter in a SwipeRow with the menu the creator makes for it.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // A recycled row may have been left open or mid-animation; closing it at once
                // keeps the new item from showing the old item's menu.
                row.closeNow();
                // The row's current content is offered as convertView so the caller's adapter can
                // reuse it; setContent does nothing when the same view comes back.
                row.setContent(mAdapter.getView(position, row.getContent(), parent));
            } else {
                row = new SwipeRow(getContext(), mAdapter.getView(position, null, parent));
            }
            // A new menu is built on each bind; the creator gets no position, so it fills every
            // row's menu the same way unless it keeps its own state.
            SwipeMenu menu = new SwipeMenu();
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            row.setMenu(menu, position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row is a SwipeRow, but the wrapped view types decide which recycled row comes
            // back, so its content matches the type the caller's getView expects.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * A row: the caller's view, with the menu buttons lying to its right. Swiping moves both left
     * by the offset, from 0 (closed) to the menu width (open).
     */
    private class SwipeRow extends ViewGroup {

        private View mContent;
        private LinearLayout mMenuView;
        private SwipeMenu mMenu;
        /**
         * Adapter position from the last bind, read when a button is clicked, so a recycled row
         * reports its current item.
         */
        private int mPosition;
        private int mOffset;
        private int mMenuWidth;
        private ValueAnimator mAnimator;

        SwipeRow(Context context, View content) {
            super(context);
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(mMenuView);
            setContent(content);
        }

        View getContent() {
            return mContent;
        }

        void setContent(View content) {
            if (content == mContent) return;
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            addView(content, 0);
            applyOffset();
        }

        void setMenu(SwipeMenu menu, int position) {
            mMenu = menu;
            mPosition = position;
            // Old buttons and width are dropped, since a recycled row gets a new menu on each
            // bind.
            mMenuView.removeAllViews();
            mMenuWidth = 0;
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                View itemView = createItemView(item);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener that returns true keeps the menu open.
                        if (mOnMenuItemClickListener == null
                                || !mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index)) {
                            smoothClose();
                        }
                    }
                });
                // Each button is item.getWidth() pixels wide and as tall as the row; their sum is
                // how far the row can slide.
                mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
            }
            requestLayout();
        }

        private View createItemView(SwipeMenuItem item) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackground(item.getBackground());
            if (item.getIcon() != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.getIcon());
                layout.addView(icon);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                // A size of 0 or less keeps the TextView's own default size.
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                layout.addView(title);
            }
            return layout;
        }

        boolean hasMenu() {
            // A menu whose widths sum to 0 makes the row not swipeable, as dispatchTouchEvent
            // checks this before starting a swipe.
            return mMenuWidth > 0;
        }

        int getMenuWidth() {
            return mMenuWidth;
        }

        int getOffset() {
            return mOffset;
        }

        boolean isOpen() {
            return mOffset > 0;
        }

        void setOffset(int offset) {
            mOffset = offset;
            applyOffset();
        }

        private void applyOffset() {
            // Translation moves the drawing without a new layout: in a 1080-pixel row with a
            // 300-pixel menu fully open, the content spans -300 to 780 and the menu 780 to 1080.
            mContent.setTranslationX(-mOffset);
            mMenuView.setTranslationX(-mOffset);
        }

        void smoothOpen() {
            animateTo(mMenuWidth);
        }

        void smoothClose() {
            animateTo(0);
        }

        void closeNow() {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            setOffset(0);
        }

        private void animateTo(int target) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // Starts from the current offset, so an interrupted open or close goes on from where
            // it stopped.
            mAnimator = ValueAnimator.ofInt(mOffset, target);
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // addView gives the content default layout params if it had none, so lp is set; its
            // height rule decides the row's height.
            LayoutParams lp = mContent.getLayoutParams();
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            mContent.layout(0, 0, width, mContent.getMeasuredHeight());
            // The menu lies just past the right edge, out of sight until the offset slides it in.
            mMenuView.layout(width, 0, width + mMenuWidth, b - t);
        }
    }

    /**
     * Called on the main thread through post after the footer shows loading; until
     * setLoadState(false) is called, no further load starts.
     */
    public interface OnLoadMoreListener {
        void loadMore();
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the row's adapter position at its last bind, and index the button's place in
         * the menu, counting from 0.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}

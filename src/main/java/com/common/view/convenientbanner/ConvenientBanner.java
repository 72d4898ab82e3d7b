/*
 * Wraps a ViewPager and a dot row in a RelativeLayout. setPages stores the holder creator and the
 * data, rebuilds the adapter, and rebuilds the dots if their drawables were given earlier.
 * setPageIndicator makes one dot per data item, so when called before setPages it makes none until
 * setPages calls it again. When looping with more than one item, the adapter reports realCount
 * times 300 pages, and positions are mapped back to data indexes with modulo. The auto-turn
 * Runnable, startTurning, stopTurning and the touch handling share the turning flag, which keeps
 * at most one turn pending.
 */
package com.common.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.common.view.convenientbanner.holder.Holder;
import com.common.view.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: pages one view per data item (made by the holders), with a row of indicator dots over
 * the bottom. It can turn the pages by itself every few seconds (paused while touched), and by
 * default the pages go round, the last one followed by the first. Without a fixed height it is
 * 140dp high.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private static final int DEFAULT_HEIGHT_DP = 140;
    /**
     * When looping, the pager holds this many rounds of the pages and starts in the middle.
     */
    private static final int LOOP_ROUNDS = 300;

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private List<T> mDatas;
    private CBViewHolderCreator holderCreator;
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private int[] pageIndicatorId;
    private List<ImageView> indicators = new ArrayList<>();
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;

    private boolean canTurn;
    private boolean turning;
    private long autoTurningTime;
    /**
     * Moves one page ahead with animation; from the adapter's last position it jumps without
     * animation to startPosition. With 3 looping items, count is 900, so position 899 (item 2)
     * jumps to 450 (item 0). Without looping, the last page jumps to 0.
     */
    private Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            // Returning here without reposting ends the chain once turning is paused or no adapter
            // is set.
            if (!turning || viewPager.getAdapter() == null) return;
            int count = viewPager.getAdapter().getCount();
            // With 0 or 1 page nothing moves, but the task still reposts, so turning resumes by
            // itself once more pages are set.
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= count) {
                    viewPager.setCurrentItem(startPosition(), false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
            }
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dots sit over the bottom edge with an 8dp margin; they stay at the left unless
        // setPageIndicatorAlign adds centring.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(indicatorContainer, lp);
        // Every page change, whether swiped, auto-turned or jumped, recolours the dots through the
        // modulo in updateIndicators.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int realCount() {
        // Null data counts as no items.
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean looping() {
        // A single item never loops, so it gives exactly one page.
        return canLoop && realCount() > 1;
    }

    private int startPosition() {
        // LOOP_ROUNDS / 2 is 150, so with 4 items the start is 600; 600 % 4 is 0, which shows the
        // first item with 150 rounds of room in each direction.
        return looping() ? realCount() * (LOOP_ROUNDS / 2) : 0;
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.mDatas = datas;
        // The pager is reset before the dots are rebuilt, so updateIndicators reads the new start
        // position.
        resetPager();
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    private void resetPager() {
        // A fresh adapter replaces the old one instead of being notified, and the position goes
        // back to the start, because getCount depends on the data and on canLoop.
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(startPosition(), false);
    }

    /**
     * The drawables of a dot: [0] for the other pages, [1] for the page shown.
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        indicatorContainer.removeAllViews();
        indicators.clear();
        // One dot per data item, not per pager page.
        for (int i = 0; i < realCount(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(4);
            lp.rightMargin = dp(4);
            indicatorContainer.addView(dot, lp);
            indicators.add(dot);
        }
        // Marks the current page straight away instead of waiting for the next page change.
        updateIndicators(viewPager.getCurrentItem());
        return this;
    }

    private void updateIndicators(int position) {
        // Stops when no drawables were given or there is no data; the second check also avoids a
        // modulo by zero below.
        if (pageIndicatorId == null || realCount() == 0) return;
        // With 3 items, position 452 gives dot 2.
        int real = position % realCount();
        for (int i = 0; i < indicators.size(); i++) {
            // The array needs at least two entries, [0] and [1].
            indicators.get(i).setImageResource(i == real ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // The cast holds because the constructor added this container with RelativeLayout params.
        // Only CENTER_HORIZONTAL is handled, and the rule is added but never removed.
        LayoutParams lp = (LayoutParams) indicatorContainer.getLayoutParams();
        if (align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            lp.addRule(CENTER_HORIZONTAL);
        }
        indicatorContainer.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * false: the pages stop at the first and the last.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // The adapter has to be rebuilt because the page count depends on canLoop; the pager goes
        // back to the start position.
        resetPager();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Turns to the next page every autoTurningTime milliseconds.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        canTurn = true;
        // Pausing first removes any pending turn and clears turning, so resumeTurning posts once
        // with the new interval; calling startTurning twice never runs two chains.
        pauseTurning();
        resumeTurning();
        return this;
    }

    public void stopTurning() {
        canTurn = false;
        // Clearing canTurn also stops dispatchTouchEvent from resuming the turns after a touch.
        pauseTurning();
    }

    private void pauseTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    private void resumeTurning() {
        // The guard keeps a second post from being queued while one is already pending.
        if (!turning) {
            turning = true;
            postDelayed(adSwitchTask, autoTurningTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only while turning is started: a finger down pauses the turns and lifting it or a cancel
        // resumes them. The event always goes on to super, so the pager still gets its swipes.
        if (canTurn) {
            if (action == MotionEvent.ACTION_DOWN) {
                pauseTurning();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                resumeTurning();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED heights, such as wrap_content, are replaced by an exact 140dp;
        // an exact height from the parent is kept and the width is left alone.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(DEFAULT_HEIGHT_DP), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? realCount() * LOOP_ROUNDS : realCount();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Turns the pager position into a data index, the same modulo the dots use.
            final int real = position % realCount();
            // Each created page gets a new holder and view; nothing is reused between pages.
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, mDatas.get(real));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the data index, not the pager position, so listeners never see
                        // the looped numbers.
                        onItemClickListener.onItemClick(real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so a page matches only
            // its own view.
            return view == object;
        }
    }
}

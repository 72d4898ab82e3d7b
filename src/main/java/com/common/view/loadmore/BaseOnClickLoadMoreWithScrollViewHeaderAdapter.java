/*
 * Feeds a RecyclerView with an optional header row, the data rows and a footer row holding a
 * tap-to-load-more control, with the control revealed when an enclosing NestedScrollView is
 * scrolled to its bottom. getItemCount and getItemViewType place the header at position 0, data
 * rows after it and the footer last, and subclasses fill data rows through convert. The isLoading
 * flag lets the control be revealed once until setLoading(false) is called. A tap calls
 * OnLoadMoreListener and shows the progress views, and completeLoadMore hides all footer views
 * after a delay.
 */
package com.common.view.loadmore;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import demo.java.com.common.R;

import java.util.List;

/**
 * 有头View的加载更多
 */

public abstract class BaseOnClickLoadMoreWithScrollViewHeaderAdapter<T> extends RecyclerView.Adapter {

    private int mLayoutId;
    protected List<T> mDatas;

    private RecyclerView mRecyclerView;
    /**
     * Set true when the scroll trigger reveals the tap text; only setLoading clears it, so the
     * reveal happens once per load cycle.
     */
    private boolean isLoading = false;
    private Context mContext;


    private static final int TYPE_HEADVIEW = 100;
    private static final int TYPE_ITEM = 101;
    private static final int TYPE_PROGRESS = 102;

    /**
     * Null means no header row; when set, each data row sits one adapter position after its list
     * index.
     */
    private View mHeadView;
    /**
     * Captured when the footer row is created in onCreateViewHolder and shared with the scroll
     * trigger and completeLoadMore.
     */
    private ProgressBar mProgressBar;
    private TextView mTv_loading;
    private TextView onClickLoadMore;
    private NestedScrollView mNestedScrollView;

    public BaseOnClickLoadMoreWithScrollViewHeaderAdapter(Context context, RecyclerView recyclerView,NestedScrollView nestedScrollView, List<T> data, int layoutId) {
        mContext = context;
        mDatas = data;
        mLayoutId = layoutId;
        this.mRecyclerView = recyclerView;
        mNestedScrollView = nestedScrollView;
        init(recyclerView,nestedScrollView);
    }

    private void init(final RecyclerView recyclerView,NestedScrollView nestedScrollView) {
        // With a null NestedScrollView no trigger is installed, so the tap text shows only if the
        // footer starts visible.
        if(nestedScrollView!=null){
            // setOnScrollChangeListener replaces any listener already set on that scroll view.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Bottom test: a 2000 px child in an 800 px scroll view matches only when
                    // scrollY is exactly 1200.
                    if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())){
                        // The cast requires a LinearLayoutManager or a subclass.
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                        // There is no direction check here; reaching the bottom in either
                        // direction is enough.
                        if (!isLoading ) {
                            // Also requires the layout manager to report the footer, the last
                            // adapter position, as visible.
                            if (lastItemPosition >= totalItemCount - 1) {
                                onClickLoadMore.setVisibility(View.VISIBLE);
                                mProgressBar.setVisibility(View.GONE);
                                mTv_loading.setVisibility(View.GONE);
                                isLoading = true;
                            }
                        }
                    }
                }
            });
        }
    }

    public void updateData(List<T> data) {
        // Copies into the held list rather than replacing it, so the constructor's list is changed
        // in place; the same list skips the copy and only refreshes.
        if (this.mDatas != data) {
            this.mDatas.clear();
            this.mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        this.mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        // Replaces the reference, so later addAll and updateData calls change the new list.
        this.mDatas = data;
        notifyDataSetChanged();
    }


    public List<T> getData() {
        return mDatas;
    }

    public void addHeadView(View headView) {
        // Stores the view without notifying; call before the first layout so counts and types
        // match what is shown.
        this.mHeadView = headView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View mView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            return new BaseViewHolder(mView);
        } else if (viewType == TYPE_HEADVIEW) {
            return new HeadViewHolder(mHeadView);
        } else {
            //底部加载更多的布局
            View progressView = LayoutInflater.from(mContext).inflate(R.layout.onclick_item, parent, false);
            mTv_loading = (TextView) progressView.findViewById(R.id.tv_loading);
            mProgressBar = (ProgressBar) progressView.findViewById(R.id.pb);
            onClickLoadMore = (TextView) progressView.findViewById(R.id.tv_onclick_loading);
            int mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;

            // A RecyclerView shorter than the screen starts with the tap text hidden until the
            // scroll trigger reveals it.
            if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).getHeight() < mScreenHeight) {
                onClickLoadMore.setVisibility(View.GONE);
            }

            onClickLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set after the footer exists;
                    // with none set, taps do nothing.
                    if (mOnLoadMoreListener != null) {
                        onClickLoadMore.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mTv_loading.setVisibility(View.VISIBLE);
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            });
            return new ProgressViewHolder(progressView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows keep their creation-time content, so only item rows are bound.
        if (!(holder instanceof BaseViewHolder)) return;

        if (mHeadView == null) {
            bindView(holder, position);
        } else {
            // Removes the header offset: adapter position 1 maps to list index 0.
            bindView(holder, position - 1);
        }

    }

    private void bindView(RecyclerView.ViewHolder holder, int position) {
        // convert and both click callbacks get the list index, not the adapter position.
        convert(mContext, holder, position, mDatas.get(position));
        ((BaseViewHolder) holder).mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
        ((BaseViewHolder) holder).mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongItemClickListener != null) {
                    mLongItemClickListener.onLongItemClick(v, position);
                }
                // Returning true consumes the long press so no click follows it, whether or not a
                // listener is set.
                return true;
            }
        });
    }

    public abstract void convert(Context context, RecyclerView.ViewHolder holder, int position, T t);

    @Override
    public int getItemViewType(int position) {

        if (mHeadView != null) {
            // Checked before the header test, so with a header and an empty list (count 2)
            // position 0 is the header and 1 the footer.
            if (getItemCount() - 1 == position) {
                return TYPE_PROGRESS;
            } else if (position == 0) {
                return TYPE_HEADVIEW;
            } else {
                return TYPE_ITEM;
            }
        } else if (getItemCount() - 1 == position) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        if (mHeadView != null) {
            // A null list still counts the fixed rows: 2 with a header, 1 without.
            return mDatas != null ? mDatas.size() + 2 : 2;
        } else {
            return mDatas != null ? mDatas.size() + 1 : 1;
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Pass false once a load completes so the next bottom reach can reveal the tap text again.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    private OnItemClickListener mItemClickListener;
    private onLongItemClickListener mLongItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setonLongItemClickListener(onLongItemClickListener longItemClickListener) {
        this.mLongItemClickListener = longItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int postion);
    }

    public interface onLongItemClickListener {
        void onLongItemClick(View v, int postion);
    }

    private OnLoadMoreListener mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void completeLoadMore() {
        // Handler() uses the calling thread's Looper, so this needs a Looper thread; the footer
        // views go hidden 500 ms later, and the null checks skip a footer that was never created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null)
                    mProgressBar.setVisibility(View.GONE);
                if (mTv_loading != null)
                    mTv_loading.setVisibility(View.GONE);
                if (onClickLoadMore != null)
                    onClickLoadMore.setVisibility(View.GONE);
            }
        }, 500);
    }
}

/*
 * Adds one footer row after the subclass's rows. The constructor installs a scroll listener on the
 * given RecyclerView, which has to use a LinearLayoutManager because onScrolled casts to it. The
 * isLoading flag is shared by several members: the scroll listener sets it and shows the footer
 * before posting onLoadMore, binding the footer reapplies it, and setLoading or completeLoadMore
 * clear it. The footer's ProgressBar and TextView fields point into the last footer view created,
 * and showFooter acts on that view.
 */
package com.common.view.loadmore;

import android.content.Context;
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
 * 滑到底部自动加载更多
 * <p>
 * The last row is always a footer, so getItemCount() is the data size plus one. Scrolling down
 * to the last data row calls OnLoadMoreListener.onLoadMore() once and shows the footer's
 * progress; completeLoadMore() (or setLoading(false)) hides it and allows the next load.
 */
public abstract class BaseLoadMoreHeaderAdapter<T> extends RecyclerView.Adapter {

    private int mLayoutId;
    protected List<T> mDatas;

    private boolean isLoading = false;
    private Context mContext;

    private static final int TYPE_ITEM = 101;
    private static final int TYPE_PROGRESS = 102;

    /**
     * Null until the first footer is created; each new footer view replaces them.
     */
    private ProgressBar mProgressBar;
    private TextView mTv_loading;

    public BaseLoadMoreHeaderAdapter(Context context, RecyclerView recyclerView, List<T> data, int layoutId) {
        mContext = context;
        mDatas = data;
        mLayoutId = layoutId;
        init(recyclerView);
    }

    private void init(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This count includes the footer row.
                int totalItemCount = mLayoutManager.getItemCount();
                int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                // Only a downward scroll that shows the last data row (the footer after it has no
                // height until it loads) starts a load, and only one at a time.
                if (!isLoading && dy > 0 && mOnLoadMoreListener != null
                        && lastItemPosition >= totalItemCount - 2) {
                    // With 10 data rows the manager counts 11 items, so a load starts once
                    // position 9 or later is the last visible. Setting the flag first stops the
                    // scroll events that follow from starting another load.
                    isLoading = true;
                    showFooter(true);
                    // Posted so the listener may change the data outside the scroll callback.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the listener may be cleared before the posted
                            // task runs.
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the live list; after changing it, the caller must notify the adapter and then call
     * completeLoadMore.
     */
    public List<T> getData() {
        return mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View mView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            return new BaseViewHolder(mView);
        } else {
            //底部加载更多的布局
            View progressView = LayoutInflater.from(mContext).inflate(R.layout.item_common_load_more, parent, false);
            // Kept in fields so setLoading and the scroll listener can show or hide the footer
            // without the holder.
            mProgressBar = (ProgressBar) progressView.findViewById(R.id.pb_common_load_more);
            mTv_loading = (TextView) progressView.findViewById(R.id.tv_common_load_more);
            return new ProgressViewHolder(progressView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only the footer is not a BaseViewHolder; binding it shows or hides its progress by the
        // current flag, so a footer bound again during a load keeps showing progress.
        if (!(holder instanceof BaseViewHolder)) {
            showFooter(isLoading);
            return;
        }
        // The footer is always last, so every other position is also the index in mDatas.
        convert(mContext, holder, position, mDatas.get(position));
        ((BaseViewHolder) holder).mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(v, position);
            }
        });
    }

    public abstract void convert(Context context, RecyclerView.ViewHolder holder, int position, T t);

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer; with null or empty data the footer is the only
        // row.
        if (getItemCount() - 1 == position) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so even null data gives one row.
        return mDatas != null ? mDatas.size() + 1 : 1;
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void showFooter(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Before any footer exists these checks make showFooter do nothing, and setLoading only
        // changes the flag.
        if (mProgressBar != null)
            mProgressBar.setVisibility(visibility);
        if (mTv_loading != null)
            mTv_loading.setVisibility(visibility);
    }

    public void setLoading(boolean isLoading) {
        // The adapter is not notified here; rows added by the load appear only when the caller
        // notifies it.
        this.isLoading = isLoading;
        showFooter(isLoading);
    }

    /**
     * Hides the footer's progress and lets the next scroll to the end load again.
     */
    public void completeLoadMore() {
        setLoading(false);
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnLoadMoreListener mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

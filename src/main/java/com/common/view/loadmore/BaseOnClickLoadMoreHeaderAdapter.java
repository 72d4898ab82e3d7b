/*
 * Feeds a RecyclerView with a list of items framed by an optional header row at the top and a
 * footer row at the bottom that offers a tap-to-load-more control. Subclasses fill each item row
 * through convert. getItemCount and getItemViewType together map adapter positions onto header,
 * data and footer rows. A scroll listener reveals the tap text once the last row is reached, and
 * the isLoading flag keeps it from firing again until setLoading(false) is called. A tap hands off
 * to OnLoadMoreListener, and completeLoadMore later hides the footer's views.
 */
package com.common.view.loadmore;

import android.content.Context;
import android.os.Handler;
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

public abstract class BaseOnClickLoadMoreHeaderAdapter<T> extends RecyclerView.Adapter {

    private int mLayoutId;
    protected List<T> mDatas;

    private RecyclerView mRecyclerView;
    /**
     * Gate for the scroll trigger: set true when the tap text is revealed and cleared only by
     * setLoading, so each load cycle reveals it once.
     */
    private boolean isLoading = false;
    private Context mContext;


    private static final int TYPE_HEADVIEW = 100;
    private static final int TYPE_ITEM = 101;
    private static final int TYPE_PROGRESS = 102;

    /**
     * Null means no header row; when set, every data row sits one adapter position after its list
     * index.
     */
    private View mHeadView;
    /**
     * These three footer views are captured in onCreateViewHolder when the footer row is created,
     * then shared with the scroll listener and completeLoadMore.
     */
    private ProgressBar mProgressBar;
    private TextView mTv_loading;
    private TextView onClickLoadMore;

    public BaseOnClickLoadMoreHeaderAdapter(Context context, RecyclerView recyclerView, List<T> data, int layoutId) {
        mContext = context;
        mDatas = data;
        mLayoutId = layoutId;
        this.mRecyclerView = recyclerView;
        init(recyclerView);
    }

    private void init(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of
                // it.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int totalItemCount = mLayoutManager.getItemCount();
                int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                // Only downward scrolls count, so scrolling back up never reveals the control.
                if (!isLoading && dy > 0) {
                    // With a header and 3 items the count is 5, so this needs position 4, the
                    // footer, to be visible.
                    if (lastItemPosition >= totalItemCount - 1) {
                        onClickLoadMore.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        mTv_loading.setVisibility(View.GONE);
                        isLoading = true;
                    }
                }
            }
        });
    }

    public void updateData(List<T> data) {
        // Copies into the held list instead of replacing it, so the list given to the constructor
        // is changed in place; passing that same list skips the copy and only refreshes.
        if (data != this.mDatas) {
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
        // Unlike updateData, this swaps the reference, so later addAll and updateData calls act on
        // the new list.
        this.mDatas = data;
        notifyDataSetChanged();
    }


    public List<T> getData() {
        return mDatas;
    }

    /**
     * Only stores the view and sends no notify, so counts and view types change on the next
     * refresh; call it before the first layout.
     */
    public void addHeadView(View headView) {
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

            // When the RecyclerView is shorter than the screen, the tap text starts hidden until
            // the scroll listener reveals it.
            if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).getHeight() < mScreenHeight) {
                onClickLoadMore.setVisibility(View.GONE);
            }

            onClickLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing and the footer keeps showing the tap
                    // text.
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
        // Header and footer holders keep the content set at creation, so only item rows are bound
        // here.
        if (!(holder instanceof BaseViewHolder)) return;

        if (mHeadView == null) {
            bindView(holder, position);
        } else {
            // Shifts past the header: adapter position 3 becomes list index 2.
            bindView(holder, position - 1);
        }

    }

    private void bindView(RecyclerView.ViewHolder holder, int position) {
        // Both convert and the click callbacks receive the list index, not the adapter position.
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
                // Returning true consumes the long press so a normal click does not also fire,
                // even with no listener set.
                return true;
            }
        });
    }

    public abstract void convert(Context context, RecyclerView.ViewHolder holder, int position, T t);

    @Override
    public int getItemViewType(int position) {

        if (mHeadView != null) {
            // The footer test runs first, so with a header and an empty list (count 2) position 0
            // is the header and 1 the footer.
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
            // Header and footer add two rows, the footer alone one; a null list still yields those
            // fixed rows.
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
     * Call with false after a load finishes so the scroll trigger can reveal the tap text again.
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
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one; the footer views are hidden 500 ms after the call, and the null checks cover a
        // footer that was never created.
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

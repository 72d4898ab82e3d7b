/*
 * Keeps the context, list and layout id given to the constructor. onCreateViewHolder inflates the
 * layout into a BaseViewHolder. onBindViewHolder passes the item at that position to the
 * subclass's convert and then sets the row's tap listener. The list is held by reference, not
 * copied, so changes to it show once the caller notifies the adapter.
 */
package com.common.view.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Plain RecyclerView adapter: one row per item of the list, inflated from layoutId and filled in
 * convert; a tap on a row reports its position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<T> mDatas;
    private int mLayoutId;

    private OnItemClickListener mItemClickListener;

    public BaseAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot false leaves attaching the row
        // to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        convert(mContext, holder, mDatas.get(position));
        // The listener is replaced on every bind and reports the position captured when this row
        // was last bound.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    protected abstract void convert(Context context, BaseViewHolder holder, T t);

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

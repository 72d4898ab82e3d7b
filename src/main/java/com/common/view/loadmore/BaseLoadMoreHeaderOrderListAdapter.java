package com.common.view.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 零工列表的加载更多: the same footer, load-more and item click behaviour as
 * BaseLoadMoreHeaderAdapter, whose OnItemClickListener and OnLoadMoreListener it uses.
 */
public abstract class BaseLoadMoreHeaderOrderListAdapter<T> extends BaseLoadMoreHeaderAdapter<T> {

    public BaseLoadMoreHeaderOrderListAdapter(Context context, RecyclerView recyclerView, List<T> data, int layoutId) {
        super(context, recyclerView, data, layoutId);
    }
}

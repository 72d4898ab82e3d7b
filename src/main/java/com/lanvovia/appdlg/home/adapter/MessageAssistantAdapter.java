/*
 * Load-more list adapter for untyped items whose convert binds nothing, so every row keeps its
 * layout unchanged.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;

import java.util.List;

public class MessageAssistantAdapter extends BaseLoadMoreHeaderAdapter<Object> {

    public MessageAssistantAdapter(Context context, RecyclerView mRecycleView, List<Object> mList, int layoutId) {
        super(context, mRecycleView, mList, layoutId);
    }

    /**
     * Leaves every row as its layout defines it.
     */
    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, final int position, Object item) {
    }
}

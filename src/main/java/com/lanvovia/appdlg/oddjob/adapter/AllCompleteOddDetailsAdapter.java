/*
 * Click-enabled load-more RecyclerView adapter over plain Object items. The constructor hands the
 * context, RecyclerView, list and row layout straight to the base class.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseOnClickLoadMoreHeaderAdapter;

import java.util.List;

public class AllCompleteOddDetailsAdapter extends BaseOnClickLoadMoreHeaderAdapter<Object> {

    public AllCompleteOddDetailsAdapter(Context context, RecyclerView recyclerView, List<Object> datas, int itemLayoutId) {
        super(context, recyclerView, datas, itemLayoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, final Object item) {
    }
}

/*
 * Fills rows of a load-more RecyclerView list with AMap search suggestion tips, one Tip per row,
 * showing its name and address. All loading and paging behaviour comes from the
 * BaseLoadMoreHeaderAdapter superclass; only the per-row binding is defined here.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;

import java.util.List;

/**
 *    附近热点和搜索热点的Adapter
 *
 */

public class NearHotPointAdapter extends BaseLoadMoreHeaderAdapter<Tip> {

    public NearHotPointAdapter(Context context, RecyclerView recyclerView, List<Tip> datas, int layoutId) {
        super(context, recyclerView, datas, layoutId);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, int position, Tip item) {

        // Only BaseViewHolder rows are filled, and a holder of any other type is left unchanged.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder mHolder = (BaseViewHolder) holder;
            mHolder.setText(R.id.searcher_address_name, item.getName());
            mHolder.setText(R.id.searcher_address_address, item.getAddress());
        }

    }
}

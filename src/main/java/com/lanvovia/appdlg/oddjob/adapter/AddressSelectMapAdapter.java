/*
 * Renders AMap PoiItem search results as address rows. Each row shows the POI title as the name
 * and a detail line built from the city, district name, snippet and title.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;

import java.util.ArrayList;

public class AddressSelectMapAdapter extends BaseLoadMoreHeaderAdapter<PoiItem> {

    public AddressSelectMapAdapter(Context context, RecyclerView recyclerView, ArrayList<PoiItem> mData, int itemLayoutId) {
        super(context, recyclerView, mData, itemLayoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, final PoiItem model) {

        // Rows whose holder is not a BaseViewHolder are skipped.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder mHolder = (BaseViewHolder) holder;
            mHolder.setText(R.id.searcher_address_name, model.getTitle());
            // Joined with no separator, so the title appears both here and in the name line.
            mHolder.setText(R.id.searcher_address_detail, model.getCityName() + model.getAdName() + model.getSnippet() + model.getTitle());

        }

    }
}

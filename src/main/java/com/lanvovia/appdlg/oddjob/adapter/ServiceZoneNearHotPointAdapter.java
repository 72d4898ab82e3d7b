/*
 * Lists AMap search tips as nearby points, each showing its name and address. The tip whose name
 * equals the location passed to the constructor gets the checked icon, and every other tip gets
 * the unchecked one.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;

import java.util.List;

public class ServiceZoneNearHotPointAdapter extends BaseLoadMoreHeaderAdapter<Tip> {


    /**
     * Compared against each tip's name while binding. It must be non-null, because equals is
     * called on it.
     */
    String location;

    public ServiceZoneNearHotPointAdapter(Context context, RecyclerView rv, String loction, List<Tip> datas, int layoutId) {
        super(context, rv, datas, layoutId);
        this.location = loction;
    }

    @Override
    public void convert(final android.content.Context context, RecyclerView.ViewHolder
            holder, final int position, final Tip tip) {


        if (holder instanceof BaseViewHolder) {

            // The match is an exact, case-sensitive string comparison, so several tips sharing
            // that name would all show as checked.
            if (location.equals(tip.getName())) {
                ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_icon, R.mipmap.servicezone_nearpoi_checked);
            } else
                ((BaseViewHolder) holder).setBackgroundResource(R.id.iv_icon, R.mipmap.servicezone_nearpoi_unchecked);
            ((BaseViewHolder) holder).setText(R.id.searcher_address_name, tip.getName());
            ((BaseViewHolder) holder).setText(R.id.searcher_address_detail, tip.getAddress());
        }
    }
}

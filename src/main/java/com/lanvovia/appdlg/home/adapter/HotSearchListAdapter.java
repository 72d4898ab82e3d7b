/*
 * Shows each job category entry's cname as one text item in a hot search list built on the
 * load-more header adapter.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.common.model.SysJobcatgoryBean;

import java.util.List;

public class HotSearchListAdapter extends BaseLoadMoreHeaderAdapter<SysJobcatgoryBean.ListBean> {

    public HotSearchListAdapter(Context context, RecyclerView recyclerView, List<SysJobcatgoryBean.ListBean> datas, int loadMoreLayoutId) {
        super(context, recyclerView, datas, loadMoreLayoutId);
    }

    @Override
    public void convert(Context mcontext, RecyclerView.ViewHolder thisHolder, int position, SysJobcatgoryBean.ListBean bean) {
        // Binding only happens for a BaseViewHolder, so any other holder type is skipped without
        // being changed.
        if (thisHolder instanceof BaseViewHolder) {
            BaseViewHolder holder = (BaseViewHolder) thisHolder;
            // The category name goes into the same text view id that HotSearchAdapter uses.
            holder.setText(R.id.text, bean.getCname());
        }
    }
}

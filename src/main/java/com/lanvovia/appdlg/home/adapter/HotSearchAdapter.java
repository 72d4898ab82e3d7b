package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.DictionaryBean;

import java.util.List;

/**
 * Shows each dictionary entry's data name as one text item in a hot search list built on the
 * load-more header adapter.
 */
public class HotSearchAdapter extends BaseLoadMoreHeaderAdapter<DictionaryBean> {

    public HotSearchAdapter(Context context, RecyclerView recyclerView, List<DictionaryBean> datas, int loadMoreLayoutId) {
        super(context, recyclerView, datas, loadMoreLayoutId);
    }

    @Override
    public void convert(Context mcontext, RecyclerView.ViewHolder thisHolder, int position, DictionaryBean bean) {
        // Holders that are not BaseViewHolder, which can include the load-more footer or header,
        // are left unbound.
        if (thisHolder instanceof BaseViewHolder) {

            BaseViewHolder holder = (BaseViewHolder) thisHolder;
            holder.setText(R.id.text, bean.getDataName());
        }
    }
}

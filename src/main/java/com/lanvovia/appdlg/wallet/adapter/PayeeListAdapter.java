/*
 * Shows payees in a load-more list, one row per PayeeListBean.ListBean, with the user name, phone
 * number and total fee.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.PayeeListBean;

import java.util.List;

public class PayeeListAdapter extends BaseLoadMoreHeaderAdapter<PayeeListBean.ListBean> {

    public PayeeListAdapter(Context context, RecyclerView recyclerView, List<PayeeListBean.ListBean> list, int item_layout_id) {
        super(context, recyclerView, list, item_layout_id);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder viewHolder, final int position, final PayeeListBean.ListBean bean) {
        // Only BaseViewHolder rows are filled. The fee gets the yuan suffix by string
        // concatenation, so a fee of 30 reads "30元".
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).setText(R.id.tv_name, bean.getUsername());
            ((BaseViewHolder) viewHolder).setText(R.id.tv_phone, bean.getPhone());
            ((BaseViewHolder) viewHolder).setText(R.id.tv_price, bean.getTotalfee()+"元");
        }
    }

}

/*
 * Fills each row of a load-more list with the amount of one WalletListPyBean, placed in the
 * tv_order_name view.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.WalletListPyBean;

import java.util.List;

/**
 * 描述：钱包详情
 */

public class WaitingPayDetailAdapter extends BaseLoadMoreHeaderAdapter<WalletListPyBean> {

    public WaitingPayDetailAdapter(Context context, RecyclerView recyclerView, List<WalletListPyBean> list, int item_layout_id) {
        super(context, recyclerView, list, item_layout_id);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder viewHolder, final int position, final WalletListPyBean bean) {
        // Holders of any other type are left unchanged; the amount is shown as returned, with no
        // unit added.
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).setText(R.id.tv_order_name,bean.getAmount());
        }
    }
}

/*
 * Fills each load-more RecyclerView row with a wallet entry's time and its amount followed by 元.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.WalletListPyBean;

import java.util.List;

public class InvoiceDetailsListAdapter extends BaseLoadMoreHeaderAdapter<WalletListPyBean> {

    public InvoiceDetailsListAdapter(Context context, RecyclerView recyclerView, List<WalletListPyBean> datas, int itemLayoutId) {
        super(context, recyclerView, datas, itemLayoutId);
    }


    /**
     * Only BaseViewHolder rows are bound, and the amount is joined to 元 as text, so it appears
     * exactly as getAmount returns it.
     */
    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, int position, WalletListPyBean bean) {
        if(holder instanceof BaseViewHolder){
            ((BaseViewHolder) holder).setText(R.id.tv_receipt_bill_time,bean.getCtime());
            ((BaseViewHolder) holder).setText(R.id.tv_receipt_bill_price,bean.getAmount()+"元");

        }
    }
}

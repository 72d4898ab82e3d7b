/*
 * Binds InvoiceOrderBean rows to a RecyclerView through BaseLoadMoreHeaderAdapter. The constructor
 * hands the context, list, RecyclerView and row layout to the base class, and getItemViewType
 * returns whatever the base class gives, so row types and load-more behaviour come entirely from
 * there.
 */
package com.lanvovia.appdlg.wallet.adapter.invoice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.lanvovia.data.wallet.model.invoice.InvoiceOrderBean;

import java.util.List;

public class InvoiceOrderAdapter extends BaseLoadMoreHeaderAdapter<InvoiceOrderBean>{

    public InvoiceOrderAdapter(Context mContext, RecyclerView mRecyclerView, List<InvoiceOrderBean> mDatas, int layoutId) {
        super(mContext, mRecyclerView, mDatas, layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder holder, int position, final InvoiceOrderBean data) {
    }

}

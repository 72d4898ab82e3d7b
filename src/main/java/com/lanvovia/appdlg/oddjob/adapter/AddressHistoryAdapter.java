/*
 * Binds saved work addresses into rows of a load-more RecyclerView list. For each item, convert
 * shows or hides a check icon, swaps its image by selection state, and writes the address name and
 * a full city, area and address line.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.AddrlistBean;

import java.util.List;

public class AddressHistoryAdapter extends BaseLoadMoreHeaderAdapter<AddrlistBean> {

    public AddressHistoryAdapter(Context context, RecyclerView recyclerView, List<AddrlistBean> datas, int itemLayoutId) {
        super(context, recyclerView, datas, itemLayoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, final AddrlistBean item) {
        // Only BaseViewHolder rows are bound; any other holder kind is left untouched.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder mHolder = (BaseViewHolder) holder;

           // Visibility follows isShowCb and the image follows isSelector. Both are set on every
           // bind, so a recycled row never keeps the previous item's state.
           mHolder.setVisible(R.id.iv_icon,item.isShowCb());
            if(item.isSelector()){
                mHolder.setBackgroundResource(R.id.iv_icon, R.mipmap.duihaoyellow);
            }else{
                mHolder.setBackgroundResource(R.id.iv_icon,R.mipmap.duihao3x);
            }
            mHolder.setText(R.id.searcher_address_name, item.getWork_address());
            // Parts are joined with no separator; for example, city A, area B and address C give
            // ABC.
            mHolder.setText(R.id.searcher_address_detail, item.getCity_name() + item.getArea_name() + item.getWork_address());


        }
    }
}

/*
 * Lists work addresses in a BaseAdapter. Each row shows the address name, its detail text and an
 * unread-count badge that is hidden when nothing is unread.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;

import java.util.List;

public class ButtomAddressAdapter extends BaseAdapter<MyOddSendListBean.AdressUnreadBean> {


    public ButtomAddressAdapter(Context context, List<MyOddSendListBean.AdressUnreadBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, MyOddSendListBean.AdressUnreadBean item) {
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder mHolder = holder;
            mHolder.setText(R.id.address_name, item.getWork_address());
            mHolder.setText(R.id.address_detail, item.getDetail_address());
            TextView tvNotifyAddress=(TextView)mHolder.getView(R.id.tv_notify_address);
            // Visibility is set in both branches, so a reused row never keeps an earlier item's
            // badge. Counts above 99 print as 99: 150 shows "99", while 7 shows "7".
            if (item.getUnread()>0){
                tvNotifyAddress.setVisibility(View.VISIBLE);
                tvNotifyAddress.setText(item.getUnread()>99?"99":item.getUnread()+"");
            }else {
                tvNotifyAddress.setVisibility(View.GONE);
            }
        }
    }
}

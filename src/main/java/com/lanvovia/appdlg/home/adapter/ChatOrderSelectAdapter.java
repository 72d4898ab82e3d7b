/*
 * Binds one sent task per row into the order picker list: the title, a price line and the show
 * address. Rendering is done through the BaseViewHolder handed in by the BaseAdapter superclass.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;

import java.util.List;

public class ChatOrderSelectAdapter extends BaseAdapter<MyOddSendListBean.ListBean> {


    public ChatOrderSelectAdapter(Context context, List<MyOddSendListBean.ListBean> data, int loadMoreLayoutId) {
        super(context, data, loadMoreLayoutId);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder baseHolder, MyOddSendListBean.ListBean bean) {
        // The instanceof test only fails for a null holder, so a null holder leaves the row
        // unbound instead of throwing.
        if (baseHolder instanceof BaseViewHolder) {
            BaseViewHolder holder = baseHolder;
            holder.setText(R.id.tv_order_name, bean.getTask_title());
            // Volunteer tasks show the volunteer label in place of any price, so the cost
            // accounting type is only read for the other post types.
            if (VolunteerUtils.isVolunteer(bean.getPost_type())) {
                holder.setText(R.id.tv_order_price, R.string.volunteers);
            } else {
                // Types "1" and "3" both show wage plus wage unit, and "2" shows commission plus
                // commission unit. Any other value, or an empty one, leaves the price view blank.
                holder.setText(R.id.tv_order_price, "");
                if (!TextUtils.isEmpty(bean.getCost_accounting_type())) {
                    switch (bean.getCost_accounting_type()) {
                        case "1":

                            holder.setText(R.id.tv_order_price, bean.getPrice_wage() + bean.getJob_meter_unit_wage_name());

                            break;
                        case "2":

                            holder.setText(R.id.tv_order_price, bean.getPrice_commission() + bean.getJob_meter_unit_commission_name());
                            break;
                        case "3":
                            holder.setText(R.id.tv_order_price, bean.getPrice_wage() + bean.getJob_meter_unit_wage_name());
                            break;
                    }
                }
            }
            // The address is set on every bind, whichever price branch ran.
            holder.setText(R.id.tv_order_address, bean.getShow_address());
        }
    }
}

/*
 * Shows the user's services, each with its title, post type and price, and lets the user choose at
 * most one through a radio button on each row. The chosen position is kept in selectPosition: a
 * radio click updates it, every bind reads it to set the buttons, and getSelectedPosition returns
 * it to callers.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.MyServiceListBean;

import java.util.List;

/**
 * @description 选择的服务
 */
public class ServiceAdapter extends BaseLoadMoreHeaderAdapter<MyServiceListBean.ListBean> {
    /**
     * -1 means nothing is chosen; any other value is the adapter position of the chosen row.
     */
    private int selectPosition = -1;

    public ServiceAdapter(Context context, RecyclerView recyclerView, List<MyServiceListBean.ListBean> data, int layoutId) {
        super(context, recyclerView, data, layoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, final int position, MyServiceListBean.ListBean bean) {

        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setText(R.id.service_name, bean.getService_title());
            ((BaseViewHolder) holder).setText(R.id.service_type_name, bean.getPost_type_name());
            ((BaseViewHolder) holder).setText(R.id.service_price, bean.getService_charge() + bean.getService_charge_meter_unit_name());
            final RadioButton rbService = (RadioButton) ((BaseViewHolder) holder).getView(R.id.check_service);
            // A new listener is set on each bind so that it captures this row's current position.
            rbService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's state after the click decides the outcome: checked stores this
                    // position and anything else clears the choice. The full refresh that follows
                    // unchecks every other row.
                    if (rbService.isChecked()) {
                        selectPosition = position;
                    } else {
                        selectPosition = -1;
                    }
                    notifyDataSetChanged();
                }
            });
            // The checked state is set on every bind so that a recycled view does not keep another
            // row's selection.
            if (selectPosition == position) {
                rbService.setChecked(true);
            } else {
                rbService.setChecked(false);
            }

        }
    }


    public int getSelectedPosition() {
        return selectPosition;
    }
}

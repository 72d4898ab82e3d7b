/*
 * Renders ServiceMode options as text chips showing each item's value. Checked items get white
 * text on the orange rounded background, and unchecked items black text on the gray one. The
 * adapter only reads isChecked and never changes it.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.ServiceMode;

import java.util.List;

public class ServiceSelectAdapter extends BaseAdapter<ServiceMode> {
    public ServiceSelectAdapter(Context context, List<ServiceMode> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, ServiceMode item) {
        holder.setText(R.id.tv_service_time_Text, item.getValue());
        // Both branches set both text color and background, so a recycled chip never keeps the
        // look of the other state.
        if (item.isChecked()) {
            holder.setTextColor(R.id.tv_service_time_Text, context.getResources().getColor(R.color.white));
            holder.setBackgroundResource(R.id.tv_service_time_Text, R.drawable.bg_orange_week_corner);
        } else {
            holder.setTextColor(R.id.tv_service_time_Text, context.getResources().getColor(R.color.black));
            holder.setBackgroundResource(R.id.tv_service_time_Text, R.drawable.bg_gray_week_corner);
        }
    }
}

/*
 * Binds each PreferenceBean's cname into a tag, styling it from the string value of selected.
 */
package com.lanvovia.appdlg.user.adapter;

import android.content.Context;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.PreferenceBean;

import java.util.List;

/**
 * 偏好标签：每项显示分类名，已选（selected 为 "1"）的标签用橙色底，未选的用灰色底
 */
public class UserPreferenceAdapter extends BaseAdapter<PreferenceBean> {

    public UserPreferenceAdapter(Context context, List<PreferenceBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, PreferenceBean preferenceBean) {
        holder.setText(R.id.tv_preference_name, preferenceBean.getCname());
        // Only the exact string "1" counts as selected; null or any other value gets the gray
        // style.
        if ("1".equals(preferenceBean.getSelected())) {
            // Each branch sets both background and text colour, so a recycled view never keeps the
            // other state's look.
            holder.setBackgroundResource(R.id.tv_preference_name, R.drawable.bg_address_tag_confirm_orange_corner);
            holder.setTextColor(R.id.tv_preference_name, context.getResources().getColor(R.color.inc_white));
        } else {
            holder.setBackgroundResource(R.id.tv_preference_name, R.drawable.bg_address_tag_confirm_gray_corner);
            holder.setTextColor(R.id.tv_preference_name, context.getResources().getColor(R.color.inc_black));
        }
    }
}

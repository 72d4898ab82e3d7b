/*
 * Binds each followed PreferenceBean's cname into a tag, using one style for every item whatever
 * its selected value.
 */
package com.lanvovia.appdlg.user.adapter;

import android.content.Context;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.PreferenceBean;

import java.util.List;

/**
 * 已关注的偏好标签：每项显示分类名，都用橙色底；点击一项把它移回"其他"（由页面处理）
 */
public class UserTopPreferenceAdapter extends BaseAdapter<PreferenceBean> {

    public UserTopPreferenceAdapter(Context context, List<PreferenceBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, PreferenceBean preferenceBean) {
        holder.setText(R.id.tv_preference_name, preferenceBean.getCname());
        // Uses the same background and white text as the selected state in UserPreferenceAdapter,
        // so followed tags look like selected ones.
        holder.setBackgroundResource(R.id.tv_preference_name, R.drawable.bg_address_tag_confirm_orange_corner);
        holder.setTextColor(R.id.tv_preference_name, context.getResources().getColor(R.color.inc_white));
    }
}

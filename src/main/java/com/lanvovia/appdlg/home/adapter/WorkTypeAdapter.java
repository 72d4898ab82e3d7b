/*
 * Lists work types from dictionary entries. Each row shows the entry's name and a checkbox whose
 * state is taken from the entry's isChecked string.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.DictionaryBean;

import java.util.List;

/**
 * @description 工种类型
 */
public class WorkTypeAdapter extends BaseLoadMoreHeaderAdapter<DictionaryBean> {
    public WorkTypeAdapter(Context context, RecyclerView recyclerView, List<DictionaryBean> data, int layoutId) {
        super(context, recyclerView, data, layoutId);
    }

    /**
     * Nothing in this adapter writes the checkbox state back to the bean, so each bind shows
     * whatever isChecked holds at that moment.
     */
    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, DictionaryBean bean) {
        // Only BaseViewHolder rows get bound, and any other holder type passed in is left as it
        // is.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setText(R.id.name_text, bean.getDataName());
            // An empty isChecked leaves the checkbox unchecked, so a recycled row's
            // state is cleared; otherwise only "1" checks it.
            if (!TextUtils.isEmpty(bean.getIsChecked())) {
                ((BaseViewHolder) holder).setChecked(R.id.checkbox, bean.getIsChecked().equals("1"));
            } else {
                ((BaseViewHolder) holder).setChecked(R.id.checkbox, false);
            }
        }
    }
}

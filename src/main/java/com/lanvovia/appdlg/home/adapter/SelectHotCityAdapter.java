/*
 * Lists the hot cities, showing each bean's name after formatting it with MyTextUtils.setCityName,
 * the same as the province and child-city lists.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.MyTextUtils;
import com.lanvovia.data.home.model.SelectCityBean;

import java.util.List;

public class SelectHotCityAdapter extends BaseAdapter<SelectCityBean.HotCitysBean> {


    public SelectHotCityAdapter(Context context, List<SelectCityBean.HotCitysBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, SelectCityBean.HotCitysBean bean) {
        // Only the name is bound, and there is no selection state for this row.
        holder.setText(R.id.tv_name, MyTextUtils.setCityName(bean.getName()));
    }
}

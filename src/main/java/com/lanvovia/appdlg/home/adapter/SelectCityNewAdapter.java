/*
 * Lists the child cities of a province, showing each one's name after formatting it with
 * MyTextUtils.setCityName.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.MyTextUtils;
import com.lanvovia.data.home.model.SelectCityBean;

import java.util.List;

public class SelectCityNewAdapter extends BaseAdapter<SelectCityBean.ProvinceBean.ChildBean> {


    public SelectCityNewAdapter(Context context, List<SelectCityBean.ProvinceBean.ChildBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, SelectCityBean.ProvinceBean.ChildBean bean) {
        // The text shown is setCityName's result, not the raw name, so this list formats names the
        // same way as the hot-city and province lists.
        holder.setText(R.id.tv_name, MyTextUtils.setCityName(bean.getName()));
    }
}

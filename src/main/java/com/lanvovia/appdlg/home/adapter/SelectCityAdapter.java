/*
 * Fills each row of a city picker with the city name from its CityBean, using the common recycler
 * adapter, which supplies the holder for the given layout.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;

import com.common.recyclerViewUtils.CommonAdapter;
import com.common.recyclerViewUtils.ViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.view.IndexBar.bean.CityBean;

import java.util.List;

/**
 * Description：City（选择器）
 */
public class SelectCityAdapter extends CommonAdapter<CityBean> {
    public SelectCityAdapter(Context context, int layoutId, List<CityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CityBean cityBean) {
        // The raw name is shown unchanged, unlike the other city adapters, which pass names
        // through MyTextUtils.setCityName.
        holder.setText(R.id.tvCity, cityBean.getCity());
    }


}

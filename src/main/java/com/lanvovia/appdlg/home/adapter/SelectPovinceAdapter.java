/*
 * Lists provinces and highlights the one whose raw name matches the value passed to setClick,
 * giving it a visible underline view and darker text while every other row gets the lighter color.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.MyTextUtils;
import com.lanvovia.data.home.model.SelectCityBean;

import java.util.List;

public class SelectPovinceAdapter extends BaseAdapter<SelectCityBean.ProvinceBean> {

    /**
     * Holds the raw name of the selected province. convert calls equals on it for every row, so it
     * has to be set before the list is first bound.
     */
    private String clickBean;

    public void setClick(String click) {
        this.clickBean = click;
        // Rebinding every row is what takes the highlight off the old selection and puts it on the
        // new one.
        notifyDataSetChanged();
    }

    public SelectPovinceAdapter(Context context, List<SelectCityBean.ProvinceBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, SelectCityBean.ProvinceBean bean) {

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        tv_name.setText(MyTextUtils.setCityName(bean.getName()));
        // The comparison uses the unformatted bean name, so setClick expects raw names, not the
        // text shown on screen.
        holder.getView(R.id.view_line).setVisibility(clickBean.equals(bean.getName()) ? View.VISIBLE : View.GONE);
        tv_name.setTextColor(clickBean.equals(bean.getName()) ? context.getResources().getColor(R.color.color_text_33) : context.getResources().getColor(R.color.color_text_99));

    }
}

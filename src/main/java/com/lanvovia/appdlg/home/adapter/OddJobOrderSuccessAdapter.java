/*
 * Binds each odd-job item into a row with title, work dates, a price line, distance, publisher
 * name and remaining headcount. The price line is built as HTML, with each price in red enlarged
 * text followed by its unit name. The cost accounting type picks wage, commission or both.
 * Distance starts as the server value and is replaced by a straight-line distance from the device
 * when the device location is known and the item has coordinates.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.data.home.model.OddJobListBean;

import java.util.List;

public class OddJobOrderSuccessAdapter extends BaseLoadMoreHeaderAdapter<OddJobListBean.ListBean> {

    public OddJobOrderSuccessAdapter(Context mContext, RecyclerView recyclerView, List<OddJobListBean.ListBean> mDatas, int mLayoutId) {
        super(mContext, recyclerView, mDatas, mLayoutId);
    }

    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder mViewHolder, int position, final OddJobListBean.ListBean oddjobBean) {
        if (mViewHolder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) mViewHolder;
            viewHolder.setText(R.id.workerorder_tv_name, oddjobBean.getTask_title());
            viewHolder.setText(R.id.tv_job_time, oddjobBean.getStart_date().replaceAll("-", ".")
                    + " - " + oddjobBean.getEnd_date().replaceAll("-", "."));
            TextView tvunit = (TextView) viewHolder.getView(R.id.tv_unit);
            // Switches on the raw string. Values other than 1, 2 or 3 leave tv_unit with its
            // earlier text. Type 3 writes the wage and its unit, then the commission and its unit,
            // with a space inside the second enlarged span.
            switch (oddjobBean.getCost_accounting_type()) {
                case "1":
                    tvunit.setText(Html.fromHtml("<font color='#e91717'><big>" + oddjobBean.getPrice_wage() + "</big></font>" + oddjobBean.getJob_meter_unit_wage_name()));
                    break;
                case "2":
                    tvunit.setText(Html.fromHtml("<font color='#e91717'><big>" + oddjobBean.getPrice_commission() + "</big></font>" + oddjobBean.getJob_meter_unit_commission_name()));
                    break;
                case "3":
                    tvunit.setText(Html.fromHtml("<font color='#e91717'><big>" + oddjobBean.getPrice_wage() + "</big></font>" + oddjobBean.getJob_meter_unit_wage_name()
                            + "<font color='#e91717'><big> " + oddjobBean.getPrice_commission() + "</big></font>" + oddjobBean.getJob_meter_unit_commission_name()));
                    break;
            }
            //设置距离
            TextView textView = (TextView) viewHolder.getView(R.id.tv_distance);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.location);
            // The location icon is attached as the left drawable on every bind.
            changePicStatus(drawable, textView);
            // Formats to two decimals, so a distance of 3.456 shows "3.46km".
            viewHolder.setText(R.id.tv_distance, String.format("%.2f", oddjobBean.getDistance()) + "km");
            // Y is latitude and X is longitude. The device distance replaces the server distance
            // only when both coordinates are present and numeric.
            try {
                // Empty coordinates fall back to fixed values only so that parsing cannot fail on
                // empty text. The check below skips the distance whenever either coordinate is
                // empty, so the fallback never reaches the calculation.
                LatLng order_laltng = new LatLng(
                        Double.parseDouble(TextUtils.isEmpty(oddjobBean.getY_coordinate()) ? "39.911207" : oddjobBean.getY_coordinate()),
                        Double.parseDouble(TextUtils.isEmpty(oddjobBean.getX_coordinate()) ? "116.41475" : oddjobBean.getX_coordinate()));
                if (MApp.getInstance().getMyLatLng() != null
                        && !TextUtils.isEmpty(oddjobBean.getY_coordinate()) && !TextUtils.isEmpty(oddjobBean.getX_coordinate())) {
                    //获取距离 换算成km
                    String dis = String.format("%.2f", AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), order_laltng) / 1000);//使用高德定位之后测算距离的方法
                    viewHolder.setText(R.id.tv_distance, dis + "km");
                }
            } catch (NumberFormatException ignored) {
                // keep the server distance
            }
            viewHolder.setText(R.id.tv_company, TextUtils.isEmpty(oddjobBean.getNickname()) ? oddjobBean.getName() : oddjobBean.getNickname());
            // A count of 3 reads "还缺: 3人".
            viewHolder.setText(R.id.tv_recruitNumber, "还缺: " + oddjobBean.getSurplus_recruit_number() + "人");
        }
    }

  /**
   * setCompoundDrawables draws with the drawable's own bounds, so they are set first. Left and top
   * stay as they are, and right and bottom become the minimum width and height. When left and top
   * are 0, this gives the drawable's natural size.
   */
  private void changePicStatus(Drawable drawable, TextView textView) {
        drawable.setBounds(drawable.getBounds().left, drawable.getBounds().top,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}

/*
 * Fills each row of a nearby-service list from one item: title, service periods, service modes,
 * price and, for some rows, a distance. `convert` binds one holder and either sets or clears every
 * text it touches, so a recycled row never keeps another item's values. The joined mode text is
 * built once and used twice: as the row's description, and as the test that decides whether a
 * distance is shown. That distance is measured from the app-wide location held by `MApp` to the
 * item's coordinates with `AMapUtils`.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.common.utils.DimensUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.home.model.NearServiceListBean;
import com.lanvovia.data.oddjob.model.ServiceMode;
import com.lanvovia.data.oddjob.model.ServiceModeBean;

import java.util.List;

public class NearServiceAdapter extends BaseLoadMoreHeaderAdapter<NearServiceListBean.ListBean> {



    public NearServiceAdapter(Context mContext, RecyclerView mRecyclerView, List<NearServiceListBean.ListBean> mDatas, int mLayoutId) {
        super(mContext, mRecyclerView, mDatas, mLayoutId);
    }


    /**
     * Holders that are not a `BaseViewHolder` are left untouched. The title width, period, mode,
     * price and distance views are each set on every pass through this method.
     */
    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, int position, NearServiceListBean.ListBean item) {
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.setText(R.id.tv_service_name, item.getService_title());
            TextView tvName = (TextView) viewHolder.getView(R.id.tv_service_name);
            // The title's max width depends on how long the charge is as text. For example, 123.45
            // has six characters and gives 100dp, while 99.5 has four and gives 130dp.
            if (("" + item.getService_charge()).length() > 5) {
                tvName.setMaxWidth(DimensUtils.dip2px(mContext, 100.0f));
            } else {
                tvName.setMaxWidth(DimensUtils.dip2px(mContext, 130.0f));
            }
            // When the period list is null or empty, tv_time is cleared, so a recycled view does
            // not keep the text of the row it showed before.
            if (item.getService_period() != null && item.getService_period().size() > 0) {
                // Period values are joined with "、" and no leading separator, so values A and B
                // give "A、B". The builder's emptiness decides whether a separator is added, so if
                // the first value is empty, the second is also appended without one.
                StringBuilder stringBuilderDrr = new StringBuilder();
                for (ServiceMode serviceMode : item.getService_period()) {
                    if (TextUtils.isEmpty(stringBuilderDrr.toString())) {
                        stringBuilderDrr.append(serviceMode.getValue());
                    } else {
                        stringBuilderDrr.append("、" + serviceMode.getValue());
                    }
                }
                viewHolder.setText(R.id.tv_time, stringBuilderDrr.toString());
            } else {
                viewHolder.setText(R.id.tv_time, "");
            }
            // Mode values are joined the same way, but with "|". The result is also searched below
            // to decide whether the distance is shown.
            StringBuilder stringBuilderDrr = new StringBuilder();
            for (ServiceModeBean b : item.getService_mode()) {
                if (TextUtils.isEmpty(stringBuilderDrr.toString())) {
                    stringBuilderDrr.append(b.getValue());
                } else {
                    stringBuilderDrr.append("|" + b.getValue());
                }
            }
            viewHolder.setText(R.id.tv_service_des, stringBuilderDrr.toString());
            // For a volunteer post type, a fixed string replaces the price and the unit is
            // blanked.
            if (VolunteerUtils.isVolunteer(item.getPost_type())) {
                viewHolder.setText(R.id.tv_price, mContext.getResources().getString(R.string.volunteers));
                viewHolder.setText(R.id.tv_unitname, "");
            } else {
                viewHolder.setText(R.id.tv_price, item.getService_charge() + "");
                viewHolder.setText(R.id.tv_unitname, item.getService_charge_meter_unit_name());
            }
            // The distance view is shown only when the joined mode text contains this fixed
            // substring. Otherwise it is hidden.
            if (stringBuilderDrr.toString().contains("到我这")) {
                viewHolder.setVisible(R.id.tv_distance, true);
                LatLng latlng;
                // `LatLng` takes latitude first, so the y coordinate is used as latitude and x as
                // longitude. Each empty coordinate falls back to a fixed default before parsing.
                latlng = new LatLng(Double.parseDouble(TextUtils.isEmpty(item.getY_coordinate()) ? "39.911207" : item.getY_coordinate()), Double.parseDouble(TextUtils.isEmpty(item.getX_coordinate()) ? "116.414750" : item.getX_coordinate()));
                if (MApp.getInstance().getMyLatLng() != null) {
                    // `calculateLineDistance` returns metres as a float, and dividing by 1000
                    // gives kilometres. "%.2f" then keeps two decimals, so 1534.6 m becomes
                    // "1.53km".
                    String distance = String.format("%.2f", AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), latlng) / 1000);
                    viewHolder.setText(R.id.tv_distance, distance + "km");
                } else {
                    // Without a current location of the user, no distance can be measured, so the
                    // view is hidden.
                    viewHolder.setVisible(R.id.tv_distance, false);
                }
            } else {
                viewHolder.setVisible(R.id.tv_distance, false);
            }


        }
    }



}

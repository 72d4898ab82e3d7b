package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.home.model.NearServiceListBean;
import com.lanvovia.data.oddjob.model.ServiceMode;

import java.util.List;

/**
 * Binds service listings that have been booked; each row shows title, distance, service periods
 * and either a volunteer tag or a price.
 */
public class AppointmentOddJobSuccessAdapter extends BaseLoadMoreHeaderAdapter<NearServiceListBean.ListBean> {

    public AppointmentOddJobSuccessAdapter(Context context, RecyclerView recyclerView, List<NearServiceListBean.ListBean> datas, int loadMoreLayoutId) {
        super(context, recyclerView, datas, loadMoreLayoutId);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder baseHolder, int position, NearServiceListBean.ListBean bean) {
        if (baseHolder instanceof BaseViewHolder) {
            BaseViewHolder holder = (BaseViewHolder) baseHolder;
            holder.setText(R.id.workerorder_tv_name, bean.getService_title());
            holder.setText(R.id.tv_job_time, "已成交" + 0 + "单");
            holder.setText(R.id.tv_distance, String.format("%.2f", bean.getDistance()) + "km");
            // A missing Y coordinate becomes latitude 39.911207 and a missing X coordinate becomes
            // longitude 116.41475, so an empty field never reaches parseDouble. A non-numeric
            // string keeps the server distance.
            try {
                LatLng latLng = new LatLng(Double.parseDouble(TextUtils.isEmpty(bean.getY_coordinate()) ? "39.911207" : bean.getY_coordinate()), Double.parseDouble(TextUtils.isEmpty(bean.getX_coordinate()) ? "116.41475" : bean.getX_coordinate()));
                // When the device location and both coordinates are known, this overwrites the
                // server distance set just above. AMapUtils returns metres, so 2500 m becomes "2.50km".
                if (MApp.getInstance().getMyLatLng() != null
                        && !TextUtils.isEmpty(bean.getY_coordinate()) && !TextUtils.isEmpty(bean.getX_coordinate())) {
                    String myDistance = String.format("%.2f", AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), latLng) / 1000);
                    holder.setText(R.id.tv_distance, myDistance + "km");
                }
            } catch (NumberFormatException ignored) {
                // keep the server distance
            }
            TextView tvDistance = holder.getView(R.id.tv_distance);
            Drawable onlineDrawable = mContext.getResources().getDrawable(R.mipmap.location);
            changePicStatus(onlineDrawable, tvDistance);

            // Periods are joined with "、", for example "A、B、C". With a null or empty list the
            // field is cleared.
            if (bean.getService_period() != null && bean.getService_period().size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (ServiceMode serviceMode : bean.getService_period()) {
                    // An empty builder marks the first item. If the first value is empty, the next
                    // item is also appended without a separator.
                    if (TextUtils.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append(serviceMode.getValue());
                    } else {
                        stringBuilder.append("、" + serviceMode.getValue());
                    }
                }
                holder.setText(R.id.tv_recruitNumber, stringBuilder.toString());
            } else {
                holder.setText(R.id.tv_recruitNumber, "");
            }

            holder.setVisible(R.id.tv_company, false);
            TextView tvSalary = holder.getView(R.id.tv_unit);
            Float defaultSize = (Float) tvSalary.getTag(R.id.tv_unit);
            if (defaultSize == null) {
                defaultSize = tvSalary.getTextSize();
                tvSalary.setTag(R.id.tv_unit, defaultSize);
            }
            // Volunteer rows show a fixed label at size 15. The else branch restores the
            // layout's original size, so a recycled holder does not keep 15.
            if (VolunteerUtils.isVolunteer(bean.getPost_type())) {
                tvSalary.setTextSize(15);
                tvSalary.setText(R.string.volunteers);
            } else {
                tvSalary.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
                tvSalary.setText(Html.fromHtml("<font color='#e91717'><big>" + bean.getService_charge() + "</big></font>" + bean.getService_charge_meter_unit_name()));
            }
        }
    }

    /**
     * 改变tv图片状态的方法
     */
    private void changePicStatus(Drawable drawable, TextView textView) {
        //2.0调用setBounds()
        drawable.setBounds(drawable.getBounds().left,
                drawable.getBounds().top, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        //3.1设置图片的位置.但没有指定图片的大小,上面已经指定了图片的大小
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}

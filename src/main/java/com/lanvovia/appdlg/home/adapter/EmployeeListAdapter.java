/*
 * Binds employee entries into a load-more list with a header. Each row gets a name and an avatar
 * loaded by Glide. It also gets a credit count, either a volunteer label or a "price元/unit" line,
 * the distance, the demand type, the time and the address. An insurance badge and a divider line
 * are shown or hidden per row.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.home.model.EmployeeListBean;

import java.util.List;

public class EmployeeListAdapter extends BaseLoadMoreHeaderAdapter<EmployeeListBean> {


    public EmployeeListAdapter(Context context, RecyclerView recyclerView, List<EmployeeListBean> datas, int loadMoreLayoutId) {
        super(context, recyclerView, datas, loadMoreLayoutId);
    }

    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder baseHolder, final int position, final EmployeeListBean bean) {
        if (baseHolder instanceof BaseViewHolder) {
            BaseViewHolder holder = (BaseViewHolder) baseHolder;
            holder.setText(R.id.workerorder_tv_name, bean.getPostName());
            // The placeholder head icon is shown while the avatar loads.
            Glide.with(mContext).
                    load(bean.getUserLogo())
                    .placeholder(R.mipmap.icon_head_logout)
                    .into((ImageView) holder.getView(R.id.workerorder_iv_head));
            // The credit count is written here and written again further down.
            holder.setText(R.id.tv_grade, bean.getUserCreditCount() + "");
            if (VolunteerUtils.isVolunteer(bean.getPostTypeName())) {
                holder.setText(R.id.workerorder_tv_position, mContext.getResources().getString(R.string.volunteers));

            } else {
                // A non-volunteer row reads, for example, price 80 with unit 天 as "80元/天".
                holder.setText(R.id.workerorder_tv_position, bean.getPrice() + "元/" + bean.getJobMeterUnitName());
            }
            holder.setText(R.id.tv_grade, TextUtils.isEmpty(bean.getUserCreditCount() + "") ? "" : bean.getUserCreditCount() + "");
            holder.setText(R.id.tv_distance, TextUtils.isEmpty(bean.getDistance() + "") ? "未知" : bean.getDistance() + "km");
            holder.setText(R.id.workerorder_tv_chengdu, bean.getDemandTypeStr());
            holder.setText(R.id.tv_job_time, bean.getDataTime());
            holder.setText(R.id.tv_job_address, bean.getAddressInfo());
            // Only an insurance flag of exactly 1 shows the badge. Both branches are needed so a
            // recycled holder does not keep the previous row's badge.
            if (bean.getIsFarmersInsurance() == 1) {
                holder.setVisible(R.id.insurance, true);
            } else {
                holder.setVisible(R.id.insurance, false);
            }
            // Every row except the one at position getItemCount() - 1 gets the divider. With 5
            // items, positions 0 to 3 show it and position 4 hides it.
            if (position < getItemCount() - 1) {
                holder.setVisible(R.id.tv_line, true);
            } else {
                holder.setVisible(R.id.tv_line, false);
            }
        }
    }
}

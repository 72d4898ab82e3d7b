/*
 * Shows a statistics list of either order-taking records or service records, chosen by the type
 * fixed at construction. Type 1 reads the list given to setOrderTakingRestVos, type 2 the list
 * given to setjiedan, and any other type shows no rows. Each row reads "post  wage元" plus an
 * optional "/unit", then "start-end", and the divider is hidden on the last row. Both setters
 * replace the list and refresh the whole adapter.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.oddjob.model.OrderTakingBean;
import com.lanvovia.data.oddjob.model.ServiceListBean;

import java.util.List;

/**
 * 数据统计
 */

public class StatisticalOrderAdapter extends RecyclerView.Adapter<StatisticalOrderAdapter.ViewHolder> {

    /**
     * Selects which list backs the rows; only 1 and 2 produce any items.
     */
    private int mOrderType = 0;
    private List<OrderTakingBean> orderTakingRestVos;
    private List<ServiceListBean> servicelist;

    public StatisticalOrderAdapter(int orderType) {
        mOrderType = orderType;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistical_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Type 1 binds an order-taking record and type 2 a service record, whose post and wage
        // come from its job_info and whose dates are its own.
        if (mOrderType == 1) {
            // No null check is needed here: getItemCount returns 0 while the list is unset, so no
            // row is bound.
            OrderTakingBean bean = orderTakingRestVos.get(position);
            setViewValue(holder, bean.getPost_type_name(), bean.getPrice_wage(), bean.getJob_meter_unit_wage_name(), bean.getStart_date(), bean.getEnd_date());
        } else if (mOrderType == 2) {
            ServiceListBean bean = servicelist.get(position);
            setViewValue(holder, bean.getJob_info().getPost_type_name(), bean.getJob_info().getPrice_wage(), bean.getJob_info().getJob_meter_unit_wage_name(), bean.getStart_date(), bean.getEnd_date());
        }

        //获取最后一条数据Index
        int lastIndex = getItemCount() - 1;

        // With 3 items lastIndex is 2, so rows 0 and 1 show the divider and row 2 hides it. Both
        // branches set it because holders are reused.
        if (position >= lastIndex) {
            //最后一项隐藏分割线
            holder.mTvLine.setVisibility(View.GONE);
        } else {
            holder.mTvLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置数据
     *
     * @param holder
     * @param postTypeName 职位
     * @param wage         薪资
     * @param unit         薪资单位
     * @param startDate    开始日期
     * @param endDate      结束日期
     */
    private void setViewValue(ViewHolder holder, String postTypeName, String wage, String unit, String startDate, String endDate) {


        // For "Cleaner", "15" and "hour" this builds "Cleaner  15元/hour". For a volunteer post or
        // an empty unit it stops at "Cleaner  15元". StringBuffer appends a null wage or name as
        // "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append(postTypeName);
        buffer.append("  ");
        buffer.append(wage)
                .append("元");

        if (!VolunteerUtils.isVolunteer(postTypeName) && !TextUtils.isEmpty(unit)) {
            buffer.append("/")
                    .append(unit);
        }

        holder.mTvName.setText(buffer.toString());
        // Dates are joined with "-" as received, with no formatting.
        holder.mTvDate.setText(startDate + "-" + endDate);

    }

    @Override
    public int getItemCount() {
        // The count follows the list chosen by the order type and is 0 while that list is null.
        switch (mOrderType) {
            case 1:
                return orderTakingRestVos!=null?orderTakingRestVos.size():0;

            case 2:
                return servicelist!=null?servicelist.size():0;

            default:
                return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvDate;
        private TextView mTvWhy;
        private TextView mTvLine;

        public ViewHolder(View itemView) {
            super(itemView);

            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvWhy = (TextView) itemView.findViewById(R.id.tv_why);
            mTvLine = (TextView) itemView.findViewById(R.id.tv_line);
        }
    }


    /**
     * Replaces the order-taking list and rebinds all rows. It only affects the display when the
     * order type is 1.
     */
    public void setOrderTakingRestVos(List<OrderTakingBean> orderTakingRestVos) {
        this.orderTakingRestVos = orderTakingRestVos;
        notifyDataSetChanged();
    }

    /**
     * Replaces the service list and rebinds all rows. It only affects the display when the order
     * type is 2.
     */
    public void setjiedan(List<ServiceListBean> servicelist) {
        this.servicelist = servicelist;
        notifyDataSetChanged();
    }

}

/*
 * Shows ServiceListBean items as rows of item_statistical_order, each with a title-and-price line
 * and a date-range line. SetjiedanDate supplies the list by replacing the reference and redrawing;
 * until then the adapter reports zero items. onBindViewHolder chooses the price text from the
 * job's cost accounting type and passes the parts to setViewValue, which builds and sets both
 * strings.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.ServiceListBean;

import java.util.List;

public class Jiedandapter extends RecyclerView.Adapter<Jiedandapter.ViewHolder> {

    private List<ServiceListBean> mBeanList;

    /**
     * Defers to the base class, so every row uses the same view type and one layout.
     */
    @Override
    public int getItemViewType(int viewType) {
        return super.getItemViewType(viewType);
    }


    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistical_order, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceListBean serviceListBean = mBeanList.get(position);
        // Type "1" shows the wage price and unit, "2" shows the commission price and unit, and any
        // other value shows both, one after the other.
        if (serviceListBean.getJob_info().getCost_accounting_type().equals("1")) {//	工资
            setViewValue(holder, serviceListBean.getJob_info().getTask_title(), serviceListBean.getJob_info().getPrice_wage(),
                    serviceListBean.getJob_info().getJob_meter_unit_wage_name(), serviceListBean.getStart_date(), serviceListBean.getEnd_date());
        } else if (serviceListBean.getJob_info().getCost_accounting_type().equals("2")) {//	佣金
            setViewValue(holder, serviceListBean.getJob_info().getTask_title(), serviceListBean.getJob_info().getPrice_commission(),
                    serviceListBean.getJob_info().getJob_meter_unit_commission_name(), serviceListBean.getStart_date(), serviceListBean.getEnd_date());
        } else {//	工资加佣金
            // Packs the wage with its unit and a trailing space into the price argument and the
            // commission with its unit into the unit argument, so title "T", wage "10", unit "/h",
            // commission "2", unit "/job" become "T  10/h 2/job".
            setViewValue(holder, serviceListBean.getJob_info().getTask_title(), serviceListBean.getJob_info().getPrice_wage()
                            + serviceListBean.getJob_info().getJob_meter_unit_wage_name() + " ",
                    serviceListBean.getJob_info().getPrice_commission()
                            + serviceListBean.getJob_info().getJob_meter_unit_commission_name(),
                    serviceListBean.getStart_date(), serviceListBean.getEnd_date());
        }

    }

    /**
     * The name text is the title, two spaces and the price, with the unit appended only when it is
     * non-empty; a null or empty unit adds nothing.
     */
    private void setViewValue(ViewHolder holder, String task_title, String price, String meter_unit_name, String start_date, String end_date) {
        StringBuffer nameBuff = new StringBuffer();
        nameBuff.append(task_title);
        nameBuff.append("  ");
        nameBuff.append(price);
        if (!TextUtils.isEmpty(meter_unit_name)) {
            nameBuff.append(meter_unit_name);
        }
        holder.mTvName.setText(nameBuff.toString());
        // Turns every hyphen in both dates into a dot, so start "1-2" and end "3-4" show as "1.2 -
        // 3.4".
        holder.mTvDate.setText(start_date.replaceAll("-", ".") + " - " + end_date.replaceAll("-", "."));
    }

    /**
     * 数据的条数
     */
    @Override
    public int getItemCount() {
        return mBeanList != null ? mBeanList.size() : 0;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void SetjiedanDate(List<ServiceListBean> list) {
        this.mBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * 内部类ViewHolder，用于显示数据
     */

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up the row's four TextViews once when the holder is created, so binding only sets
         * their text.
         */
        private TextView mTvName;
        private TextView mTvDate;
        private TextView mTvWhy;
        private TextView mTvLine;

        public ViewHolder(View itemView) {
            super(itemView);
            //找控件
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvWhy = (TextView) itemView.findViewById(R.id.tv_why);
            mTvLine = (TextView) itemView.findViewById(R.id.tv_line);
        }
    }


}

/*
 * Shows OrderTakingBean entries in a RecyclerView. Each row gives the title with a price and unit,
 * plus a start-to-end date range. The data comes only through SetDate, which swaps the list and
 * redraws all rows; until then the count is zero.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.OrderTakingBean;

import java.util.List;

public class Senddandapter extends RecyclerView.Adapter<Senddandapter.ViewHolder> {
    private List<OrderTakingBean> mBeanList;


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so layout params come from the parent
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistical_order, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrderTakingBean orderTakingBean = mBeanList.get(position);
        // Cost type "1" shows the wage price and unit, and "2" the commission. Any other value
        // shows both: the wage part plus a trailing space is passed as price, and the commission
        // part as the unit. For example, wage "100" with unit "A" and commission "5" with unit "B"
        // gives "title  100A 5B".
        if (orderTakingBean.getCost_accounting_type().equals("1")) {
            setViewValue(holder, orderTakingBean.getTask_title(), orderTakingBean.getPrice_wage(), orderTakingBean.getJob_meter_unit_wage_name(), orderTakingBean.getStart_date(), orderTakingBean.getEnd_date());

        } else if (orderTakingBean.getCost_accounting_type().equals("2")) {
            setViewValue(holder, orderTakingBean.getTask_title(), orderTakingBean.getPrice_commission(), orderTakingBean.getJob_meter_unit_commission_name(), orderTakingBean.getStart_date(), orderTakingBean.getEnd_date());

        } else {
            setViewValue(holder, orderTakingBean.getTask_title(), orderTakingBean.getPrice_wage() + orderTakingBean.getJob_meter_unit_wage_name() + " " , orderTakingBean.getPrice_commission() + orderTakingBean.getJob_meter_unit_commission_name(), orderTakingBean.getStart_date(), orderTakingBean.getEnd_date());

        }
    }

    /**
     * Title and price are joined by two spaces, and the unit is appended only when it is
     * non-empty. Each "-" in the dates becomes ".", so "a-b" reads "a.b", and the two dates are
     * joined with " - ".
     */
    private void setViewValue(ViewHolder holder, String title, String price, String job_meter_unit_name, String start_date, String end_date) {
        StringBuffer sb = new StringBuffer();
        sb.append(title).append("  ").append(price);
        if(!TextUtils.isEmpty(job_meter_unit_name)){
            sb.append( job_meter_unit_name);
        }
        holder.mTvName.setText(sb.toString());
        holder.mTvDate.setText(start_date.replaceAll("-", ".") + " - " + end_date.replaceAll("-", "."));
    }

    @Override
    public int getItemCount() {
        return mBeanList != null ? mBeanList.size() : 0;
    }

    /**
     * Keeps the given list by reference and refreshes every row; passing null empties the list.
     */
    public void SetDate(List<OrderTakingBean> orderTakingBeen) {
        mBeanList = orderTakingBeen;
        notifyDataSetChanged();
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


}

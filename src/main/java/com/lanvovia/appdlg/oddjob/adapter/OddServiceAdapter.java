/*
 * Lists OrderDispatchBean services, one row each, showing the title, price and a billing-unit
 * suffix. setBeanList replaces the list and redraws all rows, and a row tap passes its bean to the
 * optional onOddServiceItemClick.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.OrderDispatchBean;

import java.util.List;

public class OddServiceAdapter extends RecyclerView.Adapter<OddServiceAdapter.ViewHolder> {

    /**
     * Null until setBeanList is called, and getItemCount treats null as an empty list.
     */
    private List<OrderDispatchBean> mBeanList;

    @Override
    public int getItemViewType(int position) {
        // Uses the default view type, so all rows share one layout.
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but does not attach; RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_odd_service, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvLine;
        public ViewHolder(View view) {
            super(view);
            mTvName=(TextView)view.findViewById(R.id.tv_name);
            mTvLine=(TextView)view.findViewById(R.id.tv_line);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderDispatchBean itemBean = mBeanList.get(position);
        // Unit codes "1", "2" and "3" map to per-day, per-hour and per-order suffixes. Any other
        // value, null included, gives no suffix.
        String unitStr = itemBean.getService_charge_meter_unit();
        String unitRemark = "";
        if("1".equals(unitStr)){
            unitRemark = "/天";
        }else if("2".equals(unitStr)){
            unitRemark = "/时";
        }else if("3".equals(unitStr)){
            unitRemark = "/单";
        }
        //显示服务名称、价格及计费单位
        if(itemBean.getService_title()!= null) {
            // Title "Cleaning", charge 50 and unit "2" give "Cleaning  50元/时". A row whose title
            // is null keeps the text its view already had.
            StringBuffer unit = new StringBuffer(itemBean.getService_title())
                    .append("  ")
                    .append(itemBean.getService_charge())
                    .append("元").append(unitRemark);
            holder.mTvName.setText(unit.toString());
        }
        if(position >= getItemCount()-1){
            holder.mTvLine.setVisibility(View.GONE);
        }else{
            holder.mTvLine.setVisibility(View.GONE);
        }
        // The bean is captured at bind time, and the listener is checked for null when the row is
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(oddServiceItemClick != null){
                    oddServiceItemClick.onOddServiceItem(itemBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList != null ? mBeanList.size() : 0;
    }



    /**
     * Keeps the given list reference as it is and redraws every row with notifyDataSetChanged.
     */
    public void setBeanList(List<OrderDispatchBean> mBeanList) {
        this.mBeanList = mBeanList;
        notifyDataSetChanged();
    }


    public interface onOddServiceItemClick{
        void onOddServiceItem(OrderDispatchBean itemBean);
    }
    private onOddServiceItemClick oddServiceItemClick;
    /**
     * Replaces any earlier listener; passing null turns off row taps.
     */
    public void setOddServiceItemClick(onOddServiceItemClick oddServiceItemClick){
        this.oddServiceItemClick=oddServiceItemClick;
    }
}

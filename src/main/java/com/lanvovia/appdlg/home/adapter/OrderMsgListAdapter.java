/*
 * Binds each order message into a list row. It first hides every optional labelled row, then fills
 * the title, time and task-name row, and finally reveals only the rows that the item's task type
 * uses. Each optional row shows a key label next to its value, and both come from the bean, so the
 * label text is supplied by the data rather than by the layout.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.news.model.OrderMessageListBean;

import java.util.List;

/**
 * 订单消息列表
 */

public class OrderMsgListAdapter extends BaseAdapter<OrderMessageListBean.ListBean>{
    public OrderMsgListAdapter(Context context, List<OrderMessageListBean.ListBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, OrderMessageListBean.ListBean bean) {
        // All optional rows are hidden first because row views are reused: without this, a row
        // shown for one task type would stay visible when the same view is later bound to an item
        // of another type.
        holder.setVisible(R.id.ll_order_name, false);
        holder.setVisible(R.id.ll_work_address, false);
        holder.setVisible(R.id.ll_price, false);
        holder.setVisible(R.id.ll_refuse_reason, false);
        holder.setVisible(R.id.ll_acceptance_count, false);
        holder.setVisible(R.id.ll_amount, false);
        holder.setVisible(R.id.ll_reward, false);
        holder.setVisible(R.id.ll_amount_total, false);
        // A null or empty title falls back to the fixed "订单通知" text.
        holder.setText(R.id.tv_ordermsg_title, TextUtils.isEmpty(bean.getTitle())?"订单通知":bean.getTitle());
        holder.setText(R.id.tv_order_time, bean.getCtime());
        // The task-name row was hidden above and is shown again here, so every item shows it
        // whatever its type.
        holder.setVisible(R.id.ll_order_name, true);
        holder.setText(R.id.tv_order_name_key, bean.getTask_name_key());
        holder.setText(R.id.tv_order_name, bean.getTask_name());
        // Codes other than 201 to 205 match no case and show only the title, time and task name.
        // For example, 204 adds just the refuse-reason row, while 205 adds total amount, amount
        // and reward.
        switch (bean.getTask_type()){
		    case 201://任务成交提醒
                holder.setVisible(R.id.ll_price,true);
                holder.setText(R.id.tv_price_key, bean.getPrice_key());
                holder.setText(R.id.tv_price, bean.getPrice());
                holder.setVisible(R.id.ll_work_address,true);
                holder.setText(R.id.tv_work_address_key, bean.getWork_address_key());
                holder.setText(R.id.tv_work_address, bean.getWork_address());
                break;
            // Shows the same rows as 201, plus the refuse-reason row between price and work
            // address.
            case 202://定价延期
                holder.setVisible(R.id.ll_price,true);
                holder.setText(R.id.tv_price_key, bean.getPrice_key());
                holder.setText(R.id.tv_price, bean.getPrice());
                holder.setVisible(R.id.ll_refuse_reason, true);
                holder.setText(R.id.tv_refuse_reason_key, bean.getRefuse_reason_key());
                holder.setText(R.id.tv_refuse_reason, bean.getRefuse_reason());
                holder.setVisible(R.id.ll_work_address,true);
                holder.setText(R.id.tv_work_address_key, bean.getWork_address_key());
                holder.setText(R.id.tv_work_address, bean.getWork_address());
                break;
            case 203://即时（招聘）
                holder.setVisible(R.id.ll_acceptance_count, true);
                holder.setText(R.id.tv_acceptance_count_key, bean.getAcceptance_count_key());
                holder.setText(R.id.tv_acceptance_count, bean.getAcceptance_count());
                holder.setVisible(R.id.ll_amount, true);
                holder.setText(R.id.tv_amount_key, bean.getAmount_key());
                holder.setText(R.id.tv_amount, bean.getAmount());
                holder.setVisible(R.id.ll_reward,true);
                holder.setText(R.id.tv_reward_key, bean.getReward_key());
                holder.setText(R.id.tv_reward, bean.getReward());
                break;
            case 204://定价下架（包工上架）通知
                holder.setVisible(R.id.ll_refuse_reason, true);
                holder.setText(R.id.tv_refuse_reason_key, bean.getRefuse_reason_key());
                holder.setText(R.id.tv_refuse_reason, bean.getRefuse_reason());
                break;
            case 205://定额
                holder.setVisible(R.id.ll_amount_total, true);
                holder.setText(R.id.tv_amount_total_key, bean.getAmount_total_key());
                holder.setText(R.id.tv_amount_total, bean.getAmount_total());
                holder.setVisible(R.id.ll_amount, true);
                holder.setText(R.id.tv_amount_key, bean.getAmount_key());
                holder.setText(R.id.tv_amount, bean.getAmount());
                holder.setVisible(R.id.ll_reward,true);
                holder.setText(R.id.tv_reward_key, bean.getReward_key());
                holder.setText(R.id.tv_reward, bean.getReward());
                break;
        }
    }
}

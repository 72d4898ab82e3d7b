/*
 * Binds each system notification into a list row. Optional labelled rows are hidden first. Then
 * the title (with "系统通知" used when the title is blank), time, content, description and name row
 * are filled, and the task type decides which extra rows appear. For the withdrawal types, the
 * name row is reused to show the withdrawal amount instead of the task name.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.common.view.loadmore.BaseAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.news.model.SystemMessageListBean;

import java.util.List;

/**
 * 系统通知列表
 */

public class SystemMsgListAdapter extends BaseAdapter<SystemMessageListBean.ListBean>{
    public SystemMsgListAdapter(Context context, List<SystemMessageListBean.ListBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(Context context, BaseViewHolder holder, SystemMessageListBean.ListBean bean) {
        // Hiding first matters because row views are reused: a withdraw-way or accounting-time row
        // shown for one item would otherwise carry over to the next item bound into the same view.
        holder.setVisible(R.id.ll_refuse_reason, false);
        holder.setVisible(R.id.ll_system_name, false);
        holder.setVisible(R.id.ll_withdraw_way, false);
        holder.setVisible(R.id.ll_accounting_time, false);
        holder.setVisible(R.id.ll_system_name, false);
        holder.setText(R.id.tv_systemmsg_title, TextUtils.isEmpty(bean.getTitle())?"系统通知":bean.getTitle());
        holder.setText(R.id.tv_systemmsg_time, bean.getCtime());
        holder.setText(R.id.tv_systemmsg_content, bean.getContent());
        holder.setText(R.id.tv_description, bean.getDescription());
        // The description and the name row are shown for every item, whatever its type.
        holder.setVisible(R.id.tv_description, true);
        holder.setVisible(R.id.ll_system_name, true);
        holder.setText(R.id.tv_system_name_key, bean.getTask_name_key());
        holder.setText(R.id.tv_system_name, bean.getTask_name());
        // Any code not listed here keeps only the common fields. Codes 102, 106 and 108 all add
        // the same refuse-reason row.
        switch (bean.getTask_type()){
		    case 102://招聘上架通知
                holder.setVisible(R.id.ll_refuse_reason, true);
                holder.setText(R.id.tv_refuse_reason_key, bean.getRefuse_reason_key());
                holder.setText(R.id.tv_refuse_reason, bean.getRefuse_reason());
                break;
            case 103://提现到账通知
                // The name row is already visible here. Its key and value are overwritten with the
                // withdrawal amount, so for 103 and 104 the task name set above is replaced.
                holder.setVisible(R.id.ll_system_name, true);
                holder.setText(R.id.tv_system_name_key, bean.getWithdraw_amount_key());
                holder.setText(R.id.tv_system_name, bean.getWithdraw_amount());
                holder.setVisible(R.id.ll_withdraw_way, true);
                holder.setText(R.id.tv_withdraw_way_key, bean.getWithdraw_way_key());
                holder.setText(R.id.tv_withdraw_way, bean.getWithdraw_way());
                holder.setVisible(R.id.ll_accounting_time, true);
                holder.setText(R.id.tv_accounting_time_key, bean.getAccounting_time_key());
                holder.setText(R.id.tv_accounting_time, bean.getAccounting_time());
                break;
            // Shows the same amount and withdraw-way rows as 103, but with the refuse reason in
            // place of the accounting time.
            case 104://提现失败通知
                holder.setVisible(R.id.ll_system_name, true);
                holder.setText(R.id.tv_system_name_key, bean.getWithdraw_amount_key());
                holder.setText(R.id.tv_system_name, bean.getWithdraw_amount());
                holder.setVisible(R.id.ll_withdraw_way, true);
                holder.setText(R.id.tv_withdraw_way_key, bean.getWithdraw_way_key());
                holder.setText(R.id.tv_withdraw_way, bean.getWithdraw_way());
                holder.setVisible(R.id.ll_refuse_reason, true);
                holder.setText(R.id.tv_refuse_reason_key, bean.getRefuse_reason_key());
                holder.setText(R.id.tv_refuse_reason, bean.getRefuse_reason());
                break;
            case 106://招聘任务下架通知
                holder.setVisible(R.id.ll_refuse_reason, true);
                holder.setText(R.id.tv_refuse_reason_key, bean.getRefuse_reason_key());
                holder.setText(R.id.tv_refuse_reason, bean.getRefuse_reason());
                break;
            case 108://审核评价（好评/拒绝好评）通知
                holder.setVisible(R.id.ll_refuse_reason, true);
                holder.setText(R.id.tv_refuse_reason_key, bean.getRefuse_reason_key());
                holder.setText(R.id.tv_refuse_reason, bean.getRefuse_reason());
                break;
        }

    }
}

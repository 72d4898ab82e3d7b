/*
 * Binds rows of job applications waiting for agreement, showing how many receivers were invited
 * (for example 3 receivers give the "已邀请3人" label) and the creation time formatted as a message
 * date.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.news.model.JobApplyMessageListBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class HavePeopleOrderWaitAgreeAdapter extends BaseLoadMoreHeaderAdapter<JobApplyMessageListBean.ListBean> {
    public HavePeopleOrderWaitAgreeAdapter(Context context, RecyclerView mRecyclerView, List<JobApplyMessageListBean.ListBean> mDatas, int mLayoutId) {
        super(context, mRecyclerView, mDatas, mLayoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder viewHolder, int position, JobApplyMessageListBean.ListBean bean) {
        // Rows whose holder is not a BaseViewHolder are left untouched.
        if(viewHolder instanceof BaseViewHolder){
            // When the receiver list is empty, tv_has_invited is cleared.
            if(bean.getReceivers()!=null&&bean.getReceivers().size()>0){
                ((BaseViewHolder)viewHolder).setText(R.id.tv_has_invited,"已邀请"+bean.getReceivers().size()+"人");
            }else{
                ((BaseViewHolder)viewHolder).setText(R.id.tv_has_invited,"");
            }
            // SimpleDateFormat(String) parses with the default locale and time zone. The parsed
            // time in epoch milliseconds goes to DateUtils.getMessageDate for display.
            try {
                // Creation time is expected as "yyyy-MM-dd HH:mm:ss". If parsing fails, the raw
                // string is shown with dots, so "2020-01-02" becomes "2020.01.02". A null create
                // time shows an empty text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ((BaseViewHolder)viewHolder).setText(R.id.tv_data,DateUtils.getMessageDate(sdf.parse(bean.getCreate_time()).getTime()));
            } catch (Exception e) {
                ((BaseViewHolder)viewHolder).setText(R.id.tv_data,bean.getCreate_time()==null?"":bean.getCreate_time().replaceAll("-","."));
            }
        }
    }
}

/*
 * Binds each UserNewsBean's title, content, date and time into a row. The date header is shown
 * unless showDate is "1". Both the date and the time are formatted by DateUtils from createTime
 * turned into a string.
 */
package com.lanvovia.appdlg.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.user.model.UserNewsBean;

import java.util.List;

/**
 * 系统消息列表：标题、内容和时间；showDate为"0"的一行在上方显示日期，同一天的后续消息不再重复显示
 */
public class SystemNewsListAdapter extends BaseLoadMoreHeaderAdapter<UserNewsBean> {

    public SystemNewsListAdapter(Context mContext, RecyclerView mRecyclerView, List<UserNewsBean> mDatas, int layoutId) {
        super(mContext, mRecyclerView, mDatas, layoutId);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, int position, UserNewsBean bean) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Any value other than "1" shows the header, including null, not only "0".
        viewHolder.setVisible(R.id.tv_system_news_date, !"1".equals(bean.getShowDate()));
        // The date text is set even when hidden, so a recycled row never shows another message's
        // date.
        viewHolder.setText(R.id.tv_system_news_date, DateUtils.getDatedian_yyyy_MM_dd(bean.getCreateTime() + ""));
        viewHolder.setText(R.id.tv_system_news_title, bean.getTitle());
        viewHolder.setText(R.id.tv_system_news_content, bean.getContent());
        viewHolder.setText(R.id.tv_system_news_time, DateUtils.getDate_Hm(bean.getCreateTime() + ""));
    }
}

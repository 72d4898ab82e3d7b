/*
 * Binds each message-detail row of a load-more list: the message content, and its creation time
 * formatted by DateUtils.getStandardDate.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.news.model.MessageDetailBean;

import java.util.List;

public class MessageDetailAdapter extends BaseLoadMoreHeaderAdapter<MessageDetailBean> {
    public MessageDetailAdapter(Context context, RecyclerView mRecycleView, List<MessageDetailBean> mList, int layoutId) {
        super(context, mRecycleView, mList, layoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, MessageDetailBean items) {
        // Other holder types from the base adapter get no binding.
        if (holder instanceof BaseViewHolder){
            ((BaseViewHolder) holder).setText(R.id.tv_message, items.getContent());
            ((BaseViewHolder) holder).setText(R.id.tv_news_time, DateUtils.getStandardDate(items.getCreateTime()));
        }
    }
}

/*
 * Shows order-tracking messages as a timeline. Each row shows the message text and its creation
 * time as "MM-dd HH:mm". The row at position 0 is drawn in the app's main color with a yellow
 * marker, and the rest are gray. The connector view below each marker is hidden on the last row.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.news.model.MessageDetailBean;

import java.util.List;

public class OrderTrackAdapter extends BaseLoadMoreHeaderAdapter<MessageDetailBean> {

    /**
     * Passes the context, RecyclerView, data list and header layout id to the base class
     * unchanged.
     */
    public OrderTrackAdapter(Context mContext, RecyclerView recyclerView, List<MessageDetailBean> dataList, int headerLayoutId) {
        super(mContext, recyclerView, dataList, headerLayoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, int position, MessageDetailBean messageDetailBean) {
        // Holders other than BaseViewHolder are left as they are.
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }

        ((BaseViewHolder) holder).setText(R.id.tv_title, messageDetailBean.getContent());
        ((BaseViewHolder)holder).setText(R.id.tv_createdtime, DateUtils.dateFormat("MM-dd HH:mm", messageDetailBean.getCreateTime() + ""));
        // Marker image and connector view, restyled on every bind.
        ImageView iv_order_track = (ImageView)((BaseViewHolder) holder).getView(R.id.iv_order_track);
        View view = ((BaseViewHolder) holder).getView(R.id.view);
        // Each branch sets both text colors, the marker and the connector color, so a recycled
        // view never keeps the other branch's style.
        if(position == 0){
            ((BaseViewHolder) holder).setTextColor(R.id.tv_title,context.getResources().getColor(R.color.app_main_color));
            ((BaseViewHolder) holder).setTextColor(R.id.tv_createdtime,context.getResources().getColor(R.color.app_main_color));
            iv_order_track.setImageResource(R.mipmap.order_track_yellow);
            view.setBackgroundColor(context.getResources().getColor(R.color.app_main_color));
        }else {
            iv_order_track.setImageResource(R.mipmap.order_track_gray);
            ((BaseViewHolder) holder).setTextColor(R.id.tv_title,Color.parseColor("#aaaaaa"));
            ((BaseViewHolder) holder).setTextColor(R.id.tv_createdtime,context.getResources().getColor(R.color.gray_text));
            view.setBackgroundColor(context.getResources().getColor(R.color.app_line_color));
        }
        // With 3 messages, row 2 hides its connector. INVISIBLE keeps its space, so row heights
        // stay the same. Other rows set it visible again for recycled views.
        if(position == getData().size() - 1){
            view.setVisibility(View.INVISIBLE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }
}

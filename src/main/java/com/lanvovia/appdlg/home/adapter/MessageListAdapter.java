/*
 * Binds each notification row in a load-more list: the title (or a default system-notification
 * label when empty), the message text, a formatted time, a red dot and text colours. A tap on the
 * row is passed to the item click listener with the row's position. Items with an empty message id
 * get isread set to 0 during binding, which changes the bean in the list.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.common.utils.DateUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.news.model.MsglistBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseLoadMoreHeaderAdapter<MsglistBean> {

    public MessageListAdapter(Context context, RecyclerView mRecycleView, List<MsglistBean> mList, int layoutId) {
        super(context, mRecycleView, mList, layoutId);
    }

    private onSwipeListener mOnSwipeListener;


    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }


    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, final int position, final MsglistBean items) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setText(R.id.tv_name, TextUtils.isEmpty(items.getTitle()) ? "系统通知" : items.getTitle());
            ((BaseViewHolder) holder).setText(R.id.tv_message, items.getMsg());
            try {
                // Parses ctime as yyyy-MM-dd HH:mm:ss and shows it through
                // DateUtils.getMessageDate. A null or differently shaped value throws and falls to
                // the catch branch.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(items.getCtime());
                ((BaseViewHolder) holder).setText(R.id.tv_data, DateUtils.getMessageDate(date.getTime()));
            } catch (Exception e) {
                // The fallback shows the raw ctime with each hyphen replaced by a dot. An empty
                // ctime leaves the time view as the recycled holder had it.
                if (!TextUtils.isEmpty(items.getCtime())) {
                    ((BaseViewHolder) holder).setText(R.id.tv_data, items.getCtime().replaceAll("-", "."));
                }
            }

            ((BaseViewHolder) holder).setOnClickListener(R.id.ll_message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until an item click listener is set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(((BaseViewHolder) holder).getView(R.id.ll_message), position);
                    }
                }
            });
            // Rows without a message id count as isread 0, so they never show the red dot and get
            // the lighter grey text.
            if (TextUtils.isEmpty(items.getMsgid())) {
                items.setIsread(0);
            }
            // isread 1 shows the red dot with darker text: #333333 for the name, #666666 for time
            // and body. Any other value hides the dot and greys all three texts with #999999.
            if (items.getIsread() == 1) {
                ((BaseViewHolder) holder).setVisible(R.id.iv_red_point, true);
                int color = Color.parseColor("#666666");
                ((BaseViewHolder) holder).setTextColor(R.id.tv_name, Color.parseColor("#333333"));
                ((BaseViewHolder) holder).setTextColor(R.id.tv_data, color);
                ((BaseViewHolder) holder).setTextColor(R.id.tv_message, color);
            } else {
                ((BaseViewHolder) holder).setVisible(R.id.iv_red_point, false);
                int cColor = Color.parseColor("#999999");
                ((BaseViewHolder) holder).setTextColor(R.id.tv_name, cColor);
                ((BaseViewHolder) holder).setTextColor(R.id.tv_data, cColor);
                ((BaseViewHolder) holder).setTextColor(R.id.tv_message, cColor);
            }

        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public interface onSwipeListener {
        /**
         * Receives the position of the row to delete.
         */
        void onDel(int pos);
    }
}

/*
 * Binds a popup list of named button options, drawing a divider under every row except the last
 * and passing a tapped option and its position to the registered listener. The listener must be
 * set before a row is tapped, as the tap handler calls it directly.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;

import java.util.List;

public class PopuplistAdapter extends BaseLoadMoreHeaderAdapter<MyOddSendListBean.ButtonDictBean.OnlineBean> {
    private OnButtonClickListener mOnButtonClickListener;
    public PopuplistAdapter(Context context, RecyclerView recyclerView, List<MyOddSendListBean.ButtonDictBean.OnlineBean> datas, int headerCount) {
        super(context, recyclerView, datas, headerCount);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, final int position, final MyOddSendListBean.ButtonDictBean.OnlineBean listBean) {
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }

        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setText(R.id.tv_pop_myodd, listBean.getName());
        // Compares with the data size, so the divider hides on the last data row regardless of any
        // header count.
        if (position==mDatas.size()-1){
            baseViewHolder.setVisible(R.id.v_line,false);
        }else{
           baseViewHolder.setVisible(R.id.v_line,true);
        }
         baseViewHolder.setOnClickListener(R.id.tv_pop_myodd, new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 mOnButtonClickListener.onButtonClick(listBean,position);
             }
         });
    }
   public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
        this.mOnButtonClickListener=onButtonClickListener;
   }
    public interface OnButtonClickListener {
        void onButtonClick(MyOddSendListBean.ButtonDictBean.OnlineBean button,int position);
    }
}

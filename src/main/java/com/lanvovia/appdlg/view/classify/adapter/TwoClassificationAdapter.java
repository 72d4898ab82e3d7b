/*
 * Adapter for the right list of second-level items. Each row shows the item's name, and when the
 * item's selected flag is 1, it also shows the icon_select image on the right. ClassificationView
 * reads and changes the beans through getData and then calls notifyDataSetChanged to redraw. Taps
 * are passed by position to a single listener.
 */
package com.lanvovia.appdlg.view.classify.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class TwoClassificationAdapter extends RecyclerView.Adapter {
    /**
     * 数据
     */
    private List<ClassifyBean> mDdata = new ArrayList<>();
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Keeps the given list object itself, so it stays the same list that updateData later clears
     * and refills.
     */
    public TwoClassificationAdapter(List<ClassifyBean> ddata , Context context) {
        this.mDdata = ddata;
        this.mContext = context;
    }


    /**
     * 获取数据
     */
    public List<ClassifyBean> getData(){
        // Returns the live list; ClassificationView flips selected flags on these beans directly.
        return mDdata;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classifation_two, null);
        return new Holder(view);
    }


    class Holder extends RecyclerView.ViewHolder {

        TextView tv_two_name;

        public Holder(View inflate) {
            super(inflate);
           tv_two_name = (TextView) inflate.findViewById(R.id.tv_two_name);
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // setCompoundDrawables draws using the drawable's current bounds, so they are set to its
        // minimum size first; the drawable is loaded again on every bind.
        Drawable drawable= mContext.getResources().getDrawable(R.mipmap.icon_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        final Holder baseHolder = (Holder)holder;

        // The third slot is the right-hand side; any selected value other than 1 shows no icon.
        baseHolder.tv_two_name.setCompoundDrawables(null,null,mDdata.get(position).getSelected()== 1? drawable: null,null);
        baseHolder.tv_two_name.setText(mDdata.get(position).getCname());

        baseHolder.tv_two_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener)
                    onItemClickListener.onItemClickListener(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDdata.size();
    }

    /**
     * 更新数据
     */
    public void updateData(List<ClassifyBean> data){
        // Clears first, so it must be given a list other than its own; the copy shares its bean
        // objects with the caller's list.
        mDdata.clear();
        mDdata.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 点击回调
     */
    private ItemClickListener onItemClickListener ;
    public void setOnClickListener(ItemClickListener onClickListener)
    {
        this.onItemClickListener = onClickListener;
    }

    public interface ItemClickListener
    {
        public void onItemClickListener(int position);
    }



}

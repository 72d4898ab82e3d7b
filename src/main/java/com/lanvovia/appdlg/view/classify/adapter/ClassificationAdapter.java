/*
 * Adapter for the left list of first-level categories. Each row shows the category name, gets a
 * white background when it is at selectPosition and a grey one otherwise, and has yellow text when
 * the category's selectCount is above zero. Taps are passed by position to a single listener,
 * which the view uses to move the highlight and load the category's children.
 */
package com.lanvovia.appdlg.view.classify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.ClassifyBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类适配器
 */
public class ClassificationAdapter extends RecyclerView.Adapter {
    /**
     * 数据
     */
    private List<ClassifyBaseBean> mDdata = new ArrayList<>();
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 选中位置
     */
    private int selectPosition = 0;

    /**
     * Redraws every row so that both the old and the new highlighted row update.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Keeps the given list object itself, so updateData later clears and refills that same list.
     */
    public ClassificationAdapter(List<ClassifyBaseBean> ddata, Context context) {
        this.mDdata = ddata;
        this.mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, the layout parameters on the item's root view are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classifation_first, null);
        return new Holder(view);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_firt_name;

        public Holder(View inflate) {
            super(inflate);
            tv_firt_name = (TextView) inflate.findViewById(R.id.tv_firt_name);
        }
    }


    /**
     * Clears before copying, so passing this adapter's own list would leave it empty; the copy
     * holds the same bean objects as the argument.
     */
    public void updateData(List<ClassifyBaseBean> data) {
        mDdata.clear();
        mDdata.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder baseHolder = (Holder) holder;
        baseHolder.tv_firt_name.setBackgroundColor(selectPosition == position ? mContext.getResources().getColor(R.color.inc_white) : mContext.getResources().getColor(R.color.color_eeeeee));
        baseHolder.tv_firt_name.setText(mDdata.get(position).getCname());
        // 有选中项时显示黄色
        baseHolder.tv_firt_name.setTextColor(mDdata.get(position).getSelectCount() > 0 ? mContext.getResources().getColor(R.color.color_yellow) : mContext.getResources().getColor(R.color.inc_black_text));

        // The position is captured at bind time; every change made through this adapter calls
        // notifyDataSetChanged, so rows are rebound with current positions.
        baseHolder.tv_firt_name.setOnClickListener(new View.OnClickListener() {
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

    private ItemClickListener onItemClickListener;

    public void setOnClickListener(ItemClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    public interface ItemClickListener {
        public void onItemClickListener(int position);
    }
}

/*
 * Binds each DictionaryBean name into a row and shows the check icon on rows whose dataName equals
 * the natureName given at construction. setData swaps the whole list and redraws every row.
 */
package com.lanvovia.appdlg.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.DictionaryBean;

import java.util.List;

/**
 * 企业性质列表：每行一个性质名称，与打开页面时传入的当前性质相同的一行打勾
 */
public class IncNatureAdapter extends BaseLoadMoreHeaderAdapter<DictionaryBean> {

    /**
     * Fixed at construction; null or empty shows no check, and rows sharing this name are all
     * checked.
     */
    private String natureName;// 当前选中的企业性质

    public IncNatureAdapter(Context mContext, RecyclerView mRecyclerView, List<DictionaryBean> mDatas, int layoutId, String natureName) {
        super(mContext, mRecyclerView, mDatas, layoutId);
        this.natureName = natureName;
    }

    /**
     * 换成新的列表并刷新
     */
    public void setData(List<DictionaryBean> data) {
        // The adapter keeps the caller's list itself, so later changes to that list appear after
        // the next notify.
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, int position, DictionaryBean bean) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        viewHolder.setText(R.id.tv_nature_name, bean.getDataName());
        // Visibility is set on every bind, so a recycled row does not keep an earlier check.
        viewHolder.setVisible(R.id.iv_nature_select, !TextUtils.isEmpty(natureName) && natureName.equals(bean.getDataName()));
    }
}

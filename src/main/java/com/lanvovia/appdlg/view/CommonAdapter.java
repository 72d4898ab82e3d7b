/*
 * Base adapter for ListView and GridView over a list supplied by the caller. The count and the
 * items come straight from that list, and the item id is the position. getView gets a ViewHolder
 * for mLayoutId from convertView, lets the subclass fill it through convert, and returns the
 * holder's root view.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView通用适配器：每行用同一个布局，子类在convert里绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * The caller's list object is kept as passed, not copied. A null list gives a count of 0.
     */
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Not checked for null; the list only asks for positions below getCount, which is 0 for a
        // null list.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        // convert runs every time a row is shown, including for recycled views.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, T item);
}

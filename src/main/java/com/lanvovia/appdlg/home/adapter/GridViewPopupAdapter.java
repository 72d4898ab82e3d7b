/*
 * A generic ListAdapter for a grid in a popup, which holds a list and hands every view creation to
 * a caller-supplied callback. Item ids are not distinct, and the callback receives the whole list
 * so it can pick its own item.
 */
package com.lanvovia.appdlg.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class GridViewPopupAdapter<T> extends BaseAdapter {

    private List<T> data;
    private IListViewPopupAdapter<T> iAdapter;

    public GridViewPopupAdapter(List<T> data, IListViewPopupAdapter<T> iAdapter) {


        this.data = data;
        this.iAdapter = iAdapter;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A missing callback is only detected when the first view is requested, not at
        // construction.
        if (iAdapter != null) {
            return iAdapter.getView(position, convertView, parent, data);
        } else {
            throw new IllegalArgumentException("IListViewPopupAdapter不能为空");
        }
    }

    /**
     * Implementations build or recycle the cell for the given position from the full data list.
     */
    public interface IListViewPopupAdapter<T> {
        View getView(int position, View convertView, ViewGroup parent, List<T> data);
    }
}

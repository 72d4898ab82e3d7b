/*
 * Inflates a row layout once, stores itself as the row view's tag and caches child views by id. An
 * adapter that reuses a row gets the same holder back and skips repeated findViewById calls.
 */
package com.lanvovia.appdlg.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdapter的行视图持有者，按id缓存查找过的子View
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag to find the holder again when the row is recycled.
        mConvertView.setTag(this);
    }

    /**
     * 复用convertView上的ViewHolder，没有时新建
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // layoutId is ignored here. A recycled row must come from the same layout and must have
        // been created by this class, or the cast fails or the wrong views are found.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // The first lookup of an id searches the row, and later lookups come from the cache.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails where the result is used, not here.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        // Expects the id to refer to a TextView.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}

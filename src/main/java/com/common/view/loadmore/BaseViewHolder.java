package com.common.view.loadmore;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for the adapters in this package. Child views are looked up once by id and kept, so
 * a recycled row does not search its tree again.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public View mItemView;
    private SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        mViews = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    /**
     * Callers pass either a string resource (R.string.volunteers) or a number to show (an unread
     * count of 99). Resource ids carry their package in the top byte, so an int with a non-zero top
     * byte is tried as a resource and any other is taken as the number itself. If no resource has
     * that id, the number itself is shown.
     */
    public void setText(int viewId, int text) {
        TextView tv = getView(viewId);
        if ((text >>> 24) != 0) {
            try {
                tv.setText(text);
            } catch (Resources.NotFoundException e) {
                tv.setText(String.valueOf(text));
            }
        } else {
            tv.setText(String.valueOf(text));
        }
    }

    public void setText(int viewId, CharSequence text, TextView.BufferType type) {
        TextView tv = getView(viewId);
        tv.setText(text, type);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Like setVisible, but false keeps the view's space (INVISIBLE).
     */
    public void setVisible_INVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }

    public void setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}

// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout.TagAdapter): makes the tag views
// of a TagFlowLayout from a list. The code also gives a minimum count: the layout then asks for at
// least that many tags, with a null item past the end of the list (so an empty list can still show
// one "add" tag).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> datas;
    private final int minCount;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this(datas, 0);
    }

    public TagAdapter(List<T> datas, int minCount) {
        this.datas = datas;
        this.minCount = minCount;
    }

    public int getCount() {
        return Math.max(datas == null ? 0 : datas.size(), minCount);
    }

    public T getItem(int position) {
        return datas != null && position < datas.size() ? datas.get(position) : null;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Tells the layout to make its tags again from the list. */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /** Shows another list. */
    public void updateData(List<T> datas) {
        this.datas = datas;
        notifyDataChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }
}

package com.common.recyclerViewUtils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row clicks of a CommonAdapter; o is the row's item.
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, Object o, int position);

    /**
     * @return true when the long click was handled
     */
    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}

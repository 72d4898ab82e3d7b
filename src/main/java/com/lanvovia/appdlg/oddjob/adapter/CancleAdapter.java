/*
 * Single-choice list of dictionary entries. position holds the chosen row index, and convert ticks
 * only that row's checkbox. setSeleted changes the choice and redraws every row, so the old tick
 * clears. Callers read the choice back with getSeletetPosition, or its data code with getCodeData.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.home.model.DictionaryBean;

import java.util.List;

public class CancleAdapter extends BaseLoadMoreHeaderAdapter<DictionaryBean> {
    /**
     * -1 means nothing is chosen, so no row matches in convert.
     */
    private int position = -1;
    public CancleAdapter(Context context, RecyclerView recyclerView, List<DictionaryBean> datas, int itemLayoutId) {
        super(context, recyclerView, datas, itemLayoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, final int pos, final DictionaryBean item) {
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder mHolder = (BaseViewHolder) holder;
            mHolder.setText(R.id.name_text,item.getDataName());
            CheckBox checkBox = (CheckBox) mHolder.getView(R.id.checkbox);
            // The checkbox ignores taps; its state only follows position, which changes through
            // setSeleted.
            checkBox.setClickable(false);
            if (position == pos){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
        }

    }

    public void setSeleted(int position){
        this.position = position;
        // Rebinds all rows so both the newly chosen row and the previously chosen one update.
        notifyDataSetChanged();
    }

    public int getSeletetPosition(){
        return this.position;
    }

    /**
     * Needs a chosen row: while position is still -1 the lookup has no valid index.
     */
    public String getCodeData(){
        return mDatas.get(position).getDataCode();
    }
}

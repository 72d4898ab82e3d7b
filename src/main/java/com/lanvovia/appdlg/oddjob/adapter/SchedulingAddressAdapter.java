/*
 * Shows up to three scheduling addresses as selectable chips, plus a trailing "add" cell while
 * there is room. getView picks a look by position: the slot just past the data shows only the add
 * text, whose tap goes to the onBtnClick receiver. Real entries show the address text and, except
 * for the first entry, a delete icon. Selecting or deleting changes the shared data list in place,
 * then calls notifyDataSetChanged so every row is rebound from it.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.view.CommonAdapter;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.ServiceMode;

import java.util.List;

public class SchedulingAddressAdapter extends CommonAdapter<ServiceMode> {
    public SchedulingAddressAdapter(Context context, List<ServiceMode> list) {
        super(context, list);
    }
    /**
     * For example, 2 addresses give a count of 3 with position 2 as the add slot; at 3 addresses
     * the count stays 3 and no add slot appears.
     */
    @Override
    public int getCount() {
        // one extra "add" slot while fewer than 3 addresses exist
        return datas.size() < 3 ? datas.size() + 1 : datas.size();
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scheduling_address, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Position equal to the data size is reachable only while fewer than three entries exist,
        // because getCount adds the extra slot just then.
        if(position == datas.size()){
            holder.tv_address_add.setVisibility(View.VISIBLE);
            holder.tv_address.setVisibility(View.GONE);
            holder.iv_delete.setVisibility(View.GONE);
            holder.tv_address_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(btnClick != null){
                        btnClick.gotoAddress();
                    }
                }
            });
        }else {
            // The first address cannot be deleted from here, so its delete icon stays hidden.
            if(position == 0){
                holder.iv_delete.setVisibility(View.GONE);
            }else {
                holder.iv_delete.setVisibility(View.VISIBLE);
            }
            holder.tv_address.setVisibility(View.VISIBLE);
            holder.tv_address_add.setVisibility(View.GONE);
            ServiceMode serviceMode = datas.get(position);
            holder.tv_address.setText(serviceMode.getValue());
            // Both text colour and background are set on every bind, so a recycled row never keeps
            // the look of an earlier checked entry.
            if(serviceMode.isChecked()) {
                holder.tv_address.setTextColor(context.getResources().getColor(R.color.app_button_middle));
                holder.tv_address.setBackgroundResource(R.drawable.bg_scheduling_orange);
            }else {
                holder.tv_address.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tv_address.setBackgroundResource(R.drawable.bg_scheduling_gray);
            }
            holder.tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Marks only the tapped entry as checked and clears all others, keeping at
                        // most one selection; the redraw then recolours every chip.
                        for (int i = 0; i < datas.size(); i++) {
                            if(position == i){
                                datas.get(i).setChecked(true);
                            }else {
                                datas.get(i).setChecked(false);
                            }
                        }
                    notifyDataSetChanged();
                }
            });
            holder.iv_delete.setTag(position);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time; the following redraw rebinds
                    // each row, so listeners get current positions.
                    datas.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }
    /**
     * Optional receiver for taps on the add slot; while null, those taps do nothing.
     */
    private onBtnClick btnClick;

    public void setBtnClick(onBtnClick btnClick) {
        this.btnClick = btnClick;
    }
    public interface onBtnClick {
        public void gotoAddress();
    }
    /**
     * 通过ViewHolder来缓存一些id资源，避免每次都在getView进行id查找，优化性能
     */
    class MyViewHolder {

        public MyViewHolder(View view) {
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_address_add = (TextView) view.findViewById(R.id.tv_address_add);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        }

        TextView  tv_address,tv_address_add;
        ImageView iv_delete;
    }

}

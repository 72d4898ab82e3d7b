/*
 * Lists the user's service addresses, one AddrlistBean per row, with an optional bracketed tag, a
 * check icon on the selected entry, the work address and the full region-and-detail address.
 * getView reuses recycled rows through the ViewHolder kept in the view tag and rebinds every view
 * from data on each call. Three click targets (delete, edit and the row itself) forward that row's
 * bean to the single onSwipeListener registered with setOnDelListener, as onDel, onSave and
 * onItem.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.AddrlistBean;

import java.util.List;

public class ZoneListAdapter extends BaseAdapter {
    public Context mContext;
    private List<AddrlistBean> data;
    private onSwipeListener mOnSwipeListener;

    public ZoneListAdapter(Context mContext, List<AddrlistBean> data) {
        super();
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public AddrlistBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows take their cached
        // holder from the tag.
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_service_zone, null);
            holder=new ViewHolder();
            holder.zone_name= ((TextView) convertView.findViewById(R.id.zone_name));
            holder.iv_icon= ((ImageView) convertView.findViewById(R.id.iv_icon));
            holder.tv_address_name= ((TextView) convertView.findViewById(R.id.tv_address_name));
            holder.tv_address_detail= ((TextView) convertView.findViewById(R.id.tv_address_detail));
            holder.btnDelete= ((Button) convertView.findViewById(R.id.btnDelete));
            holder.iv_edit= ((ImageView) convertView.findViewById(R.id.iv_edit));
            holder.ll_zone= ((LinearLayout) convertView.findViewById(R.id.ll_zone));
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        final AddrlistBean addrlistBean = data.get(position);
        // A tag such as "home" is shown as "[home]"; an empty or null tag hides the label.
        if (!TextUtils.isEmpty(addrlistBean.getTag())) {
            holder.zone_name.setVisibility(View.VISIBLE);
            holder.zone_name.setText("[" + addrlistBean.getTag() + "]");
        } else {
            holder.zone_name.setVisibility(View.GONE);
        }
        // The icon marks the entry whose bean reports checked, and both branches are set because
        // rows are recycled.
        if (addrlistBean.isChecked()) {
            holder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_icon.setVisibility(View.GONE);
        }
        holder.tv_address_name.setText(addrlistBean.getWork_address());
        // Region parts and the detail address are joined with no separator. Java string
        // concatenation turns any null part into the text "null".
        holder.tv_address_detail.setText(addrlistBean.getProvince_name() + addrlistBean.getCity_name() + addrlistBean.getArea_name() + addrlistBean.getVillage_name() + addrlistBean.getDetail_address());

        // New listeners are attached on every bind, each capturing this row's bean, so a recycled
        // row acts on the item it now shows. With no listener registered, the taps do nothing.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(addrlistBean);
                }
            }
        });
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSave(addrlistBean);
                }
            }
        });

        holder.ll_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(addrlistBean);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private TextView zone_name;
        private ImageView iv_icon;
        private TextView tv_address_name;
        private TextView tv_address_detail;
        private Button btnDelete;
        private ImageView iv_edit;
        private LinearLayout ll_zone;
    }

    public interface onSwipeListener {
        void onDel(AddrlistBean addrlistBean);

        void onItem(AddrlistBean item);

        void onSave(AddrlistBean addrlistBean);

    }

    /**
     * One listener receives all three callbacks (delete, edit and row tap), despite this setter's
     * name. Passing null turns every one of them off.
     */
    public void setOnDelListener(onSwipeListener onDelListener) {
        this.mOnSwipeListener = onDelListener;
    }
}

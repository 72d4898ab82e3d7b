/*
 * Binds a list of BindPyBean payment methods to ListView rows, each with an icon, a label and a
 * check box for the ALIPAY, WXPAY or ZJPAY bind type. getView inflates or recycles a row, fills it
 * by bind type, then rewires the row's check box. The boxes act as a single-choice group: checking
 * one unchecks every box collected in checkBoxes, stores the row's type in checkedType and passes
 * that type to CheckBoxChangeListener.change. The selection is held in checkedType rather than in
 * a box, so a recycled row is re-checked only when its type matches.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.BindPyBean;

import java.util.ArrayList;
import java.util.List;

public class BankRechargeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list, which is kept by reference, not copied; getCount,
     * getItem and getView all read it directly.
     */
    private List<BindPyBean> bindBeens = new ArrayList<BindPyBean>();
    /**
     * getView appends the check box of each selectable row here; the check listener walks this
     * list to clear the other boxes.
     */
    private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    private Context mContext;
    private String type;
    /**
     * Bind type of the selected row, or null when none is selected; getView checks a row's box
     * only when its type equals this value.
     */
    private String checkedType;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it null.
     */
    private CheckBoxChangeListener listener;

    public BankRechargeAdapter(Context context, List<BindPyBean> bindBeens) {
        this.bindBeens = bindBeens;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public BankRechargeAdapter(Context mContext, List<BindPyBean> bindBeens, CheckBoxChangeListener listener
    ) {
        this.bindBeens = bindBeens;
        this.mContext = mContext;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);

    }


    /**
     * Returns type, which no code in this class assigns.
     */
    public String getType() {
        return type;
    }

    @Override
    public int getCount() {

        return bindBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return bindBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final BindPyBean bindPyBean = bindBeens.get(position);
        // A new row is inflated only when no recycled view is passed in. Its views are looked up
        // once and kept in a ViewHolder stored as the view tag, so reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_bank_recharge, parent, false);
            viewHolder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.tv_bind_name = (TextView) convertView.findViewById(R.id.tv_bind_name);
            viewHolder.img_to_bind = (ImageView) convertView.findViewById(R.id.img_to_bind);
            viewHolder.check_type = (CheckBox) convertView.findViewById(R.id.check_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For ALIPAY, and for WXPAY below, a row looks the same whether or not a name is present:
        // icon, label and a visible check box that joins checkBoxes.
        if (bindBeens.get(position).getBindtype().equals("ALIPAY")) {//支付宝
            if (bindPyBean.getName() != null && !"".equals(bindPyBean.getName())) {
                viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_alipay));
                viewHolder.tv_bind_name.setText("支付宝");

                viewHolder.check_type.setVisibility(View.VISIBLE);
                viewHolder.img_to_bind.setVisibility(View.GONE);
                viewHolder.img_to_bind.setTag(bindPyBean.getBindtype());
                checkBoxes.add(viewHolder.check_type);
            } else {//未绑定
                viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_alipay));
                viewHolder.tv_bind_name.setText("支付宝");
                viewHolder.check_type.setVisibility(View.VISIBLE);
                viewHolder.img_to_bind.setVisibility(View.GONE);
                viewHolder.img_to_bind.setTag(bindPyBean.getBindtype());
                checkBoxes.add(viewHolder.check_type);
            }
        }
        if (bindBeens.get(position).getBindtype().equals("WXPAY")) {//微信支付
            if (bindPyBean.getName() != null && !"".equals(bindPyBean.getName())) {
                viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_weixin));
                viewHolder.tv_bind_name.setText("微信");

                viewHolder.check_type.setVisibility(View.VISIBLE);
                viewHolder.img_to_bind.setVisibility(View.GONE);
                viewHolder.img_to_bind.setTag(bindPyBean.getBindtype());
                checkBoxes.add(viewHolder.check_type);
            } else {//未绑定
                viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_weixin));
                viewHolder.tv_bind_name.setText("微信");
                viewHolder.check_type.setVisibility(View.VISIBLE);
                viewHolder.img_to_bind.setVisibility(View.GONE);
                viewHolder.img_to_bind.setTag(bindPyBean.getBindtype());
                checkBoxes.add(viewHolder.check_type);
            }
        }
        // Only ZJPAY depends on the name. With one, the row gets a check box like the others.
        // Without one, the box is hidden, img_to_bind is shown and the box is not added to
        // checkBoxes, so that row cannot be chosen.
        if (bindBeens.get(position).getBindtype().equals("ZJPAY")) {//银行卡
            if (bindPyBean.getName() != null && !"".equals(bindPyBean.getName())) {
                viewHolder.tv_bind_name.setText("银行卡");
                viewHolder.check_type.setVisibility(View.VISIBLE);
                viewHolder.img_to_bind.setVisibility(View.GONE);
                viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.yiwangtong));

                checkBoxes.add(viewHolder.check_type);
            } else {//未绑定
                viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_ka));
                viewHolder.tv_bind_name.setText("未绑定银行卡");
                viewHolder.check_type.setVisibility(View.GONE);
                viewHolder.img_to_bind.setVisibility(View.VISIBLE);
            }
        }

        final ViewHolder holder = viewHolder;
        // A recycled box still carries the listener of the row it showed before, and setChecked
        // would fire it, changing checkedType and calling change for the wrong row, so the
        // listener is detached first.
        viewHolder.check_type.setOnCheckedChangeListener(null);
        // While checkedType is null this is false, so no row starts checked.
        viewHolder.check_type.setChecked(bindPyBean.getBindtype().equals(checkedType));
        viewHolder.check_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: WXPAY is selected and ALIPAY is tapped. Unchecking the WXPAY box in the
                // loop fires its listener, which clears checkedType. The tapped box is also
                // unchecked and then re-checked without recursing, because a CompoundButton does
                // not broadcast a change made inside its own listener. checkedType then becomes
                // ALIPAY and change("ALIPAY") is called.
                if (isChecked) {
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        CheckBox checkBox = checkBoxes.get(i);
                        checkBox.setChecked(false);
                    }
                    holder.check_type.setChecked(true);
                    checkedType = bindPyBean.getBindtype();
                    // Needs a non-null listener, which only the three-argument constructor
                    // supplies.
                    listener.change(bindPyBean.getBindtype());
                } else if (bindPyBean.getBindtype().equals(checkedType)) {
                    checkedType = null;
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView img_icon;
        TextView tv_bind_name;
        ImageView img_to_bind;
        CheckBox check_type;
    }

    /**
     * Receives the bind type of the row that was just checked.
     */
    public interface CheckBoxChangeListener {
        void change(String bindType);
    }

}

/*
 * Binds BindPyBean payment methods (ALIPAY, WXPAY, ZJPAY) to ListView rows showing an icon, a
 * label, a bound or unbound tag, the account name or a masked card number, and a check box. The
 * constructor picks one of two modes. With a CheckBoxChangeListener, bound rows offer a check box
 * and act as a single-choice group. With isHideCheck true, bound rows drop the box and show the
 * bound tag and img_to_bind instead. Unbound rows never show a check box, and the selection lives
 * in checkedType so that recycled rows are re-checked only when their type matches.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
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

public class CashAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BindPyBean> bindBeens = new ArrayList<BindPyBean>();
    private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    private Context mContext;
    private String type;
    private CheckBoxChangeListener listener;
    /**
     * Set only by the second constructor. When true, every check box ends up GONE, because unbound
     * rows always hide theirs and bound rows hide it in this mode.
     */
    private boolean isHideCheck = false;
    /**
     * Bind type last checked, or null before any box has been checked.
     */
    private String checkedType;


    /**
     * Selectable mode: isHideCheck stays false and each check is reported to listener.
     */
    public CashAdapter(Context mContext, List<BindPyBean> bindBeens, CheckBoxChangeListener listener) {
        this.bindBeens = bindBeens;
        this.mContext = mContext;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);

    }

    /**
     * Leaves listener null, so checking a box would reach a missing listener; with isHideCheck
     * true no box is visible to be tapped.
     */
    public CashAdapter(Context mContext, List<BindPyBean> bindBeens, boolean isHideCheck) {
        this.bindBeens = bindBeens;
        this.mContext = mContext;
        this.isHideCheck = isHideCheck;
        inflater = LayoutInflater.from(mContext);

    }


    public String getType() {
        return type;
    }

    @Override
    public int getCount() {

        return bindBeens.size();
    }

    @Override
    public BindPyBean getItem(int position) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated only when no recycled view is passed in; the looked-up views travel with
            // the row through the view tag.
            convertView = inflater.inflate(R.layout.item_cash_bind, parent, false);
            viewHolder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.tv_bind_name = (TextView) convertView.findViewById(R.id.tv_bind_name);
            //是否绑定
            viewHolder.tv_is_bind = (TextView) convertView.findViewById(R.id.tv_is_bind);
            viewHolder.img_to_bind = (ImageView) convertView.findViewById(R.id.img_to_bind);
            viewHolder.card_user_name = (TextView) convertView.findViewById(R.id.card_user_name);
            viewHolder.check_type = (CheckBox) convertView.findViewById(R.id.check_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (bindBeens.get(position).getBindtype().equals("ALIPAY")) {//支付宝
            viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_alipay));
            viewHolder.tv_bind_name.setText("支付宝");
            // The tag carries the raw name, which may be null or empty for an unbound method.
            viewHolder.tv_bind_name.setTag(bindPyBean.getName());
            // TextUtils.isEmpty treats null and "" alike, so both count as unbound.
            if (TextUtils.isEmpty(bindPyBean.getName())) {
                //未绑定
                viewHolder.tv_is_bind.setText("未绑定");
                viewHolder.tv_is_bind.setTextColor(Color.parseColor("#999999"));
                viewHolder.card_user_name.setText("未绑定支付宝");
                viewHolder.tv_is_bind.setVisibility(View.VISIBLE);

                // The "未绑定支付宝" hint shows only in selectable mode; in display mode the 未绑定 tag
                // stands alone.
                viewHolder.card_user_name.setVisibility(isHideCheck ? View.GONE : View.VISIBLE);
                viewHolder.check_type.setVisibility(View.GONE);
                viewHolder.img_to_bind.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_is_bind.setText("已绑定");
                viewHolder.tv_is_bind.setTextColor(Color.parseColor("#ffbe65"));
                viewHolder.card_user_name.setText(bindPyBean.getName());

                viewHolder.card_user_name.setVisibility(View.VISIBLE);
                // tv_is_bind is shown for unbound rows and only in display mode for bound rows.
                viewHolder.tv_is_bind.setVisibility(isHideCheck ? View.VISIBLE : View.GONE);
                // Bound rows join checkBoxes in both modes, though the box is visible only when
                // isHideCheck is false.
                viewHolder.check_type.setVisibility(isHideCheck ? View.GONE : View.VISIBLE);
                viewHolder.img_to_bind.setVisibility(isHideCheck ? View.VISIBLE : View.GONE);
                viewHolder.img_to_bind.setTag(bindPyBean.getBindtype());
                checkBoxes.add(viewHolder.check_type);
            }
        }
        // WXPAY follows the same layout rules as ALIPAY, with its own icon and hint text.
        if (bindBeens.get(position).getBindtype().equals("WXPAY")) {//微信支付
            viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_weixin));
            viewHolder.tv_bind_name.setText("微信");
            viewHolder.tv_bind_name.setTag(bindPyBean.getName());
            if (TextUtils.isEmpty(bindPyBean.getName())) {
                //未绑定
                viewHolder.tv_is_bind.setText("未绑定");
                viewHolder.tv_is_bind.setTextColor(Color.parseColor("#999999"));
                viewHolder.card_user_name.setText("未绑定微信");
                viewHolder.tv_is_bind.setVisibility(View.VISIBLE);

                viewHolder.card_user_name.setVisibility(isHideCheck ? View.GONE : View.VISIBLE);
                viewHolder.check_type.setVisibility(View.GONE);
                viewHolder.img_to_bind.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_is_bind.setText("已绑定");
                viewHolder.tv_is_bind.setTextColor(Color.parseColor("#ffbe65"));
                viewHolder.card_user_name.setText(bindPyBean.getName());

                viewHolder.card_user_name.setVisibility(View.VISIBLE);
                viewHolder.tv_is_bind.setVisibility(isHideCheck ? View.VISIBLE : View.GONE);
                viewHolder.check_type.setVisibility(isHideCheck ? View.GONE : View.VISIBLE);
                viewHolder.img_to_bind.setVisibility(isHideCheck ? View.VISIBLE : View.GONE);
                viewHolder.img_to_bind.setTag(bindPyBean.getBindtype());
                checkBoxes.add(viewHolder.check_type);
            }
        }
        // ZJPAY uses the same rules, but a bound row shows a masked card number instead of the
        // account name.
        if (bindBeens.get(position).getBindtype().equals("ZJPAY")) {//银行卡
            viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_ka));
            viewHolder.tv_bind_name.setText("银行卡");
            viewHolder.tv_bind_name.setTag(bindPyBean.getName());

            if (TextUtils.isEmpty(bindPyBean.getName())) {
                //未绑定
                viewHolder.tv_is_bind.setText("未绑定");
                viewHolder.tv_is_bind.setTextColor(Color.parseColor("#999999"));
                viewHolder.card_user_name.setText("未绑定银行卡");
                viewHolder.tv_is_bind.setVisibility(View.VISIBLE);

                viewHolder.card_user_name.setVisibility(isHideCheck ? View.GONE : View.VISIBLE);
                viewHolder.check_type.setVisibility(View.GONE);
                viewHolder.img_to_bind.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_is_bind.setText("已绑定");
                viewHolder.tv_is_bind.setTextColor(Color.parseColor("#ffbe65"));
                String card = bindPyBean.getCardid();
                // Keeps the first four and the last three characters around nine asterisks:
                // 1234567890123456 gives 1234*********456. getCardid must be non-null and at least
                // four characters long, or substring throws; with four to six characters the kept
                // parts overlap, so 12345 gives 1234*********345.
                String show_card = card.substring(0, 4) + "*********" + card.substring(card.length() - 3, card.length());
                viewHolder.card_user_name.setText(show_card);

                viewHolder.card_user_name.setVisibility(View.VISIBLE);
                viewHolder.tv_is_bind.setVisibility(isHideCheck ? View.VISIBLE : View.GONE);
                viewHolder.check_type.setVisibility(isHideCheck ? View.GONE : View.VISIBLE);
                viewHolder.img_to_bind.setVisibility(isHideCheck ? View.VISIBLE : View.GONE);
                viewHolder.img_to_bind.setTag(bindPyBean.getBindtype());
                checkBoxes.add(viewHolder.check_type);
            }
        }

        final ViewHolder holder = viewHolder;
        // Detached first so that restoring a recycled box's state does not fire the listener of
        // the row it showed before.
        viewHolder.check_type.setOnCheckedChangeListener(null);
        viewHolder.check_type.setChecked(bindPyBean.getBindtype().equals(checkedType));
        viewHolder.check_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking is handled. Unchecking a box leaves checkedType as it was, so it
                // changes only when another box is checked.
                if (isChecked) {
                    // Clearing every collected box first gives single choice. The tapped box is
                    // unchecked too and set back at once without re-entering this listener,
                    // because a CompoundButton does not broadcast changes made inside its own
                    // listener.
                    for (int i = 0; i < checkBoxes.size(); i++) {
                        CheckBox checkBox = checkBoxes.get(i);
                        checkBox.setChecked(false);
                    }
                    holder.check_type.setChecked(true);
                    checkedType = bindPyBean.getBindtype();
                    // Requires the listener supplied by the first constructor.
                    listener.change(bindPyBean.getBindtype());
                }
            }
        });
        return convertView;
    }

    /**
     * Views of one row, looked up once at inflation and reused through the view tag.
     */
    class ViewHolder {
        ImageView img_icon;
        TextView tv_bind_name;
        TextView tv_is_bind;
        ImageView img_to_bind;
        TextView card_user_name;
        CheckBox check_type;
    }

    /**
     * Told the bind type of the row that was just checked.
     */
    public interface CheckBoxChangeListener {
        void change(String bindType);
    }

}

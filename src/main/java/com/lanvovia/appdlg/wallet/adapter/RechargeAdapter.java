/*
 * Lists payment types for a ListView in either recharge or withdrawal mode, chosen once by the
 * constructor flag. getView reuses a recycled row when one is offered, reading its ViewHolder from
 * the view tag. It then fills the icon, the name and an optional tip from the TypeBean at that
 * position. The mode and the bean's bound state decide which of the bound name, the bind button
 * area and the check box are visible.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.TypeBean;

import java.util.List;

/**
 * 充值提现的列表适配器
 */
public class RechargeAdapter extends BaseAdapter{
    private Context context;
    private List<TypeBean> typeBeanList;
    /**
     * Fixed at construction: true applies the recharge rules in getView, false the withdrawal
     * rules.
     */
    private boolean isRecharge;

    public RechargeAdapter(Context context,List<TypeBean> typeBeanList,boolean isR){
        this.context=context;
        this.typeBeanList=typeBeanList;
        this.isRecharge=isR;
    }
    @Override
    public int getCount() {
        // The caller's list is held by reference, so its changes show once the adapter is
        // refreshed.
        return typeBeanList.size();
    }

    @Override
    public TypeBean getItem(int position) {
        return typeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated, and its holder stored in the tag, only when no recycled view is
        // offered. Otherwise the saved holder is read back, so the findViewById lookups run once
        // per row view.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge, parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        TypeBean typeBean=typeBeanList.get(position);
        viewHolder.typeIcon.setBackground(typeBean.getDrawable());
        viewHolder.typeName.setText(typeBean.getName());
        // A null or empty tip hides the tip view; any text shows it.
        if(TextUtils.isEmpty(typeBean.getBindTips())){
            viewHolder.tvAstrictTips.setVisibility(View.GONE);
        }else{
            viewHolder.tvAstrictTips.setVisibility(View.VISIBLE);
            viewHolder.tvAstrictTips.setText(typeBean.getBindTips());
        }
        // In recharge mode the bound name and the bind button area are hidden, and the check box
        // shows the bean's select flag.
        if (isRecharge){//充值
            viewHolder.bindName.setVisibility(View.GONE);
            viewHolder.llBindType.setVisibility(View.GONE);
            viewHolder.checkType.setVisibility(View.VISIBLE);
            viewHolder.checkType.setChecked(typeBean.isSelect());
        }else{
            // In withdrawal mode a bound type shows its bound name and a check box, while an
            // unbound type hides the check box and shows the bind button area. Each branch sets
            // all three views because rows are recycled.
            if (typeBean.isBind()){
                viewHolder.bindName.setVisibility(View.VISIBLE);
                viewHolder.llBindType.setVisibility(View.GONE);
                viewHolder.checkType.setVisibility(View.VISIBLE);
                viewHolder.bindName.setText(typeBean.getBindName());
                viewHolder.checkType.setChecked(typeBean.isSelect());
            }else{
                viewHolder.bindName.setVisibility(View.GONE);
                viewHolder.llBindType.setVisibility(View.VISIBLE);
                viewHolder.checkType.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder{
        private ImageView typeIcon;//支付图标
        private TextView typeName;//支付类型
        private TextView bindName;//绑定名字
        private TextView tvAstrictTips;//提现限制提示
        private CheckBox checkType;//是否选中
        private LinearLayout llBindType;//绑定按钮
        private TextView tvBindType;//绑定按钮

        private ViewHolder(View view){
            typeIcon=view.findViewById(R.id.type_icon);
            typeName=view.findViewById(R.id.type_name);
            bindName=view.findViewById(R.id.bind_name);
            tvAstrictTips=view.findViewById(R.id.tv_astrict_tips);
            checkType=view.findViewById(R.id.check_type);
            llBindType=view.findViewById(R.id.ll_bind_type);
            tvBindType = view.findViewById(R.id.tv_bind_type);
        }
    }
}

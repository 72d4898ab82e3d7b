/*
 * Fills job rows and adds a radio button that allows at most one selected row across the whole
 * list. `selectPosition` is the single shared state. Each bind checks the button only for the row
 * whose position matches it, and each click toggles it and then rebinds every row. Callers read
 * the choice through `getSelectedPosition`, which returns -1 when no row is selected.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.oddjob.model.InviteJobListBean;

import java.util.List;

public class NeedAdaper extends BaseLoadMoreHeaderAdapter<InviteJobListBean.ListBean> {

    /**
     * Holds the position of the chosen row as passed to `convert`, or -1 when nothing is chosen.
     */
    private int selectPosition = -1;

    public NeedAdaper(Context context, RecyclerView recyclerView, List<InviteJobListBean.ListBean> datas, int layoutId) {
        super(context, recyclerView, datas, layoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, final int position, InviteJobListBean.ListBean bean) {
        if (holder instanceof BaseViewHolder) {
            final BaseViewHolder viewHolder = (BaseViewHolder) holder;
            final RadioButton checkBox = (RadioButton)viewHolder.getView(R.id.boss_order_checkbox);
            TextView textprice = (TextView)viewHolder.getView(R.id.boss_order_price);
            TextView textType = (TextView)viewHolder.getView(R.id.boss_order_type);
            TextView textName = (TextView)viewHolder.getView(R.id.boss_order_name);
            TextView textTime = (TextView)viewHolder.getView(R.id.boss_order_time);

            textName.setText(bean.getTask_title());//标题
            textType.setText(bean.getPost_type_name());//类型
            //薪酬
            textprice.setText("");

            if (VolunteerUtils.isVolunteer(bean.getPost_type())) {
                textprice.setText(R.string.volunteers);
            } else if (!TextUtils.isEmpty(bean.getCost_accounting_type())) {
                // Types "1" and "3" show wage and wage unit, while "2" shows commission and its
                // unit. Any other value leaves the price text empty.
                switch (bean.getCost_accounting_type()) {
                    case "1":
                        textprice.setText(bean.getPrice_wage() + bean.getJob_meter_unit_wage_name());
                        break;
                    case "2":
                        textprice.setText(bean.getPrice_commission() + bean.getJob_meter_unit_commission_name());
                        break;
                    case "3":
                        textprice.setText(bean.getPrice_wage() + bean.getJob_meter_unit_wage_name());
                        break;
                }
            }

            // With at least one job time slot, the text is the start date with "-" replaced by "."
            // plus the first slot's start and end time. Later slots are not shown. Without slots,
            // the text is a start–end date range, but only when both dates are non-empty;
            // otherwise it stays empty.
            String strTime = "";
            //时间单元
            if(bean.getJob_time()!=null && bean.getJob_time().size()>0){
                strTime = (TextUtils.isEmpty(bean.getStart_date())?"":bean.getStart_date().replaceAll("-", ".")) + " "+bean.getJob_time().get(0).getStart_time() + "-" + bean.getJob_time().get(0).getEnd_time();
            }else{
                if (!TextUtils.isEmpty(bean.getStart_date()) && !TextUtils.isEmpty(bean.getEnd_date())) {
                    strTime = bean.getStart_date().replaceAll("-", ".") + " - " + bean.getEnd_date().replaceAll("-", ".");
                }
            }

            textTime.setText(strTime);


            // A final copy of the position is captured for the click listener created below.
            final int scopsPosition = position;
            // The button is unchecked before the comparison because row views are reused. A
            // recycled row would otherwise show a stale check.
            checkBox.setChecked(false);
            if (selectPosition == scopsPosition) {
                checkBox.setChecked(true);
            }

            // Clicking the selected row clears the selection, and clicking any other row moves it
            // there. `notifyDataSetChanged` rebinds all rows, so the previously checked button is
            // reset by the uncheck-then-compare step above.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectPosition == scopsPosition) {
                        selectPosition = -1;
                    } else {
                        selectPosition = scopsPosition;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Returns -1 when no row is selected.
     */
    public int getSelectedPosition() {
        return selectPosition;
    }

}

/*
 * Turns a list of service-hire message entries into rows of the item_service_order_manager layout,
 * reusing inflated rows through a ViewHolder kept in each row's tag. getView fills the title,
 * mode, time range, address and price from the entry's content object, sets a status text from the
 * entry itself, and loads the entry's buttons into a NewOrderButtonView. Clicks on that button
 * view go outward through the onButtOnClick listener set by setButtOnClick, together with that
 * row's entry.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderItemBean;
import com.lanvovia.data.oddjob.model.MyEmployServiceMessageListBean;

import java.util.List;

public class ServiceHireMessageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept as passed in; a null list makes getCount report 0 rows, while getItem and getView index
     * it directly.
     */
    private List<MyEmployServiceMessageListBean.ListBean> orderItemBeen;
    public ServiceHireMessageAdapter(Context mContext,List<MyEmployServiceMessageListBean.ListBean> orderItemBeen){
        this.mContext=mContext;
        this.orderItemBeen=orderItemBeen;
    }
    @Override
    public int getCount() {
        return orderItemBeen!=null?orderItemBeen.size():0;
    }

    @Override
    public MyEmployServiceMessageListBean.ListBean getItem(int position) {
        return orderItemBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the host has none to recycle; its holder is stored as the
        // tag, so a recycled row hands back the same holder and its views are looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_order_manager, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyEmployServiceMessageListBean.ListBean itemBean = orderItemBeen.get(position);
        if(itemBean!=null){
            if(itemBean.getContent()!=null){
                holder.tv_name.setText(itemBean.getContent().getService_title());
                holder.tv_service_mode.setText(itemBean.getContent().getService_mode_name());
                // Only the first job_time entry is used: a date interval text D and a first entry
                // running from S to E give "D S - E"; with no entries only D is shown.
                if(itemBean.getContent().getJob_time()!=null&&itemBean.getContent().getJob_time().size()>0){
                    holder.tv_service_time.setText(StringUtils.dateIntervalManage(itemBean.getContent().getStart_date(),itemBean.getContent().getEnd_date())+" "+itemBean.getContent().getJob_time().get(0).getStart_time()+" - "+itemBean.getContent().getJob_time().get(0).getEnd_time());
                }else{
                    holder.tv_service_time.setText(StringUtils.dateIntervalManage(itemBean.getContent().getStart_date(),itemBean.getContent().getEnd_date()));
                }
                holder.tv_work_address.setText(itemBean.getContent().getService_address());
                // Mode 3 hides the address and any other mode shows it; both branches set
                // visibility, so a recycled row never keeps the earlier row's state.
                if(itemBean.getContent().getService_mode()==3){
                    holder.tv_work_address.setVisibility(View.GONE);
                }else{
                    holder.tv_work_address.setVisibility(View.VISIBLE);
                }
                holder.ll_price.setVisibility(View.VISIBLE);
                // Charge and unit name are joined with no separator, so a charge of 50 is followed
                // directly by the unit name text.
                holder.price.setText(itemBean.getContent().getService_charge()+itemBean.getContent().getService_charge_meter_unit_name());
            }
            holder.statusText.setText(itemBean.getStatustext());
            if (itemBean != null && itemBean.getButtons() != null) {
                holder.order_btn.setVisibility(View.VISIBLE);
                holder.order_btn.setButtonParam(70, 25, 10);
                holder.order_btn.setMainButtonRight(true);
                holder.order_btn.setButtonListData(itemBean.getButtons());
                holder.order_btn.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                    @Override
                    public void buttonOnClick(ButtonsBean buttonBean) {
                        // The adapter's listener is read at click time rather than bind time, so
                        // one set after the rows are drawn still gets their clicks; with none set
                        // the click is dropped.
                        if (buttOnClick != null) {
                            buttOnClick.buttonOnClick(buttonBean, itemBean);
                        }
                    }

                    // Clicks of this kind are not forwarded.
                    @Override
                    public void buttOnClick(ButtonBean buttonBeanMain) {

                    }

                    @Override
                    public void assistButtOnClick(AssistButtonBean assistButtonBean, ActionButtonsBean actionButtonsBean) {

                    }
                });
            } else {
                holder.order_btn.setButtonClickListener(null);
                holder.order_btn.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Holds a row's child views; the constructor hides rela_user_icon once, and getView never
     * shows it again.
     */
    static class ViewHolder {
        private TextView tv_name;
        private TextView tv_service_mode;
        private TextView tv_service_time;
        private TextView tv_work_address;
        private RelativeLayout rela_user_icon;
        private NewOrderButtonView order_btn;
        private LinearLayout ll_price,ll_all_price;
        private TextView statusText;
        private TextView price,all_price;
        public ViewHolder(View view){
            rela_user_icon = (RelativeLayout) view.findViewById(R.id.rela_user_icon);
            rela_user_icon.setVisibility(View.GONE);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_service_mode = (TextView) view.findViewById(R.id.tv_service_mode);
            tv_service_time = (TextView) view.findViewById(R.id.tv_service_time);
            tv_work_address = (TextView) view.findViewById(R.id.tv_work_address);
            statusText= (TextView) view.findViewById(R.id.statusText);
            ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
            price= (TextView) view.findViewById(R.id.price);
            all_price= (TextView) view.findViewById(R.id.all_price);
            order_btn= (NewOrderButtonView) view.findViewById(R.id.button_view);
        }
    }
    /**
     * getView's button listener calls buttonOnClick with the clicked button and the entry bound to
     * that row.
     */
    public interface onButtOnClick{
        void buttonOnClick(ButtonsBean buttonBean, MyEmployServiceMessageListBean.ListBean itemBean);
        void buttOnClick(ButtonBean buttonBeanMain, EmployeeOrderItemBean itemBean);
    }
    private onButtOnClick buttOnClick;
    public void setButtOnClick(onButtOnClick buttOnClick){
        this.buttOnClick=buttOnClick;
    }
}

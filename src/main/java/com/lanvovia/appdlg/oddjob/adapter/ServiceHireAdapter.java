/*
 * Binds a list of service orders (MyEmployServiceOrderListBean.ListBean) into
 * item_service_order_manager rows for a ListView, and caches child views in a ViewHolder stored in
 * each row's tag. getView fills in the mode, time, address, status, service title, price, quantity
 * and total. It also sets month/date headers, which come from update_time and are compared with
 * the previous item, and an action button bar. Taps on the bar's buttons are passed, together with
 * the row's item, to the listener set through setButtOnClick.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderItemBean;
import com.lanvovia.data.oddjob.model.MyEmployServiceOrderListBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class ServiceHireAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference as passed in; a null list gives a count of zero.
     */
    private List<MyEmployServiceOrderListBean.ListBean> orderItemBeen;
    /**
     * Optional; checked for null only when a button is tapped.
     */
    private onButtOnClick buttOnClick;


    public ServiceHireAdapter(Context mContext, List<MyEmployServiceOrderListBean.ListBean> orderItemBeen) {
        this.mContext = mContext;
        this.orderItemBeen = orderItemBeen;
    }


    @Override
    public int getCount() {
        return orderItemBeen != null ? orderItemBeen.size() : 0;
    }

    @Override
    public MyEmployServiceOrderListBean.ListBean getItem(int position) {
        return orderItemBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated without a parent and get a fresh holder; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_order_manager, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // An update_time off the pattern is caught below, leaving the recycled row partly
            // bound.
            final MyEmployServiceOrderListBean.ListBean itemBean = orderItemBeen.get(position);
            if (itemBean != null) {
                holder.tv_service_mode.setText(itemBean.getService_mode_name());
                if (itemBean.getJob_time()!=null && itemBean.getJob_time().size() > 0) {
                    // Only the first job_time slot is shown. Without slots the text is cleared.
                    holder.tv_service_time.setText(StringUtils.dateIntervalManage(itemBean.getStart_date(), itemBean.getEnd_date()) + " " + itemBean.getJob_time().get(0).getStart_time() + " - " + itemBean.getJob_time().get(0).getEnd_time());
                } else {
                    holder.tv_service_time.setText("");
                }
                holder.tv_work_address.setText(itemBean.getService_address());
                // Service mode "3" hides the address line; every other mode shows it, which undoes
                // the hiding on recycled rows.
                if ("3".equals(itemBean.getService_mode())) {
                    holder.tv_work_address.setVisibility(View.GONE);
                } else {
                    holder.tv_work_address.setVisibility(View.VISIBLE);
                }
                holder.statusText.setText(itemBean.getStatustext());
                if (itemBean.getService_info() != null) {
                    holder.tv_name.setText(itemBean.getService_info().getService_title());
                    // The unit price text is the service charge followed directly by its unit
                    // name.
                    holder.price.setText(itemBean.getService_info().getService_charge() + itemBean.getService_info().getService_charge_meter_unit_name());
                    // Total_price and the service charge may carry decimals. Quantity is the
                    // whole part of total by unit charge, e.g. 250 / 100 gives "x2"; a missing or
                    // zero charge (a deleted service) gives 0, which hides it.
                    if(!TextUtils.isEmpty(itemBean.getTotal_price()) && Double.valueOf(itemBean.getTotal_price())!=0){
                        double charge = TextUtils.isEmpty(itemBean.getService_info().getService_charge()) ? 0 : Double.valueOf(itemBean.getService_info().getService_charge());
                        int quantity = charge == 0 ? 0 : (int) (Double.valueOf(itemBean.getTotal_price()) / charge);
                        // The quantity text is always set. It becomes visible only when the charge
                        // unit is "1" and the quantity is nonzero; otherwise it is INVISIBLE, so
                        // it keeps its space in the layout.
                        holder.price_num.setText("x"+quantity);
                        //是否隐藏数量
                        if("1".equals(itemBean.getService_info().getService_charge_meter_unit()) && quantity!=0) holder.price_num.setVisibility(View.VISIBLE);
                        else holder.price_num.setVisibility(View.INVISIBLE);
                        //总共的费用
                        holder.all_price.setText(itemBean.getTotal_price()+"元");
                        holder.ll_all_price.setVisibility(View.VISIBLE);
                    }else{
                        // An empty or zero total hides both the quantity and the total block.
                        holder.price_num.setVisibility(View.INVISIBLE);
                        holder.ll_all_price.setVisibility(View.GONE);
                    }
                } else {
                    // Without service info, the name and price are cleared and the quantity and
                    // total are hidden, so a recycled row does not keep the previous order's
                    // values.
                    holder.tv_name.setText("");
                    holder.price.setText("");
                    holder.price_num.setVisibility(View.INVISIBLE);
                    holder.ll_all_price.setVisibility(View.GONE);
                }
                // Built without a time zone or locale, so parsing uses the device defaults. The
                // current item's update_time is parsed again for each of the four values below.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // DateUtils receives the epoch milliseconds as a decimal string; the month and day
                // numbers it returns drive both the labels and the header comparison.
                int c_month = DateUtils.getDate_MM("" + sdf.parse(itemBean.getUpdate_time()).getTime());
                int c_day = DateUtils.getDate_dd("" + sdf.parse(itemBean.getUpdate_time()).getTime());
                holder.tv_month.setText(c_month + "月");
                holder.tv_date.setText(DateUtils.getDateMM("" + sdf.parse(itemBean.getUpdate_time()).getTime()) + "." + DateUtils.getDateDD("" + sdf.parse(itemBean.getUpdate_time()).getTime()));
                // Headers compare only month and day with the previous item's update_time. The
                // month label is hidden when the month matches, and the date label when both
                // match; position 0 shows both.
                MyEmployServiceOrderListBean.ListBean beforeOddHirerBean = null;
                if (position - 1 >= 0) {
                    beforeOddHirerBean = getItem(position - 1);
                }
                if (beforeOddHirerBean != null) {

                    // If the previous item's update_time does not parse, control jumps to the
                    // catch, and the header visibility stays as the recycled row had it.
                    int before_month = DateUtils.getDate_MM("" + sdf.parse(beforeOddHirerBean.getUpdate_time()).getTime());
                    int before_day = DateUtils.getDate_dd("" + sdf.parse(beforeOddHirerBean.getUpdate_time()).getTime());

                    if (before_month == c_month) {
                        holder.tv_month.setVisibility(View.GONE);
                    } else {
                        holder.tv_month.setVisibility(View.VISIBLE);
                    }
                    if (before_month == c_month && before_day == c_day) {
                        holder.tv_date.setVisibility(View.GONE);
                    } else {
                        holder.tv_date.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tv_month.setVisibility(View.VISIBLE);
                    holder.tv_date.setVisibility(View.VISIBLE);
                }
                if(itemBean!=null && itemBean.getButtons()!=null){
                    // Buttons and the listener are rebound whenever the item has buttons, so the
                    // listener always refers to the current item; otherwise the view is hidden.
                    holder.order_btn.setVisibility(View.VISIBLE);
                    // Sizing and main-button placement are applied again on every bind before the
                    // button data is set.
                    holder.order_btn.setButtonParam(70f,25f,10f);
                    holder.order_btn.setMainButtonRight(true);
                    holder.order_btn.setButtonListData(itemBean.getButtons());

                    // Of the three callbacks, only buttonOnClick is forwarded, together with the
                    // row's item; the other two do nothing here.
                    holder.order_btn.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                        @Override
                        public void buttOnClick(ButtonBean bean) {
                        }

                        @Override
                        public void buttonOnClick(ButtonsBean bean) {
                            if(buttOnClick!=null) buttOnClick.buttonOnClick(bean,itemBean);
                        }

                        @Override
                        public void assistButtOnClick(AssistButtonBean bean, ActionButtonsBean actionBean) {
                        }
                    });
                } else {
                    holder.order_btn.setVisibility(View.GONE);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
    /**
     * Replaces any previous listener; bound rows read the field when tapped, so no rebind is
     * needed.
     */
    public void setButtOnClick(onButtOnClick buttOnClick) {
        this.buttOnClick = buttOnClick;
    }

    /**
     * This adapter only ever calls buttonOnClick, with the tapped button and the row's item;
     * buttOnClick takes an EmployeeOrderItemBean and is never invoked here.
     */
    public interface onButtOnClick {
        void buttOnClick(ButtonBean bean, EmployeeOrderItemBean item);
        void buttonOnClick(ButtonsBean bean, MyEmployServiceOrderListBean.ListBean item);
    }


    class ViewHolder {
        private RelativeLayout rela_user_icon;//用户信息
        private TextView tv_month;
        private TextView tv_date;
        private TextView tv_name;//服务名字
        private TextView tv_service_mode;//服务方式
        private TextView tv_service_time;//服务时间
        private TextView tv_work_address;//服务地址
        private TextView statusText;
        private LinearLayout ll_price;//价格
        private TextView price;//价格值
        private TextView price_num;//*数量
        private LinearLayout ll_all_price;//总价格
        private TextView all_price;//总价格值
        private NewOrderButtonView order_btn;

        /**
         * Looks up every child once per inflated row. The user-info block is hidden and the price
         * block made visible here only, since getView never touches either again.
         */
        public ViewHolder(View convertView) {
            tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            rela_user_icon = (RelativeLayout) convertView.findViewById(R.id.rela_user_icon);
            rela_user_icon.setVisibility(View.GONE);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_service_mode = (TextView) convertView.findViewById(R.id.tv_service_mode);
            tv_service_time = (TextView) convertView.findViewById(R.id.tv_service_time);
            tv_work_address = (TextView) convertView.findViewById(R.id.tv_work_address);
            statusText = (TextView) convertView.findViewById(R.id.statusText);
            ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
            ll_price.setVisibility(View.VISIBLE);
            price = (TextView) convertView.findViewById(R.id.price);
            price_num = (TextView) convertView.findViewById(R.id.price_num);
            ll_all_price = (LinearLayout) convertView.findViewById(R.id.ll_all_price);
            all_price = (TextView) convertView.findViewById(R.id.all_price);
            order_btn = (NewOrderButtonView) convertView.findViewById(R.id.button_view);


        }
    }

}

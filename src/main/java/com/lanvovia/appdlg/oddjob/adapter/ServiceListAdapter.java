/*
 * Turns a list of service entries into rows of the item_hirer_odd layout: title, status, service
 * periods, price, up to six avatars from the entry's order list with a count badge, an unread
 * badge, order buttons and month/date labels. getView looks views up once per inflated row,
 * rebinds every recycled row on each call, and wraps the binding in a try block that prints and
 * swallows any exception. Button clicks go out through onButtOnClick, and taps on the detail area
 * and the manage, jiedan_yaoqing, share and invite views go out through onBtnClick, each carrying
 * the row's entry. The month and date labels depend on the entry one position earlier, so a row's
 * look depends on list order.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.DateUtils;
import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.MyServiceListBean;
import com.lanvovia.data.oddjob.model.ServiceMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceListAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Kept as passed in; null gives 0 rows from getCount.
     */
    private List<MyServiceListBean.ListBean> service;

    public ServiceListAdapter(Context mContext, List<MyServiceListBean.ListBean> service) {
        this.mContext = mContext;
        this.service = service;
    }

    @Override
    public int getCount() {
        return service == null ? 0 : service.size();
    }

    @Override
    public MyServiceListBean.ListBean getItem(int position) {
        return service.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hirer_odd, null);
            holder = new ViewHolder();
            holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.rl_detail = (RelativeLayout) convertView.findViewById(R.id.rl_detail);
            holder.name_text = (TextView) convertView.findViewById(R.id.ordername_text);
            holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_status = (TextView) convertView.findViewById(R.id.status_text);
            holder.reject_text = (TextView) convertView.findViewById(R.id.reject_text);
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.iv_odd_job_shared = (ImageView) convertView.findViewById(R.id.iv_odd_job_shared);
            holder.ll_emploee_manage = (LinearLayout) convertView.findViewById(R.id.ll_emploee_manage);
            holder.tv_manage = (TextView) convertView.findViewById(R.id.tv_manage);
            holder.jiedan_yaoqing= (TextView) convertView.findViewById(R.id.jiedan_yaoqing);
            // Set only at inflation; no bind step changes this text, so recycled rows keep it.
            holder.jiedan_yaoqing.setText("有人雇佣");
            holder.tvPerson=(TextView)convertView.findViewById(R.id.tv_person);
            holder.llHeads=(LinearLayout)convertView.findViewById(R.id.ll_status);
            holder.tv_share= (TextView) convertView.findViewById(R.id.tv_share);
            holder.tv_invite= (TextView) convertView.findViewById(R.id.tv_invite);
            // Hidden only at inflation and never shown again, so the invite view stays invisible
            // on every row.
            holder.tv_invite.setVisibility(View.INVISIBLE);
            holder.order_btn= (NewOrderButtonView) convertView.findViewById(R.id.order_btn);
            holder.tv_unread_invint_count= (TextView) convertView.findViewById(R.id.tv_unread_invint_count);
            holder.tv_unread_om_count= (TextView) convertView.findViewById(R.id.tv_unread_om_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding, such as a ParseException from an update_time that does not
        // fit the pattern below, is printed and swallowed; later steps are skipped and those views
        // keep what they held before.
        try {
            final MyServiceListBean.ListBean item = getItem(position);
            holder.name_text.setText(item.getService_title());
            // Only an exact match of the status text with this literal shows type_text with its
            // fixed text; otherwise type_text is INVISIBLE and still takes up layout space.
            if("已下架".equals(item.getStatustext())) {
                holder.type_text.setVisibility(View.VISIBLE);
                holder.type_text.setText("不显示");
            }else{
                holder.type_text.setVisibility(View.INVISIBLE);
            }
            holder.tv_status.setText(item.getStatustext());
            holder.iv_odd_job_shared.setVisibility(View.GONE);
            if(item.getService_period()!=null&&item.getService_period().size()>0){
                holder.time_text.setVisibility(View.VISIBLE);
                StringBuilder mode=new StringBuilder();
                // Values are joined with "、", added only when the builder is already non-empty: A,
                // B, C give "A、B、C". An empty first value leaves the builder empty, so the next
                // value also gets no separator.
                for(ServiceMode m: item.getService_period()){
                    if(TextUtils.isEmpty(mode.toString())){
                        mode.append(m.getValue());
                    }else{
                        mode.append("、"+m.getValue());
                    }
                }
                holder.time_text.setText(mode.toString());
            }else{
                holder.time_text.setVisibility(View.GONE);
            }
            holder.tv_price.setText(item.getService_charge()+item.getService_charge_meter_unit_name());
            // Avatars and the badge are added on every bind, so clearing first keeps a recycled
            // row from stacking the previous row's views.
            holder.llHeads.removeAllViews();
            if(item.getOrder_list()!=null){
                if(item.getOrder_list().getList()!=null&&item.getOrder_list().getList().size()>0) {
                    holder.ll_emploee_manage.setVisibility(View.VISIBLE);
                    List<MyServiceListBean.ListBean.OrderList.OrderListBean> list=new ArrayList<>();
                    list.addAll(item.getOrder_list().getList());
                    // The break runs after the avatar is added, so at most six are drawn: a list
                    // of eight adds entries 0 to 5 and stops at i = 5.
                    for (int i = 0; i < list.size(); i++) {
                        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                        ImageView head = (ImageView) headView.findViewById(R.id.head_iv);
                        MyServiceListBean.ListBean.OrderList.OrderListBean itemBean = list
                                .get(i);
                        // Each avatar is loaded at 150 by 150 and falls back to the launcher icon
                        // when loading fails.
                        Glide.with(mContext).load(itemBean.getAvatarpath()).fitCenter().override(150, 150).error(R.mipmap.ic_launcher).into(head);
                        holder.llHeads.addView(headView);
                        if (i > 4) {
                            break;
                        }
                    }
                    // The badge shows llHeads' child count before the badge itself is added, which
                    // is the number of avatars drawn rather than the list size: eight orders show
                    // 6.
                    TextView textView=new TextView(mContext);
                    textView.setText(holder.llHeads.getChildCount()+"");
                    textView.setBackgroundResource(R.drawable.circle_yellow);
                    textView.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(DimensUtils.dip2px(mContext,20),DimensUtils.dip2px(mContext,20)));
                    holder.llHeads.addView(textView);
                    holder.tvPerson.setText(item.getOrder_list().getText());
                }else {
                    // With no orders the person text is cleared so a recycled row shows none;
                    // ll_emploee_manage is made visible in every branch.
                    holder.tvPerson.setText("");
                    holder.ll_emploee_manage.setVisibility(View.VISIBLE);
                }
            }else{
                holder.tvPerson.setText("");
                holder.ll_emploee_manage.setVisibility(View.VISIBLE);
            }
            if(item != null && item.getButtons() != null) {
                holder.order_btn.setVisibility(View.VISIBLE);
                holder.order_btn.setButtonParam(70, 25, 10);
                holder.order_btn.setMainButtonRight(true);
                holder.order_btn.setButtonListData(item.getButtons());
                holder.order_btn.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                    @Override
                    public void buttonOnClick(ButtonsBean buttonBean) {
                        // Listener fields are read when the click happens, so setting them after
                        // rows are drawn still takes effect; with none set the click is dropped.
                        if(buttOnClick != null){
                            buttOnClick.buttonOnClick(buttonBean,item);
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
            }else{
                holder.order_btn.setVisibility(View.GONE);
            }

            // Listeners are replaced on each bind and capture this call's item, so a recycled row
            // reports the entry it now shows.
            holder.rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnClick != null) {
                        btnClick.gotoDetail(item);
                    }
                }
            });
            // This badge is hidden on every bind; only tv_unread_invint_count reflects data.
            holder.tv_unread_om_count.setVisibility(View.INVISIBLE);
            // The unread value is compared as text: "0" hides the badge, and any other value is
            // shown as is, so 3 shows "3".
            if (String.valueOf(item.getUnread_bat()).equals("0")) {
                holder.tv_unread_invint_count.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_unread_invint_count.setVisibility(View.VISIBLE);
                holder.tv_unread_invint_count.setText(String.valueOf(item.getUnread_bat()));
            }
            holder.tv_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(btnClick != null){
                        btnClick.manage(item);
                    }
                }
            });
            holder.jiedan_yaoqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(btnClick != null){
                        btnClick.guyong(item);
                    }
                }
            });

            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(btnClick != null){
                        btnClick.share(item);
                    }
                }
            });
            holder.tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(btnClick != null){
                        btnClick.invite(item);
                    }
                }
            });
            // update_time must fit this pattern; each parse yields epoch milliseconds, passed to
            // DateUtils as a decimal string.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            int month = DateUtils.getDate_MM(df.parse(item.getUpdate_time()).getTime() + "");
            int day = DateUtils.getDate_dd(df.parse(item.getUpdate_time()).getTime() + "");
            // The month label is the month number plus a fixed suffix, and the date label is the
            // getDateMM and getDateDD results joined by ".".
            holder.tv_month.setText(month + "月");
            holder.tv_date.setText(DateUtils.getDateMM(df.parse(item.getUpdate_time()).getTime() + "") + "." + DateUtils.getDateDD(df.parse(item.getUpdate_time()).getTime() + ""));
            // Only the previous row is compared, so at position 0 both labels show. A previous row
            // of month 3 day 5 hides both labels on a month 3 day 5 row, but only the month label
            // on a month 3 day 7 row.
            MyServiceListBean.ListBean item1 = null;
            if (position - 1 >= 0)
                item1 = getItem(position - 1);
            if (item1 != null) {
                // The previous row's update_time is parsed too, so a value there that does not fit
                // the pattern also ends this row's binding in the catch below.
                int month1 = DateUtils.getDate_MM(df.parse(item1.getUpdate_time()).getTime() + "");
                int day1 = DateUtils.getDate_dd(df.parse(item1.getUpdate_time()).getTime() + "");
                // The month label is hidden when the previous row has the same month number. The
                // date label is hidden when both the month and day-of-month numbers match.
                if (month1 == month) {
                    holder.tv_month.setVisibility(View.GONE);
                } else {
                    holder.tv_month.setVisibility(View.VISIBLE);
                }
                if (day1 == day && month1 == month) {
                    holder.tv_date.setVisibility(View.GONE);
                } else {
                    holder.tv_date.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_month.setVisibility(View.VISIBLE);
                holder.tv_date.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Receives order-button clicks with the clicked button and the row's entry.
     */
    public interface onButtOnClick {
        void buttonOnClick(ButtonsBean buttonBean, MyServiceListBean.ListBean itemBean);
    }
    /**
     * Receives taps on the detail area (gotoDetail), the jiedan_yaoqing view (guyong), and the
     * share, invite and manage views; each gets the entry captured when the listener was set.
     */
    public interface onBtnClick {
        void gotoDetail(MyServiceListBean.ListBean itemBean);
        void guyong(MyServiceListBean.ListBean itemBean);
        void share( MyServiceListBean.ListBean itemBean);
        void invite( MyServiceListBean.ListBean itemBean);
        void manage( MyServiceListBean.ListBean itemBean);
    }

    private onButtOnClick buttOnClick;
    private onBtnClick btnClick;

    public void setButtOnClick(onButtOnClick buttOnClick) {
        this.buttOnClick = buttOnClick;
    }

    public void setBtnClick(onBtnClick btnClick) {
        this.btnClick = btnClick;
    }

    /**
     * Filled field by field in getView when a row is inflated, then reused through the row's tag.
     */
    static class ViewHolder {
        private TextView tv_month, tv_date;
        private TextView name_text;
        private TextView type_text;
        private TextView time_text;
        private TextView tv_price;
        private TextView tv_status, reject_text;
        private LinearLayout ll_emploee_manage;
        private ImageView iv_odd_job_shared;
        private TextView tv_manage,jiedan_yaoqing;
        private RelativeLayout rl_detail;
        private TextView tvPerson;
        private LinearLayout llHeads;
        private TextView tv_share, tv_invite;
        private NewOrderButtonView order_btn;
        private TextView tv_unread_invint_count;//接单邀请消息数
        private TextView tv_unread_om_count;//雇佣管理消息数
    }
}

/*
 * Binds a list of OddSendBean job posts into rows of item_hirer_odd for a ListView-style
 * BaseAdapter, reusing inflated rows through a ViewHolder kept in each row's tag. getView reads
 * the user role from the default ACache, then for each item picks one of two row containers and
 * fills in price, status, avatars, action buttons and date headers. It also shows or hides
 * controls by role, status and remaining headcount. Clicks are not handled here: they are
 * forwarded with the row's item to the onButtOnClick and onBtnClick listeners the host sets, and
 * are dropped while no listener is set. Date headers compare each row with the row before it, so
 * the list's order decides which headers appear.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.cache.ACache;
import com.common.utils.DateUtils;
import com.common.utils.DimensUtils;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.utils.MyTextUtils;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.OddSendBean;
import com.lanvovia.viewmodel.key.UserRole;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 零工列表
 */

public class HirerOddAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Backing list, held by reference and not copied. getCount treats null as empty, but getItem
     * does not check for null.
     */
    private List<OddSendBean> job;
    /**
     * Set through setButtOnClick and may stay null; the order button callback checks it before
     * forwarding.
     */
    private onButtOnClick buttOnClick;
    /**
     * Set through setBtnClick and may stay null; each row click handler checks it before calling
     * it.
     */
    private onBtnClick btnClick;
    int p = -1;

    /**
     * Cache opened under the name "dlg_data", separate from the default ACache read for the role
     * in getView; the invite and close handlers store flags here.
     */
    private ACache firstEnterCache;

    private OddSendBean item;


    public HirerOddAdapter(Context context, List<OddSendBean> job) {
        mContext = context;
        this.firstEnterCache = ACache.get(mContext, "dlg_data");
        this.job = job;
    }

    /**
     *  编辑 修改bean 移除指定控件的状态
     */
    public void markUnread(OddSendBean item, View vtid, View vrl) {
        item.setUnread_audit_count("0");
        vtid.setVisibility(View.GONE);
        vrl.setVisibility(View.GONE);

        if ((Integer.parseInt(item.getUnread_audit_count()) + Integer.parseInt(item.getUnread_count())) != 0) {
            vtid.setVisibility(View.VISIBLE);
            vrl.setVisibility(View.VISIBLE);
        } else {
            vtid.setVisibility(View.GONE);
            vrl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return job == null ? 0 : job.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public OddSendBean getItem(int position) {
        // Throws if the list is null or the position is out of range; getView only passes
        // positions below getCount.
        return job.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        // A fresh row is inflated and its holder filled once; a recycled row reuses the holder
        // from its tag. Any visibility the binding below does not reset can therefore carry over
        // from the previous row.
        if (view == null) {
            // Inflating with a null root means the layout's own root layout_ params are not
            // applied against the parent.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_hirer_odd, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_oddjob = view.findViewById(R.id.ll_oddjob);
            viewHolder.rm_ll_oddjob = view.findViewById(R.id.rm_ll_oddjob);
            viewHolder.ll_rm_tip = view.findViewById(R.id.ll_rm_tip);
            viewHolder.rm_ordername_text = view.findViewById(R.id.rm_ordername_text);
            viewHolder.rm_tv_price = view.findViewById(R.id.rm_tv_price);
            viewHolder.tv_tip = view.findViewById(R.id.tv_tip);
            viewHolder.tv_month = view.findViewById(R.id.tv_month);
            viewHolder.tv_date = view.findViewById(R.id.tv_date);
            viewHolder.iv_notify = view.findViewById(R.id.iv_notify);
            viewHolder.rm_iv_notify = view.findViewById(R.id.rm_iv_notify);

            viewHolder.iv_odd_job_shared = view.findViewById(R.id.iv_odd_job_shared);
            viewHolder.rl_detail = view.findViewById(R.id.rl_detail);
            viewHolder.name_text = view.findViewById(R.id.ordername_text);
            viewHolder.type_text = view.findViewById(R.id.type_text);
            viewHolder.baoxian = view.findViewById(R.id.baoxian);
            viewHolder.is_online = view.findViewById(R.id.is_online);
            viewHolder.time_text = view.findViewById(R.id.time_text);
            viewHolder.tv_price = view.findViewById(R.id.tv_price);
            viewHolder.tv_status = view.findViewById(R.id.status_text);
            viewHolder.reject_text = view.findViewById(R.id.reject_text);
            viewHolder.ll_emploee_manage = view.findViewById(R.id.ll_emploee_manage);
            viewHolder.tvPerson = view.findViewById(R.id.tv_person);
            viewHolder.llHeads = view.findViewById(R.id.ll_status);
            viewHolder.ll_bottom = view.findViewById(R.id.ll_bottom);
            viewHolder.tv_share = view.findViewById(R.id.tv_share);
            viewHolder.tv_invite = view.findViewById(R.id.tv_invite);
            viewHolder.order_btn = view.findViewById(R.id.order_btn);
            viewHolder.image_close = view.findViewById(R.id.image_close);
            viewHolder.jiedan_yaoqing = view.findViewById(R.id.jiedan_yaoqing);
            viewHolder.tv_manage = view.findViewById(R.id.tv_manage);
            viewHolder.rel_manage = view.findViewById(R.id.rel_manage);
            viewHolder.lin_jiedan = view.findViewById(R.id.lin_jiedan);

            viewHolder.tv_unread_invint_count = view.findViewById(R.id.tv_unread_invint_count);//发送请求提示
            viewHolder.tv_unread_om_count = view.findViewById(R.id.tv_unread_om_count);//审核请求提示

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Any exception in binding is caught and printed, and the row is returned as bound so far.
        // Such exceptions include a non-numeric count, a null field dereferenced below, or an
        // unparsable update_time.
        try {
            final OddSendBean item = getItem(position);

            // Items of this post type use the separate rm container, with its own title and a
            // price made of the commission plus the commission unit name.
            if (VolunteerUtils.isRm(item.getPost_type())) {
                viewHolder.rm_ll_oddjob.setVisibility(View.VISIBLE);
                viewHolder.ll_oddjob.setVisibility(View.GONE);
                viewHolder.rm_ordername_text.setText(item.getTask_title());

                viewHolder.rm_tv_price.setText(item.getPrice_commission() + item.getJob_meter_unit_commission_name());

                //处理小费显示与否
                if (TextUtils.isEmpty(item.getTip()) || item.getTip().equals("0")) {
                    viewHolder.ll_rm_tip.setVisibility(View.GONE);

                } else {
                    viewHolder.ll_rm_tip.setVisibility(View.VISIBLE);
                    viewHolder.tv_tip.setText(item.getTip());
                }
            } else {
                viewHolder.rm_ll_oddjob.setVisibility(View.GONE);
                viewHolder.ll_oddjob.setVisibility(View.VISIBLE);
            }

            // The role comes from the default ACache, not firstEnterCache. An empty or missing
            // value becomes 0, which falls to the last branch unless a role uses 0.
            String roletype = ACache.get(mContext).getAsString("user_role");
            int roletyperint = (TextUtils.isEmpty(roletype)) ? 0 : Integer.parseInt(roletype);

            // For agents, a row with agent_type "1" gets the own-shared badge and hides order_btn.
            // The button block below does not re-show it for that case, so the hide holds.
            if (roletyperint == UserRole.agent.getRole()) {//代理企业商标logo
                if (item.getAgent_type().equals("1")) {//1 表示本人创建
                    viewHolder.iv_odd_job_shared.setVisibility(View.VISIBLE);
                    viewHolder.iv_odd_job_shared.setImageResource(R.mipmap.odd_job_me_shared);
                    viewHolder.order_btn.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_odd_job_shared.setVisibility(View.GONE);
                    viewHolder.order_btn.setVisibility(View.VISIBLE);
                }
            } else if (roletyperint == UserRole.enterprise.getRole()) {//代理企业商标logo
                if (item.getIs_agent().equals("1")) {//1 表示由代理商创建
                    viewHolder.iv_odd_job_shared.setVisibility(View.VISIBLE);
                    viewHolder.iv_odd_job_shared.setImageResource(R.mipmap.odd_job_shared);
                    viewHolder.ll_bottom.setVisibility(View.GONE);//是代理商给他创建的不显示bottom
                } else {
                    viewHolder.iv_odd_job_shared.setVisibility(View.GONE);
                    viewHolder.ll_bottom.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.iv_odd_job_shared.setVisibility(View.GONE);
                viewHolder.ll_bottom.setVisibility(View.VISIBLE);
            }

            viewHolder.name_text.setText(item.getTask_title());

            // The unread count drives both badges, the one in the normal container and the one in
            // the rm container, so either layout shows it. Zero or negative hides them. Text comes
            // from MyTextUtils.setText.
            int unread = Integer.parseInt(item.getUnread_count());
            if (unread <= 0) {
                viewHolder.iv_notify.setVisibility(View.GONE);
                viewHolder.rm_iv_notify.setVisibility(View.GONE);
            } else {
                viewHolder.iv_notify.setVisibility(View.VISIBLE);
                viewHolder.rm_iv_notify.setVisibility(View.VISIBLE);
                viewHolder.iv_notify.setText(MyTextUtils.setText(unread));
                viewHolder.rm_iv_notify.setText(MyTextUtils.setText(unread));
            }
            //状态为已完成、已过期、已驳回或已下架时隐藏分享和邀请
            if ("\u5df2\u5b8c\u6210".equals(item.getStatustext()) ||
                            "\u5df2\u8fc7\u671f".equals(item.getStatustext()) || "\u5df2\u9a73\u56de".equals(item.getStatustext()) || "\u5df2\u4e0b\u67b6".equals(item.getStatustext())) {
                // INVISIBLE keeps the share and invite slots in the layout, while the close
                // control is removed with GONE.
                viewHolder.tv_share.setVisibility(View.INVISIBLE);
                viewHolder.tv_invite.setVisibility(View.INVISIBLE);
                viewHolder.image_close.setVisibility(View.GONE);
            } else {
                // Only this one status hides the whole bottom bar. Any other open status shows it,
                // unless the enterprise/agent-created rule above applies.
                if ("\u5ba1\u6838\u4e2d".equals(item.getStatustext())) {
                    viewHolder.ll_bottom.setVisibility(View.GONE);
                } else if (!(roletyperint == UserRole.enterprise.getRole() && "1".equals(item.getIs_agent()))) {
                    viewHolder.ll_bottom.setVisibility(View.VISIBLE);
                }

                //剩余招聘人数为 “0” 时不显示分享和邀请
                if ("0".equals(item.getSurplus_recruit_number())) {
                    viewHolder.tv_share.setVisibility(View.GONE);
                    viewHolder.tv_invite.setVisibility(View.GONE);

                    viewHolder.image_close.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_share.setVisibility(View.VISIBLE);
                    viewHolder.tv_invite.setVisibility(View.VISIBLE);
                }
            }
            // Row time is the date interval plus the first job_time entry as "start-end". With a
            // null or empty job_time list, only the interval and a trailing space remain.
            viewHolder.time_text.setText(StringUtils.dateIntervalManage(item.getStart_date(), item.getEnd_date()) + " " + (item.getJob_time() == null ? "" : (item.getJob_time().size() > 0 ? (StringUtils.replaceTimer(item.getJob_time().get(0).getStart_time()) + "-" + StringUtils.replaceTimer(item.getJob_time().get(0).getEnd_time())) : "")));
            viewHolder.tv_status.setText(item.getStatustext());
            // The reject reason shows only for audit_status "3" with a non-empty cause, prefixed
            // by a short label. Otherwise the line is hidden so a recycled row does not keep it.
            if ("3".equals(item.getAudit_status()) && !TextUtils.isEmpty(item.getReject_cause())) {
                viewHolder.reject_text.setText("\u539f\u56e0:" + item.getReject_cause());
                viewHolder.reject_text.setVisibility(View.VISIBLE);
            } else {
                viewHolder.reject_text.setVisibility(View.GONE);
            }

            // Switching on a null cost type throws and is caught above. Values other than "1", "2"
            // or "3" set neither price nor type text. Within a case, a unit code other than "1" or
            // "2" leaves tv_price unchanged.
            switch (item.getCost_accounting_type()) {
                //计时：按天、按小时/计件：按件、按次/混合  1是计时，2是计件
                case "1":
                    if ("1".equals(item.getJob_meter_unit_wage())) {
                        viewHolder.tv_price.setText(item.getPrice_wage() + "\u5143/\u5929");
                    } else if ("2".equals(item.getJob_meter_unit_wage())) {
                        viewHolder.tv_price.setText(item.getPrice_wage() + "\u5143/\u65f6");
                    }
                    viewHolder.type_text.setText("\u8ba1\u65f6");
                    break;
                case "2":
                    if ("1".equals(item.getJob_meter_unit_commission())) {
                        viewHolder.tv_price.setText(item.getPrice_commission() + "\u5143/\u4ef6");
                    } else if ("2".equals(item.getJob_meter_unit_commission())) {
                        viewHolder.tv_price.setText(item.getPrice_commission() + "\u5143/\u6b21");
                    }
                    viewHolder.type_text.setText("\u8ba1\u4ef6");
                    break;
                // The mixed case joins both parts, each with its unit suffix, separated by a
                // space. For example, wage "100" with unit code "1" and commission "5" with unit
                // code "2" give "100" plus the first wage suffix, a space, then "5" plus the
                // second commission suffix. An unknown unit code leaves that suffix empty.
                case "3":
                    String wage = "";
                    String price = "";
                    if ("1".equals(item.getJob_meter_unit_wage())) {
                        wage = "\u5143/\u5929";
                    } else if ("2".equals(item.getJob_meter_unit_wage())) {
                        wage = "\u5143/\u65f6";
                    }
                    if ("1".equals(item.getJob_meter_unit_commission())) {
                        price = "\u5143/\u4ef6";
                    } else if ("2".equals(item.getJob_meter_unit_commission())) {
                        price = "\u5143/\u6b21";
                    }
                    viewHolder.tv_price.setText(item.getPrice_wage() + wage + " " + item.getPrice_commission() + price);
                    viewHolder.type_text.setText("\u8ba1\u65f6+\u8ba1\u4ef6");
                    break;
            }

            // Runs after the switch, so for volunteer posts the fixed volunteers string replaces
            // whatever price was just set.
            if (VolunteerUtils.isVolunteer(item.getPost_type())) {
                viewHolder.tv_price.setText(R.string.volunteers);
            }


            //处理接单头像显示
            viewHolder.llHeads.removeAllViews();
            if (item.getOrder_list() != null && item.getOrder_list().getList() != null && item.getOrder_list().getList().size() > 0) {
                // The avatars are built from a new list filled with the order list's entries.
                List<OddSendBean.OrderList.ListBean> list = new ArrayList<>();
                list.addAll(item.getOrder_list().getList());


                for (int i = 0; i < list.size(); i++) {
                    View listView = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                    ImageView head_iv = (ImageView) listView.findViewById(R.id.head_iv);
                    OddSendBean.OrderList.ListBean model = list.get(i);
                    // A null entry adds no avatar but still uses one of the loop's passes. Six
                    // null entries would therefore show no avatars at all.
                    if (model != null) {

                        // Each avatar loads into a fresh item_img view at a fixed size, with the
                        // launcher icon shown when loading fails.
                        Glide.with(mContext).load(model.getAvatarpath()).fitCenter().override(150, 150).error(R.mipmap.ic_launcher).into(head_iv);

                        viewHolder.llHeads.addView(listView);
                    }

                    // The break is checked after the add, so passes 0 through 5 run. A list of 10
                    // shows at most 6 avatars, followed by a badge reading "10".
                    if (i > 4) { //最多处理前6个
                        break;
                    }
                }

                TextView tvCounts = new TextView(mContext);
                // The badge shows the size of the order list, even when only six avatars are
                // shown before it.
                tvCounts.setText(list.size() + "");
                tvCounts.setBackgroundResource(R.drawable.circle_yellow);
                tvCounts.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                tvCounts.setGravity(Gravity.CENTER);
                // The count badge is a fixed 20dp square, converted to pixels for this context.
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(DimensUtils.dip2px(mContext, 20), DimensUtils.dip2px(mContext, 20));
                tvCounts.setLayoutParams(rlp);
                viewHolder.llHeads.addView(tvCounts);

                // The person text comes straight from the order list. Without orders it is cleared
                // so a recycled row shows nothing.
                viewHolder.tvPerson.setText(item.getOrder_list().getText());
            } else {
                viewHolder.tvPerson.setText("");
            }

            //底部操作按钮
            if (item.getButtons() != null) {
                // Made visible unless this is an agent's own post (agent_type "1"), which the role
                // block hid. For other roles it is set visible whenever buttons exist.
                if (roletyperint != UserRole.agent.getRole() || !"1".equals(item.getAgent_type())) {
                    viewHolder.order_btn.setVisibility(View.VISIBLE);
                }
                viewHolder.order_btn.setButtonParam(70f, 25f, 10f);
                viewHolder.order_btn.setButtonListData(item.getButtons());
                // Only the ButtonsBean callback is forwarded, together with this row's item. The
                // other two callbacks do nothing here.
                viewHolder.order_btn.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                    @Override
                    public void buttOnClick(ButtonBean btnBean) {

                    }

                    @Override
                    public void buttonOnClick(ButtonsBean buttonsBean) {

                        if (buttOnClick != null) {
                            buttOnClick.buttonOnClick(buttonsBean, item);
                        }
                    }

                    @Override
                    public void assistButtOnClick(AssistButtonBean btnBean, ActionButtonsBean assiststateListBean) {

                    }

                });
            } else {
                // Without buttons the view is hidden, so a recycled row does not show the previous
                // item's buttons.
                viewHolder.order_btn.setVisibility(View.GONE);
            }

            // Each handler below is rebound on every getView call and captures this call's final
            // item, so a recycled row always acts on its current item.
            viewHolder.rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnClick != null) {
                        btnClick.gotoDetail(item);
                    }
                }
            });

            viewHolder.tv_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnClick != null) {
                        btnClick.manage(item);
                    }
                }
            });

            viewHolder.jiedan_yaoqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnClick != null) {
                        btnClick.jiedaninvite(item);
                    }
                }
            });

            viewHolder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnClick != null) {
                        btnClick.share(item);
                    }
                }
            });
            viewHolder.tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnClick != null) {
                        btnClick.invite(item);
                        // The flag is stored only when a listener is set, after the invite
                        // callback returns.
                        firstEnterCache.put("nowodelinggong", true);
                    }
                }
            });
            viewHolder.image_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the close control directly on this row's holder and stores a flag in
                    // the dlg_data cache. No listener is involved.
                    viewHolder.image_close.setVisibility(View.GONE);
                    firstEnterCache.put("yaoqing", true);
                }
            });

            // update_time must match this pattern. A ParseException is caught above and leaves the
            // date headers as they were on the recycled row.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 与上一条的月份、日期相同时隐藏
            int curMonthText = DateUtils.getDate_MM(sdf.parse(item.getUpdate_time()).getTime() + "");
            int curDayText = DateUtils.getDate_dd(sdf.parse(item.getUpdate_time()).getTime() + "");
            viewHolder.tv_month.setText(curMonthText + "\u6708");
            viewHolder.tv_date.setText(DateUtils.getDateMM(sdf.parse(item.getUpdate_time()).getTime() + "") + "." + DateUtils.getDateDD(sdf.parse(item.getUpdate_time()).getTime() + ""));

            int frontMonthText;
            int frontDayText;
            OddSendBean frontDate = null;
            // The first row has no previous item and always shows both the month and the date.
            if (position - 1 >= 0) {
                frontDate = getItem(position - 1);
            }
            if (frontDate != null) {
                frontMonthText = DateUtils.getDate_MM(sdf.parse(frontDate.getUpdate_time()).getTime() + "");
                frontDayText = DateUtils.getDate_dd(sdf.parse(frontDate.getUpdate_time()).getTime() + "");

                // Only the month numbers are compared, so the same month in different years also
                // hides tv_month.
                if (frontMonthText == curMonthText) {
                    viewHolder.tv_month.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_month.setVisibility(View.VISIBLE);
                }
                // The whole date is compared, so rows with the same day number in different
                // months or years keep tv_date.
                SimpleDateFormat dayFmt = new SimpleDateFormat("yyyy-MM-dd");
                if (dayFmt.format(sdf.parse(frontDate.getUpdate_time())).equals(dayFmt.format(sdf.parse(item.getUpdate_time())))) {
                    viewHolder.tv_date.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_date.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.tv_month.setVisibility(View.VISIBLE);
                viewHolder.tv_date.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Callback for the order button bar. It receives the tapped ButtonsBean and the item of the
     * row it belongs to.
     */
    public interface onButtOnClick {
        void buttonOnClick(ButtonsBean btnBean, OddSendBean item);
    }

    public void setButtOnClick(onButtOnClick buttOnClick) {
        this.buttOnClick = buttOnClick;
    }

    /**
     * Row action callbacks. getView calls gotoDetail, manage, jiedaninvite, share and invite from
     * the matching views, passing the row's item.
     */
    public interface onBtnClick {
        void gotoDetail(OddSendBean item);

        void markUnreadMessage(OddSendBean item);

        void manage(OddSendBean item);

        void jiedaninvite(OddSendBean item);

        void invite(OddSendBean item);

        void share(OddSendBean item);
    }

    public void setBtnClick(onBtnClick btnClick) {
        this.btnClick = btnClick;
    }


    /**
     * Per-row cache of view lookups, stored as the row's tag so findViewById runs only when a row
     * is first inflated.
     */
    static class ViewHolder {
        private RelativeLayout rl_detail;
        private LinearLayout ll_oddjob;
        private LinearLayout rm_ll_oddjob;
        private LinearLayout ll_rm_tip;
        private TextView rm_ordername_text;
        private TextView rm_tv_price;
        private TextView tv_tip;
        private TextView tv_month;
        private TextView tv_date;
        private TextView name_text;
        private TextView type_text;
        private TextView baoxian;
        private ImageView is_online;
        private TextView time_text;
        private TextView tv_price;
        private TextView tv_status;
        private TextView reject_text;
        private ImageView iv_odd_job_shared;
        private TextView iv_notify;
        private TextView rm_iv_notify;
        private TextView tv_unread_invint_count;//发送请求
        private TextView tv_unread_om_count;//审核请求
        private LinearLayout ll_emploee_manage;
        private TextView tvPerson;
        private LinearLayout llHeads;
        private LinearLayout ll_bottom;
        private TextView tv_share;
        private TextView tv_invite;
        private NewOrderButtonView order_btn;
        private FrameLayout image_close;
        private TextView jiedan_yaoqing;
        private TextView tv_manage;
        private RelativeLayout rel_manage;
        private LinearLayout lin_jiedan;
    }

    boolean notixian = false;

    public void setP(int p) {
        this.p = p;
    }
}

/*
 * Binds an employer's list of posted odd jobs to list rows, one row per ListBean. getView inflates
 * or reuses a row through ViewHolder. It then fills the title, status texts and colours, unread
 * badge, address, price and action buttons from the bean. setBtn picks the buttons from the
 * ButtonDictBean list that matches the row's status_tag. Clicks go to the onBtnClick set through
 * setBtnClick, and a first-button click also records the row id as invited in the INVITED_STATES
 * map stored through SpUtils, which getInvitedStates reads back to hide the invite badge; a date
 * header shows only on the first row of each run of rows with the same update day.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.MyTextUtils;
import com.lanvovia.appdlg.utils.SpUtils;
import com.lanvovia.data.oddjob.model.MyOddSendListBean;
import com.lanvovia.data.oddjob.model.OddSendBean;
import com.lanvovia.viewmodel.key.AppKey;

import java.util.List;
import java.util.Map;

public class MyReleaseOddAdapter extends BaseAdapter {
    int p = -1;
    boolean notixian = false;
    public Context mContext;
    private onBtnClick btnClick;
    /**
     * The adapter keeps the caller's list by reference, so later changes to it appear after
     * notifyDataSetChanged. A null list counts as empty in getCount.
     */
    private List<MyOddSendListBean.ListBean> job;
    private String firstType;
    private String secondType;
    /**
     * Button lists per status, read on every bind. A null dictionary or null list makes setBtn
     * throw, and getView's catch then returns the row only partly bound.
     */
    private MyOddSendListBean.ButtonDictBean buttonDictBean;
    private ACache firstEnterCache;

    public MyReleaseOddAdapter(Context context, List<MyOddSendListBean.ListBean> job, MyOddSendListBean.ButtonDictBean buttonDictBean) {
        this.mContext = context;
        firstEnterCache = ACache.get(mContext, "dlg_data");
        this.job = job;
        this.buttonDictBean = buttonDictBean;
    }


    /**
     * 已读
     *
     * @param item
     * @param ivNotify
     * @param ivNotifyNotixian
     */
    public void markUnread(OddSendBean item, View ivNotify, View ivNotifyNotixian) {
        // Zeroing the audit count first means the check below depends on unread_count alone. With
        // unread_count "2" both views are shown again, and with "0" both stay hidden. A
        // non-numeric count throws NumberFormatException.
        item.setUnread_audit_count("0");
        ivNotify.setVisibility(View.GONE);
        ivNotifyNotixian.setVisibility(View.GONE);
        int notify = Integer.parseInt(item.getUnread_audit_count());
        int notixian = Integer.parseInt(item.getUnread_count());
        if ((notify + notixian) != 0) {
            ivNotify.setVisibility(View.VISIBLE);
            ivNotifyNotixian.setVisibility(View.VISIBLE);
        } else {
            ivNotify.setVisibility(View.GONE);
            ivNotifyNotixian.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return job == null ? 0 : job.size();
    }

    @Override
    public MyOddSendListBean.ListBean getItem(int position) {
        // Throws for an index outside the list. getView calls this only inside try blocks,
        // including for position - 1.
        return job.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a reused convertView already carries its ViewHolder in its tag, so
        // findViewById runs only for newly inflated rows. Any view state below that is not set on
        // every bind keeps the value from the row last shown in that view.
        ViewHolder holder = null;
        final MyOddSendListBean.ListBean bean;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hirer_odd_v1, null);
            holder = new ViewHolder();
            holder.mTvMonth = (TextView) convertView.findViewById(R.id.tv_month);
            holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.mLlCard = (LinearLayout) convertView.findViewById(R.id.ll_card);
            holder.mRlDetail = (RelativeLayout) convertView.findViewById(R.id.rl_detail);
            holder.mLlItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.mLlOddjob = (LinearLayout) convertView.findViewById(R.id.ll_oddjob);
            holder.mOrdernameText = (TextView) convertView.findViewById(R.id.ordername_text);
            holder.mIvNotify = (TextView) convertView.findViewById(R.id.iv_notify);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.mStatusText = (TextView) convertView.findViewById(R.id.status_text);
            holder.mStatusJiedan = (TextView) convertView.findViewById(R.id.status_jiedan);
            holder.mLlBottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            holder.mIvStatusBottomIcon = (ImageView) convertView.findViewById(R.id.iv_status_bottom_icon);
            holder.mTvStatusBottom = (TextView) convertView.findViewById(R.id.tv_status_bottom);
            holder.mTvBtn1 = (TextView) convertView.findViewById(R.id.tv_btn1);
            holder.iv_invite_notify = (ImageView) convertView.findViewById(R.id.iv_invite_notify);
            holder.mTvBtn2 = (TextView) convertView.findViewById(R.id.tv_btn2);
            holder.mImageClose = (FrameLayout) convertView.findViewById(R.id.image_close);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding returns the row as far as it was bound and skips the date
        // header step.
        try {
            bean = getItem(position);
            holder.mOrdernameText.setText(TextUtils.isEmpty(bean.getTask_title()) ? "" : bean.getTask_title());

            String status_tag = bean.getStatus_tag();
            // Online shows the employee summary instead of the status text, with a green dot. For
            // example, employee_count 3 gives "有3个雇员接单" and 0 gives "暂无雇员接单". The cast requires
            // the icon background to be a GradientDrawable.
            if ("online".equals(status_tag)) {
                holder.mStatusText.setVisibility(View.GONE);
                holder.mStatusJiedan.setVisibility(View.VISIBLE);
                if (bean.getEmployee_count() > 0) {
                    holder.mStatusJiedan.setText("有" + bean.getEmployee_count() + "个雇员接单");
                } else {
                    holder.mStatusJiedan.setText("暂无雇员接单");
                }
                holder.mIvStatusBottomIcon.setVisibility(View.VISIBLE);
                ((GradientDrawable) holder.mIvStatusBottomIcon.getBackground()).setColor(mContext.getResources().getColor(R.color.color_09BB07));
                holder.mTvStatusBottom.setText("已上架");
                holder.mTvStatusBottom.setTextColor(mContext.getResources().getColor(R.color.color_text_66));

                setBtn(holder, buttonDictBean.getOnline(), bean.getId());
            } else if ("offline".equals(status_tag)) {
                // Offline uses the same employee summary as online but sets a grey dot and "已下架".
                if (bean.getEmployee_count() > 0) {
                    holder.mStatusJiedan.setText("有" + bean.getEmployee_count() + "个雇员接单");
                } else {
                    holder.mStatusJiedan.setText("暂无雇员接单");
                }
                holder.mIvStatusBottomIcon.setVisibility(View.VISIBLE);
                ((GradientDrawable) holder.mIvStatusBottomIcon.getBackground()).setColor(mContext.getResources().getColor(R.color.color_cccccc));
                holder.mTvStatusBottom.setText("已下架");
                holder.mTvStatusBottom.setTextColor(mContext.getResources().getColor(R.color.color_text_66));
                holder.mStatusText.setVisibility(View.GONE);
                holder.mStatusJiedan.setVisibility(View.VISIBLE);
                setBtn(holder, buttonDictBean.getOffline(), bean.getId());
            } else if ("reject".equals(status_tag)) {
                // Rejected rows show the server's status text in red and hide the dot. The bottom
                // line carries the reject cause when there is one.
                holder.mStatusText.setVisibility(View.VISIBLE);
                holder.mStatusJiedan.setVisibility(View.GONE);
                holder.mStatusText.setText(bean.getStatus_text());
                holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.red_text));
                holder.mIvStatusBottomIcon.setVisibility(View.GONE);
                holder.mTvStatusBottom.setTextColor(mContext.getResources().getColor(R.color.red_text));
                // With an empty reject cause the bottom text is cleared.
                if (!TextUtils.isEmpty(bean.getReject_cause())) {
                    holder.mTvStatusBottom.setText("驳回原因:" + bean.getReject_cause());
                } else {
                    holder.mTvStatusBottom.setText("");
                }
                setBtn(holder, buttonDictBean.getReject(), bean.getId());
            } else if ("audit".equals(status_tag)) {
                holder.mStatusText.setVisibility(View.VISIBLE);
                holder.mStatusJiedan.setVisibility(View.GONE);
                holder.mStatusText.setText(bean.getStatus_text());
                holder.mStatusText.setTextColor(mContext.getResources().getColor(R.color.color_text_33));
                holder.mIvStatusBottomIcon.setVisibility(View.GONE);
                holder.mTvStatusBottom.setText("零工信息正在审核中,请耐心等待…");
                holder.mTvStatusBottom.setTextColor(mContext.getResources().getColor(R.color.color_text_66));
                setBtn(holder, buttonDictBean.getAudit(), bean.getId());
            }


            // This runs after the status branch, so for agent-transferred rows it overrides that
            // branch's bottom text, colour and dot, whatever the status.
            if (bean.getIs_agent() == 1) {
                holder.mIvStatusBottomIcon.setVisibility(View.GONE);
                holder.mTvStatusBottom.setText("已被代理商转单");
                holder.mTvStatusBottom.setTextColor(mContext.getResources().getColor(R.color.color_09BB07));
            }

            int unReadNum = bean.getUnread_count(); //未读数量
            // The badge is visible only for a positive count, and MyTextUtils formats the number
            // shown.
            if (unReadNum > 0) {
                holder.mIvNotify.setVisibility(View.VISIBLE);
                holder.mIvNotify.setText(MyTextUtils.setText(unReadNum));
            } else {
                holder.mIvNotify.setVisibility(View.GONE);
            }

            // The count suffix is added only above one address. For example, address_count 3
            // appends "(共3个地址)", while 1 or 0 shows the address alone.
            holder.mTvAddress.setText(bean.getShow_address() +
                    (bean.getAddress_count() > 1 ? "(共" + bean.getAddress_count() + "个地址)" : ""));

            // Types "1" and "3" both show the wage price with its unit, and "2" shows the
            // commission. Any other value leaves the price text from the recycled row. A null type
            // throws in the switch and lands in the catch.
            switch (bean.getCost_accounting_type()) {
                case "1":
                    holder.mTvPrice.setText(bean.getPrice_wage() + bean.getJob_meter_unit_wage_name());
                    break;
                //按佣金结算
                case "2":
                    holder.mTvPrice.setText(bean.getPrice_commission() + bean.getJob_meter_unit_commission_name());
                    break;
                //按酬劳结算
                case "3":
                    holder.mTvPrice.setText(bean.getPrice_wage() + bean.getJob_meter_unit_wage_name());
                    break;

            }

            holder.mTvBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btnClick != null) {
                        btnClick.firstBtn(bean);
                        // new Handler() binds to the looper of the thread running onClick, which
                        // is the UI thread, so the write and notifyDataSetChanged run there after
                        // 1000 ms. The id is marked invited whatever the first button's label. The
                        // rebind then hides the invite badge through getInvitedStates.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> stringStringMap = SpUtils.getHashMapData(mContext, AppKey.ListCache.INVITED_STATES);
                                stringStringMap.put(bean.getId(), "invited");
                                SpUtils.putHashMapData(mContext, AppKey.ListCache.INVITED_STATES, stringStringMap);
                                notifyDataSetChanged();
                            }
                        }, 1000);
                    }
                }
            });
            // The anonymous listener can capture only an effectively final local, and holder is
            // reassigned above, so it is copied here.
            final ViewHolder finalHolder = holder;
            holder.mTvBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btnClick != null) {
                        // The listener also receives the right-hand button's view, whose text is
                        // either a button name or "更多".
                        btnClick.secondBtn(bean, finalHolder.mTvBtn2);
                    }
                }
            });

            holder.mRlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btnClick != null) {
                        btnClick.gotoDetail(bean);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
        //设置商户零工列表 时间
        try {
            // The day is the part of update_time before the first space, and a time without a
            // space is used whole. A null time throws before any visibility change, so the header
            // keeps its state from the previous bind.
            holder.mTvDate.setText(bean.getUpdate_time().split(" ")[0]);
            holder.mTvDate.setVisibility(View.VISIBLE);

            MyOddSendListBean.ListBean preBean = null;
            // The date header shows only when this row's day differs from the previous row's.
            // Position 0 always shows the date header.
            if (position - 1 >= 0) {
                preBean = getItem(position - 1);
            }
            if (preBean != null) {
                // The header is hidden only when both rows' day parts match exactly as strings.
                if (bean.getUpdate_time().split(" ")[0].equals(preBean.getUpdate_time().split(" ")[0])) {
                    holder.mTvDate.setVisibility(View.GONE);
                } else {
                    holder.mTvDate.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * With more than two buttons, the first is shown and the rest go under "更多", which the
     * secondBtn listener is expected to handle. With exactly one button it goes on the right and
     * btn1 and the invite badge are hidden. The invite badge shows
     * only when the first button is "邀请" and this id has not been marked invited. A null btnList
     * throws here.
     */
    private void setBtn(ViewHolder holder, List<MyOddSendListBean.ButtonDictBean.OnlineBean> btnList, String id) {
        if (btnList.size() > 2) { //更多
            holder.mTvBtn1.setVisibility(View.VISIBLE);
            holder.mTvBtn1.setText(btnList.get(0).getName());
            // The isEmpty guard keeps a null name from throwing on equals. The size-2 branch below
            // applies the same badge rule.
            if (!TextUtils.isEmpty(btnList.get(0).getName()) && btnList.get(0).getName().equals("邀请")) {
                if (getInvitedStates(id)){
                    holder.iv_invite_notify.setVisibility(View.GONE);
                }else {
                    holder.iv_invite_notify.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_invite_notify.setVisibility(View.GONE);
            }
            holder.mTvBtn2.setVisibility(View.VISIBLE);
            holder.mTvBtn2.setText("更多");
        } else if (btnList.size() == 1) { //只有右边
            holder.mTvBtn1.setVisibility(View.GONE);
            holder.iv_invite_notify.setVisibility(View.GONE);
            holder.mTvBtn2.setVisibility(View.VISIBLE);
            holder.mTvBtn2.setText(btnList.get(0).getName());
        } else if (btnList.size() == 2) {
            holder.mTvBtn1.setVisibility(View.VISIBLE);
            holder.mTvBtn1.setText(btnList.get(0).getName());
            if (!TextUtils.isEmpty(btnList.get(0).getName()) && btnList.get(0).getName().equals("邀请")) {
                if (getInvitedStates(id)){
                    holder.iv_invite_notify.setVisibility(View.GONE);
                }else {
                    holder.iv_invite_notify.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_invite_notify.setVisibility(View.GONE);
            }
            holder.mTvBtn2.setVisibility(View.VISIBLE);
            holder.mTvBtn2.setText(btnList.get(1).getName());
        } else { //都没有
            holder.mTvBtn1.setVisibility(View.GONE);
            holder.iv_invite_notify.setVisibility(View.GONE);
            holder.mTvBtn2.setVisibility(View.GONE);
        }

    }

    /**
     * 是否是已邀请状态
     */
    public boolean getInvitedStates(String id) {
        // The whole stored map is read on every call, once for each bound row whose first button
        // is "邀请". A missing id gives null, which isEmpty treats as not invited.
        String text = SpUtils.getHashMapData(mContext, AppKey.ListCache.INVITED_STATES).get(id);
        if (TextUtils.isEmpty(text))
            return false;
        return text.equals("invited");
    }

    /**
     * Until a listener is set, the three click handlers in getView do nothing.
     */
    public void setBtnClick(onBtnClick btnClick) {
        this.btnClick = btnClick;
    }

    public interface onBtnClick {
        void firstBtn(MyOddSendListBean.ListBean status);

        void secondBtn(MyOddSendListBean.ListBean status, View tvBtn2);

        void gotoDetail(MyOddSendListBean.ListBean status);
    }

    public void setP(int p) {
        this.p = p;
    }

    /**
     * Replaces the per-status button lists. Rows already on screen keep their old buttons until
     * they are bound again.
     */
    public void setBtn(MyOddSendListBean.ButtonDictBean buttonBean) {
        this.buttonDictBean = buttonBean;
    }

    /**
     * Views are looked up once per inflated row and kept in that row's tag, and getView reads them
     * on every bind.
     */
    static class ViewHolder {
        private TextView mTvMonth;
        private TextView mTvDate;
        private LinearLayout mLlCard;
        private RelativeLayout mRlDetail;
        private LinearLayout mLlItem;
        private LinearLayout mLlOddjob;
        private TextView mOrdernameText;
        private TextView mIvNotify;
        private TextView mTvPrice;
        private TextView mTvAddress;
        private TextView mStatusText;
        private TextView mStatusJiedan;
        private LinearLayout mLlBottom;
        private ImageView mIvStatusBottomIcon;
        private TextView mTvStatusBottom;
        private TextView mTvBtn1;
        private ImageView iv_invite_notify;
        private TextView mTvBtn2;
        private FrameLayout mImageClose;
    }
}

/*
 * Binds a list of odd-job posts (OddHirerBean) into item_search_oddjobs rows for a ListView, and
 * reuses each row's child views through a ViewHolder kept in the row's tag. getView fills in the
 * title, time span, pricing, insurance and online markers, and the month/date headers. A header is
 * hidden when the previous item has the same start month or day, so rows depend on list order. If
 * the first order-status group has entries, the row shows employee avatars with a count badge;
 * otherwise it shows the not-taken label with delete and edit buttons. Share, delete and edit taps
 * go to the listener given to setBtnClick, if one is set.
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
import com.common.cache.ACache;
import com.common.utils.DateUtils;
import com.common.utils.DimensUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.oddjob.model.ListBean;
import com.lanvovia.data.oddjob.model.OddHirerBean;
import com.lanvovia.data.oddjob.model.OrderStatusListBean;
import com.lanvovia.viewmodel.key.UserRole;

import java.util.List;

public class SearchOddJobsAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read ACache and load avatars through Glide.
     */
    public Context mContext;
    /**
     * Kept by reference as passed in; a null list gives a count of zero.
     */
    private List<OddHirerBean> job;
    /**
     * Optional listener; every click handler checks it for null at click time, so it can be set
     * after rows are bound.
     */
    private onBtnClick btnClick;

    public SearchOddJobsAdapter(Context context, List<OddHirerBean> job) {
        mContext = context;
        this.job = job;
    }

    @Override
    public int getItemViewType(int position) {
        OddHirerBean item = getItem(position);
        int role = 0;
        String user_role = ACache.get(mContext).getAsString("user_role");
        if (!TextUtils.isEmpty(user_role)) {
            role = Integer.parseInt(user_role);
        }
        if (role == UserRole.agent.getRole() && item.agentLevel == 1) {
            return 1;
        }
        // As in getView, a null orderStatusList is treated like an empty one.
        if (item.orderStatusList == null || item.orderStatusList.size() == 0) {
            return 0;
        }
        // Scans the groups in order and stops at the first ListBean with status 50: that gives
        // type 0 if there is only one status group, else type 1. For example, two groups where the
        // second holds a status-50 entry give 1. With no status-50 entry at all the result is 1.
        for (OrderStatusListBean orderStatusList : item.orderStatusList) {
            for (ListBean listBean : orderStatusList.list) {
                if (listBean.status == 50) {
                    if (item.orderStatusList.size() == 1) {
                        return 0;
                    } else {
                        return 1;
                    }

                }
            }
        }
        return 1;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return job == null ? 0 : job.size();
    }

    @Override
    public OddHirerBean getItem(int position) {
        return job.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView mOrdernameText;
        TextView mTypeText;
        TextView mBaoxian;//保险项
        TextView mTimeText;
        TextView mTvPrice;
        private ImageView order_share;
        TextView mTvStatus;
        private ImageView is_online;
        private LinearLayout llHeads;
        private RelativeLayout rl_order_status;
        private TextView tv_del;
        private TextView tv_edit;
        private LinearLayout ll_button;
        private TextView tvPerson;
        private TextView tv_month;

        private TextView tv_date;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row to inflate and wire up; otherwise the cached holder
        // is taken from the recycled row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_oddjobs, null);
            holder = new ViewHolder();
            holder.mOrdernameText = (TextView) convertView.findViewById(R.id.ordername_text);
            holder.mTypeText = (TextView) convertView.findViewById(R.id.type_text);
            holder.mBaoxian = (TextView) convertView.findViewById(R.id.baoxian);
            holder.mTimeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mTvStatus = (TextView) convertView.findViewById(R.id.status_text);
            holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvPerson = (TextView) convertView.findViewById(R.id.tv_person);
            holder.order_share = (ImageView) convertView.findViewById(R.id.order_share);
            holder.is_online = (ImageView) convertView.findViewById(R.id.is_online);
            holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.rl_order_status = (RelativeLayout) convertView.findViewById(R.id.rl_order_status);
            holder.llHeads = (LinearLayout) convertView.findViewById(R.id.ll_status);
            holder.ll_button = (LinearLayout) convertView.findViewById(R.id.ll_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is printed and swallowed, and the row is returned holding
        // whatever was set before the failure.
        try {

            final OddHirerBean item = getItem(position);
            holder.mOrdernameText.setText(item.postName);
            // DateUtils.getTimeShow builds the time range text from demandType and the start and
            // end fields.
            String time_text = DateUtils.getTimeShow(item.demandType, item.startYear, item.startMonth,
                    item.startDay, item.startHour, item.startMinute, item.endYear, item.endMonth, item.endDay,
                    item.endHour, item.endMinute);
            holder.mTimeText.setText(time_text);
            if (item != null) {
                holder.tv_month.setText(item.startMonth + "月");
                holder.tv_date.setText(item.startMonth + "月" + item.startDay + "日");
                // Headers compare with the item just before in the list. The month label is hidden
                // when startMonth matches, and the date label when both month and day match.
                // Examples: previous 3/5 and current 3/5 hide both; previous 3/5 and current 3/6
                // hide the month but show the date; position 0 shows both.
                OddHirerBean beforeOddHirerBean = null;
                if (position - 1 >= 0) {
                    beforeOddHirerBean = getItem(position - 1);
                }
                if (beforeOddHirerBean != null) {

                    if (beforeOddHirerBean.startMonth == item.startMonth) {
                        holder.tv_month.setVisibility(View.GONE);
                    } else {
                        holder.tv_month.setVisibility(View.VISIBLE);
                    }
                    if (beforeOddHirerBean.startMonth == item.startMonth
                            && beforeOddHirerBean.startDay == item.startDay) {
                        holder.tv_date.setVisibility(View.GONE);
                    } else {
                        holder.tv_date.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tv_month.setVisibility(View.VISIBLE);
                    holder.tv_date.setVisibility(View.VISIBLE);
                }
            }
            // demandType 1 and 2 get the timed label; every other value gets the piece label.
            switch (item.demandType) {
                case 1:
                case 2:
                    holder.mTypeText.setText("计时");//计时
                    break;
                default:
                    holder.mTypeText.setText("计件");//计件
                    break;
            }
            // Volunteer posts, as judged by VolunteerUtils from postName, show a string resource
            // instead of the price and are forced to the piece label, overriding the switch above.
            if (!VolunteerUtils.isVolunteer(item.postName)) {
                holder.mTvPrice.setText(item.price + "元/" + item.getJobMeterUnitName());
            } else {
                holder.mTvPrice.setText(R.string.volunteers);
                holder.mTypeText.setText("计件");
            }
            if (item.isFarmersInsurance == 0) {
                holder.mBaoxian.setVisibility(View.GONE);
            } else {
                holder.mBaoxian.setVisibility(View.VISIBLE);
            }
            // The online marker shows only when workAddress is null or empty.
            if (TextUtils.isEmpty(item.workAddress)) {
                holder.is_online.setVisibility(View.VISIBLE);
            } else {
                holder.is_online.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so the captured item always matches the
            // row's current position.
            holder.order_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btnClick != null) {
                        btnClick.share(item);
                    }
                }
            });
            if (item != null) {
                // Only the first status group drives the status area. A null or empty list, or a
                // first group with an empty list, falls through to the not-taken branch.
                OrderStatusListBean orderStatusListBean = (item.orderStatusList != null && item.orderStatusList.size() > 0)
                        ? item.orderStatusList.get(0) : null;
                if (orderStatusListBean != null && orderStatusListBean.list.size() > 0) {
                    holder.rl_order_status.setVisibility(View.VISIBLE);
                    holder.ll_button.setVisibility(View.GONE);
                    String status_name = item.orderStatusList.get(0).status_name;

                    if (orderStatusListBean != null && orderStatusListBean.list != null) {
                        // Recycled rows still hold earlier avatars and the badge, so the container
                        // is cleared before it is refilled.
                        holder.llHeads.removeAllViews();
                        int listSize = orderStatusListBean.list.size();
                        boolean isPj = false;
                        // In a group with status 40, any entry whose isEvaluate is "0" switches
                        // the status text to the pending-evaluation label and sets isPj.
                        if (orderStatusListBean.status == 40) {
                            for (int i = 0; i < listSize; i++) {
                                if (orderStatusListBean.list.get(i).isEvaluate.equals("0")) {
                                    status_name = "待评价";
                                    isPj = true;
                                }
                            }
                        }

                        if (!isPj) {
                            // Without pending evaluation, an avatar is added for each entry that
                            // has user info. The loop breaks after index 5, so at most the first
                            // six entries are looked at.
                            for (int i = 0; i < listSize; i++) {
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                                ImageView icon = (ImageView) view.findViewById(R.id.head_iv);
                                ListBean.UserInfo userInfo = orderStatusListBean.list.get(i).getUserInfo();
                                if (userInfo != null) {
                                    // Glide loads the logo scaled to 150 by 150 and falls back to
                                    // the launcher icon on error.
                                    Glide.with(mContext).load(userInfo.getLogo()).fitCenter().
                                            override(150, 150).error(R.mipmap.ic_launcher).into(icon);
                                    holder.llHeads.addView(view);
                                }
                                if (i > 4) {
                                    break;
                                }
                            }

                        } else {
                            // Pending evaluation shows avatars only for entries with isEvaluate
                            // "0", and stops once the container holds five children.
                            for (int i = 0; i < listSize; i++) {
                                if (orderStatusListBean.list.get(i).isEvaluate.equals("0")) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                                    ImageView icon = (ImageView) view.findViewById(R.id.head_iv);
                                    ListBean.UserInfo userInfo = orderStatusListBean.list.get(i).getUserInfo();
                                    if (userInfo != null) {
                                        Glide.with(mContext).load(userInfo.getLogo()).fitCenter().
                                                override(150, 150).error(R.mipmap.ic_launcher).into(icon);
                                        holder.llHeads.addView(view);
                                    }
                                    if (holder.llHeads.getChildCount() > 4) {
                                        break;
                                    }
                                }
                            }
                        }


                        // The badge is a 20dp circle appended after the avatars. For pending
                        // evaluation it shows how many avatars were added, counted before the
                        // badge itself goes in; otherwise it shows the group's count field.
                        TextView tv_count = new TextView(mContext);
                        if (isPj) {
                            tv_count.setText(holder.llHeads.getChildCount() + "");
                        } else {
                            tv_count.setText(orderStatusListBean.count);
                        }
                        tv_count.setBackgroundResource(R.drawable.circle_yellow);
                        tv_count.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                        tv_count.setGravity(Gravity.CENTER);
                        tv_count.setLayoutParams(new LinearLayout.LayoutParams(DimensUtils.dip2px(mContext, 20), DimensUtils.dip2px(mContext, 20)));
                        holder.llHeads.addView(tv_count);
                    }

                    // status_name is the first group's own name unless the pending-evaluation
                    // label replaced it; the person line appends a suffix to that same text.
                    holder.mTvStatus.setText(status_name);
                    holder.tvPerson.setText(status_name + "的雇员");


                } else {

                    // Not-taken rows hide the status area and show the buttons. Delete and edit
                    // are rebound on each bind so they act on the current item.
                    holder.mTvStatus.setText("未接单");
                    holder.rl_order_status.setVisibility(View.GONE);
                    holder.ll_button.setVisibility(View.VISIBLE);
                    holder.tv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (btnClick != null) {
                                btnClick.del(item);
                            }
                        }
                    });
                    holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (btnClick != null) {
                                btnClick.edit(item);
                            }
                        }
                    });
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Replaces any previous listener; rows that are already bound pick it up on their next tap,
     * since handlers read the field at click time.
     */
    public void setBtnClick(onBtnClick btnClick) {
        this.btnClick = btnClick;
    }

    public interface onBtnClick {
        void del(OddHirerBean item);

        void edit(OddHirerBean item);

        void share(OddHirerBean item);
    }
}

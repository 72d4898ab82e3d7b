/*
 * Binds a list of posted odd jobs, each row showing name, schedule, pricing type, insurance and
 * online badges, and an order-status area. Rows are grouped under month and day headers by
 * comparing each item's start date with the item before it, so the list is expected in date order.
 * The first status group of a job decides whether the row shows worker avatars with a count badge
 * or the untaken state with delete and edit buttons. Share, delete and edit taps go to an optional
 * onBtnClick receiver set through setBtnClick.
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

public class SearchEmployeesAdapter extends BaseAdapter{
    public Context mContext;
    /**
     * Jobs to display; getCount treats a null list as empty, while getItem indexes into it
     * directly.
     */
    private List<OddHirerBean> job;
    static class ViewHolder {
        TextView  mOrdernameText;
        TextView mTypeText;
        TextView mBaoxian;
        TextView mTimeText;
        TextView mTvPrice;
        TextView mTvStatus;
        private TextView tv_month;
        private TextView tv_date;
        private TextView tvPerson;
        private ImageView order_share;
        private ImageView is_online;
        private TextView tv_del;
        private TextView tv_edit;
        private RelativeLayout rl_order_status;
        private LinearLayout llHeads;
        private LinearLayout ll_button;
    };

    public SearchEmployeesAdapter(Context context, List<OddHirerBean> job) {
        this.mContext = context;
        this.job = job;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * getItemViewType returns only 0 or 1, and ListView requires each type to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        // 根据项目实际需要显示的项目类型进行更改
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        OddHirerBean oddHirer=getItem(position);

        // The role is read from the cache on every call; an empty value counts as role 0, and a
        // non-numeric one makes parseInt throw NumberFormatException.
        String role= ACache.get(mContext).getAsString("user_role");
        int role_ = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
        // For an agent, a job with agentLevel 1 is type 1 regardless of its statuses.
        if(role_== UserRole.agent.getRole()){
            if(oddHirer.agentLevel==1){
                return 1;
            }
        }
       // As in getView, a null orderStatusList is treated like an empty one.
       if(oddHirer.orderStatusList == null || oddHirer.orderStatusList.size()==0){
            return 0;
        }
        List<OrderStatusListBean> stList = oddHirer.orderStatusList;
        // A status-50 entry yields type 0 only when the job has exactly one status group; for
        // example, two groups with a status-50 entry in either still give type 1.
        for (int i = 0; i < stList.size(); i++) {
            List<ListBean> list = stList.get(i).list;
            for (int j = 0; j < list.size(); j++) {
                ListBean listBean = list.get(j);
                if(listBean.status==50){
                    if(stList.size()==1){
                        return 0;
                    }
                }
            }
        }
            return 1;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;

            // Rows are recycled: child views are looked up once on inflation, then the holder is
            // fetched from the tag on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_search_oddjobs, null);
                holder = new ViewHolder();
                holder.mOrdernameText = (TextView) convertView.findViewById(R.id.ordername_text);
                holder.mTypeText = (TextView) convertView.findViewById(R.id.type_text);
                holder.mBaoxian = (TextView) convertView.findViewById(R.id.baoxian);
                holder.mTimeText = (TextView) convertView.findViewById(R.id.time_text);
                holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                 holder.mTvStatus = (TextView) convertView.findViewById(R.id.status_text);
                holder.tv_month = convertView.findViewById(R.id.tv_month);
                holder.tv_date = convertView.findViewById(R.id.tv_date);
                holder.tvPerson = convertView.findViewById(R.id.tv_person);
                holder.order_share = convertView.findViewById(R.id.order_share);
                holder.is_online = convertView.findViewById(R.id.is_online);

                holder.tv_del = convertView.findViewById(R.id.tv_del);
                holder.tv_edit = convertView.findViewById(R.id.tv_edit);
                holder.rl_order_status = convertView.findViewById(R.id.rl_order_status);
                holder.llHeads = convertView.findViewById(R.id.ll_status);
                holder.ll_button = convertView.findViewById(R.id.ll_button);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Any exception while binding is caught and printed, and the row is returned with
            // whatever was set before the failure.
            try {
                final OddHirerBean item = getItem(position);
                holder.mOrdernameText.setText(item.postName);
                String timeShow = DateUtils.getTimeShow(item.demandType, item.startYear, item.startMonth, item.startDay, item.startHour, item.startMinute, item.endYear, item.endMonth, item.endDay, item.endHour, item.endMinute);
                holder.mTimeText.setText(timeShow);
                if (item != null) {

                    holder.tv_month.setText(item.startMonth + "月");
                    holder.tv_date.setText(item.startMonth + "月" + item.startDay + "日");
                    OddHirerBean item1 = null;
                    // The first row has no predecessor and always shows both headers.
                    if (position - 1 >= 0) {
                        item1 = getItem(position - 1);
                    }
                    // hide month/date headers when they repeat the previous item's
                    if (item1 != null) {
                        // For example, a previous job on 5月3日 and this one on 5月4日 hide the month
                        // header but show 5月4日; a predecessor in another month shows both.
                        if (item1.startMonth == item.startMonth) {
                            holder.tv_month.setVisibility(View.GONE);
                        } else {
                            holder.tv_month.setVisibility(View.VISIBLE);
                        }
                        if (item1.startMonth == item.startMonth && item1.startDay == item.startDay) {
                            holder.tv_date.setVisibility(View.GONE);
                        } else {
                            holder.tv_date.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tv_month.setVisibility(View.VISIBLE);
                        holder.tv_date.setVisibility(View.VISIBLE);
                    }
                }

                int demandType = item.demandType;
                // demandType 1 or 2 is shown as hourly ("计时"); any other value is shown as
                // piecework ("计件").
                if (demandType == 1 || demandType == 2) {
                    holder.mTypeText.setText("计时");
                } else {
                    holder.mTypeText.setText("计件");
                }
                // Volunteer posts replace the price with the volunteer label and are always
                // labelled piecework.
                if (!VolunteerUtils.isVolunteer(item.postName)) {
                    holder.mTvPrice.setText(item.price + "元/" + item.getJobMeterUnitName());
                } else {
                    holder.mTvPrice.setText(R.string.volunteers);//义工
                    holder.mTypeText.setText("计件");
                }
                if (item.isFarmersInsurance == 0) {
                    holder.mBaoxian.setVisibility(View.GONE);
                } else {
                    holder.mBaoxian.setVisibility(View.VISIBLE);
                }
                String address = item.workAddress;
                // A job with no work address is marked as online.
                if (TextUtils.isEmpty(address)) {
                    holder.is_online.setVisibility(View.VISIBLE);
                } else {
                    holder.is_online.setVisibility(View.GONE);
                }

                // Listeners are reassigned on every bind so a recycled row acts on its current
                // item; taps are ignored until setBtnClick is called.
                holder.order_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (btnClick != null) {
                            btnClick.share(item);

                        }
                    }
                });
                if (item != null) {
                    // Only the first status group is shown; a null or empty status list falls
                    // through to the untaken branch.
                    OrderStatusListBean orderStatusListBean = (item.orderStatusList != null && item.orderStatusList.size() > 0)
                            ? item.orderStatusList.get(0) : null;
                    if (orderStatusListBean != null && orderStatusListBean.list.size() > 0) {
                        holder.rl_order_status.setVisibility(View.VISIBLE);
                        holder.ll_button.setVisibility(View.GONE);
                        String status_name = item.orderStatusList.get(0).status_name;
                        if (orderStatusListBean != null && orderStatusListBean.list != null) {
                            // Clearing first is needed because a recycled row still holds the
                            // avatars and badge from its previous item.
                            holder.llHeads.removeAllViews();
                            int len = orderStatusListBean.list.size();
                            boolean isCheck = false;
                            // For status 40, any worker whose isEvaluate is "0" switches the label
                            // to "待评价" and limits the avatar strip to unevaluated workers.
                            if (orderStatusListBean.status == 40) {

                                for (int j = 0; j < len; j++) {
                                    String isEvaluate = orderStatusListBean.list.get(j).isEvaluate;
                                    if (isEvaluate.equals("0")) {
                                        status_name = "待评价";
                                        isCheck = true;
                                    }
                                }
                            }
                            if (!isCheck) {
                                for (int j = 0; j < len; j++) {

                                    View item_image = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                                    ImageView floelImageView = (ImageView) item_image.findViewById(R.id.head_iv);

                                    ListBean.UserInfo userInfo = orderStatusListBean.list.get(j).getUserInfo();

                                    if (userInfo != null) {
                                        Glide.with(mContext).load(userInfo.getLogo()).fitCenter().override(150, 150).error(R.mipmap.ic_launcher).into(floelImageView);
                                        holder.llHeads.addView(item_image);

                                    }
                                    // The check runs after the avatar is added and stops once j
                                    // passes 4, so at most six workers, indices 0 to 5, are looked
                                    // at; those without user info add no avatar.
                                    if (j > 4) {
                                        break;
                                    }
                                }

                            } else {
                                // Only unevaluated workers are shown, and the loop stops once five
                                // avatars are in the strip.
                                for (int j = 0; j < len; j++) {
                                    ListBean listBean = orderStatusListBean.list.get(j);
                                    String isEvaluate = listBean.isEvaluate;
                                    if (isEvaluate.equals("0")) {

                                        View item_image = LayoutInflater.from(mContext).inflate(R.layout.item_img, null);
                                        ImageView floelImageView = (ImageView) item_image.findViewById(R.id.head_iv);
                                        ListBean.UserInfo userInfo = listBean.getUserInfo();
                                        if (userInfo != null) {
                                            Glide.with(mContext).load(userInfo.getLogo()).fitCenter().override(150, 150).error(R.mipmap.ic_launcher).into(floelImageView);
                                            holder.llHeads.addView(item_image);

                                        }

                                        if (holder.llHeads.getChildCount() > 4) {
                                            break;
                                        }
                                    }
                                }

                            }

                            TextView tv = new TextView(mContext);
                            // In the unevaluated case the badge shows the avatars counted before
                            // the badge itself is added, e.g. 3 avatars give "3"; otherwise it
                            // shows the group's count field as given.
                            if (isCheck) {
                                tv.setText(holder.llHeads.getChildCount() + "");
                            } else {
                                tv.setText(orderStatusListBean.count);
                            }

                            tv.setBackgroundResource(R.drawable.circle_yellow);
                            tv.setTextColor(mContext.getResources().getColor(R.color.app_color_white));
                            tv.setGravity(Gravity.CENTER);
                            // The badge is square, using the same dip2px size of 20 for width and
                            // height.
                            tv.setLayoutParams(new LinearLayout.LayoutParams(DimensUtils.dip2px(mContext, 20), DimensUtils.dip2px(mContext, 20)));
                            holder.llHeads.addView(tv);

                        }


                        holder.mTvStatus.setText(status_name);
                        // The workers label reuses the status name, which may have become 待评价
                        // above.
                        holder.tvPerson.setText(status_name + "的雇员");
                    } else {
                        // Jobs whose first status group has no workers are shown as not taken,
                        // with the avatar area hidden and delete and edit offered instead.
                        holder.mTvStatus.setText("未接单");
                        holder.rl_order_status.setVisibility(View.GONE);
                        holder.ll_button.setVisibility(View.VISIBLE);
                        holder.tv_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (btnClick != null) {
                                    btnClick.del(item);
                                }
                            }
                        });
                        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
     * Shared by share, delete and edit taps; may stay null.
     */
    private onBtnClick btnClick;

    public void setBtnClick(onBtnClick btnClick) {
        this.btnClick = btnClick;
    }
    public interface onBtnClick {
        public void edit(OddHirerBean item);
        public void share(OddHirerBean item);
        public void del(OddHirerBean item);
    }
}

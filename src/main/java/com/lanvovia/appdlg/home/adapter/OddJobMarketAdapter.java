/*
 * Fills rows of an odd-job market list and routes each row's share, QR code and invite buttons to
 * a `buttonInterface` callback. Every bind reads the user id and a preference flag from `ACache`.
 * These values decide whether a preference-setting icon is shown. They also decide what happens to
 * an item with an empty title: its bottom section is hidden and binding stops early. Rows with a
 * title then get their reward text according to `cost_accounting_type`, plus logo, distance,
 * dates, recruit count and publisher name.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.cache.ACache;
import com.common.glideUtils.GlideRoundTransform;
import com.common.utils.DimensUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.user.activity.PreferenceSetActivity;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.home.model.OddJobListBean;

import java.util.List;

public class OddJobMarketAdapter extends BaseLoadMoreHeaderAdapter<OddJobListBean.ListBean> {
    /**
     * Callback supplied by the creator of this adapter. It may be null, so every click checks it
     * before calling.
     */
    private buttonInterface interfaces;

    public OddJobMarketAdapter(Context mContext, RecyclerView mRecyclerView, List<OddJobListBean.ListBean> mDatas, int mLayoutId,
                               buttonInterface interfaces) {
        super(mContext, mRecyclerView, mDatas, mLayoutId);
        this.interfaces=interfaces;
        // The cache is opened once here and read again on every bind. A change of login or
        // preference state therefore shows on the next rebind.
        mACache=ACache.get(mContext);
    }

    /**
     * Each method receives the item of the row whose button was tapped.
     */
    public interface buttonInterface {
        void share(OddJobListBean.ListBean item);
        void qrCode(OddJobListBean.ListBean item);
        void invite(OddJobListBean.ListBean item);
    }


    /**
     * Overwritten on each logged-in bind and read only inside `convert`.
     */
    private String isPreference;
    private ACache mACache;
    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder holder, int position, final OddJobListBean.ListBean item) {
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            // This listener is set before any early return, so the icon opens
            // `PreferenceSetActivity` on title-less rows too.
            viewHolder.setOnClickListener(R.id.img_preference, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PreferenceSetActivity.class);
                    mContext.startActivity(intent);
                }
            });
            String myUserId=mACache.getAsString("my_user_id");
            // A user id that is empty or equals "null" in any case counts as absent. Together with
            // "0" on the next line, this treats the user as not logged in. The non-short-circuit
            // `|` simply evaluates both sides.
            boolean isNullName=  TextUtils.isEmpty(myUserId) | "null".equalsIgnoreCase(myUserId);
            // When the user is not logged in, the preference icon is always hidden. A title-less
            // item also hides its bottom section and stops binding.
            if (("0").equalsIgnoreCase(myUserId) | isNullName) {
                viewHolder.setVisible(R.id.img_preference, false);
                 if(TextUtils.isEmpty(item.getTask_title())){//只显示一个 名称 为空
                     viewHolder.setVisible(R.id.lin_bootom, false);
                     return;
                 }
            }else{//为登陆状态
                // When the user is logged in, the flag string selects the icon rule. "true" always
                // hides the icon. Any other non-empty value shows it on title-less rows and on
                // titled rows at positions 0, 6, 12 and so on. A missing value uses the same
                // every-sixth rule.
                isPreference =mACache.getAsString("preference_user_setting");
                if(!TextUtils.isEmpty(isPreference)){//有存值
                    if(isPreference.equals("true")){//已经设置
                        viewHolder.setVisible(R.id.img_preference, false);
                        if(TextUtils.isEmpty(item.getTask_title())){//只显示一个 名称 为空
                            viewHolder.setVisible(R.id.img_preference, false);
                            viewHolder.setVisible(R.id.lin_bootom, false);
                            return;
                        }
                    }else{//没有设置
                        if(TextUtils.isEmpty(item.getTask_title())) {//只显示一个 名称 为空
                            viewHolder.setVisible(R.id.img_preference, true);
                            viewHolder.setVisible(R.id.lin_bootom, false);
                            return;
                        }else{//有值的状态
                            viewHolder.setVisible(R.id.lin_bootom, true);
                            // `position % 6 == 0` picks one row in six. For example, positions 0
                            // and 6 show the icon, while 1 to 5 do not.
                            if(position%6==0){
                                viewHolder.setVisible(R.id.img_preference, true);
                            }else{
                                viewHolder.setVisible(R.id.img_preference, false);
                            }
                        }
                    }
                }else{//没值的状态
                    if(position%6==0){
                        viewHolder.setVisible(R.id.img_preference, true);
                    }else{
                        viewHolder.setVisible(R.id.img_preference, false);
                    }
                    if(TextUtils.isEmpty(item.getTask_title())) {//只显示一个 名称 为空
                        viewHolder.setVisible(R.id.img_preference, true);
                        viewHolder.setVisible(R.id.lin_bootom, false);
                        return;
                    }
                }
            }
            // Only titled items get here. The bottom section is shown again because a recycled row
            // may have been hidden by a title-less item.
            viewHolder.setVisible(R.id.lin_bootom, true);
            viewHolder.setText(R.id.workerorder_tv_name, item.getTask_title());
            viewHolder.setVisible(R.id.iv_my_share,item.isMy_agented());
            // The logo is loaded with a rounded-corner transform of 4, and the same mipmap is used
            // as both placeholder and error image. The transformed result is cached on disk.
            Glide.with(mContext).load(item.getLogo()).bitmapTransform(new GlideRoundTransform(mContext, 4))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.mipmap.icon_head_logout).placeholder(R.mipmap.icon_head_logout)
                    .dontAnimate().into((ImageView) viewHolder.getView(R.id.iv_logo));

            // Type "1" uses the wage fields. The own-money text uses one of two fixed labels
            // chosen by `isMy_agented`: own wage money when the user is the agent, subordinate
            // wage money otherwise, and "0" when that value is empty. `tv_price` shows the sum of
            // own, subordinate and price wage, so 2 + 1 + 15 shows "18.0" followed by the unit,
            // since a `Double` prints its decimal.
            if ("1".equals(item.getCost_accounting_type())) {
                String status=item.isMy_agented()?"赚":"推荐奖";
                String accounts=item.isMy_agented()?TextUtils.isEmpty(item.getWage_own_money()) ? "0" : item.getWage_own_money():
                        TextUtils.isEmpty(item.getWage_subordinate_money()) ? "0" : item.getWage_subordinate_money();

                viewHolder.setText(R.id.tv_own_money, status+ accounts+ item.getJob_meter_unit_wage_name());

                viewHolder.setText(R.id.tv_employee_price,  item.getPrice_wage()+ item.getJob_meter_unit_wage_name());
                Double currentAward = (TextUtils.isEmpty(item.getWage_own_money()) ? 0d : Double.parseDouble(item.getWage_own_money()))
                        +(TextUtils.isEmpty(item.getWage_subordinate_money()) ? 0d : Double.parseDouble(item.getWage_subordinate_money()))
                        +(TextUtils.isEmpty(item.getPrice_wage()) ? 0d : Double.parseDouble(item.getPrice_wage()));
                viewHolder.setText(R.id.tv_price, currentAward +""+ item.getJob_meter_unit_wage_name());
            } else if ("2".equals(item.getCost_accounting_type())) {
                String status=item.isMy_agented()?"赚":"推荐奖";
                String accounts=item.isMy_agented()?TextUtils.isEmpty(item.getCommission_own_money()) ? "0" : item.getCommission_own_money():
                        TextUtils.isEmpty(item.getCommission_subordinate_money()) ? "0" : item.getCommission_subordinate_money();
                viewHolder.setText(R.id.tv_own_money, status+ accounts+ item.getJob_meter_unit_commission_name());
                viewHolder.setText(R.id.tv_employee_price, item.getPrice_commission()+ item.getJob_meter_unit_commission_name());
                Double currentAward = (TextUtils.isEmpty(item.getCommission_own_money()) ? 0d : Double.parseDouble(item.getCommission_own_money()))
                        +(TextUtils.isEmpty(item.getCommission_subordinate_money()) ? 0d : Double.parseDouble(item.getCommission_subordinate_money()))
                        +(TextUtils.isEmpty(item.getPrice_commission()) ? 0d : Double.parseDouble(item.getPrice_commission()));
                viewHolder.setText(R.id.tv_price, currentAward + ""+ item.getJob_meter_unit_commission_name());
            } else if ("3".equals(item.getCost_accounting_type())) {
                viewHolder.setText(R.id.tv_own_money, item.isMy_agented()?"赚"+(TextUtils.isEmpty(item.getWage_own_money()) ? "0" : item.getWage_own_money())+
                        item.getJob_meter_unit_wage_name()+" "+
                                (TextUtils.isEmpty(item.getCommission_own_money()) ? "0" : item.getCommission_own_money())
                                + item.getJob_meter_unit_commission_name():"推荐奖"
                        +(TextUtils.isEmpty(item.getWage_subordinate_money()) ? "0" : item.getWage_subordinate_money())
                        +item.getJob_meter_unit_wage_name()+" "+ (TextUtils.isEmpty(item.getCommission_subordinate_money()) ? "0" : item.getCommission_subordinate_money())
                        +item.getJob_meter_unit_commission_name());
                viewHolder.setText(R.id.tv_employee_price, item.getPrice_wage()+ item.getJob_meter_unit_wage_name()
                                + " " + item.getPrice_commission()
                                + item.getJob_meter_unit_commission_name());
                Double currentAward = (TextUtils.isEmpty(item.getWage_own_money()) ? 0d : Double.parseDouble(item.getWage_own_money()))
                        +(TextUtils.isEmpty(item.getWage_subordinate_money()) ? 0d : Double.parseDouble(item.getWage_subordinate_money()))
                        +(TextUtils.isEmpty(item.getPrice_wage()) ? 0d : Double.parseDouble(item.getPrice_wage()));
                Double currentAwardCom = (TextUtils.isEmpty(item.getCommission_own_money()) ? 0d : Double.parseDouble(item.getCommission_own_money()))
                        +(TextUtils.isEmpty(item.getCommission_subordinate_money()) ? 0d : Double.parseDouble(item.getCommission_subordinate_money()))
                        +(TextUtils.isEmpty(item.getPrice_commission()) ? 0d : Double.parseDouble(item.getPrice_commission()));
                viewHolder.setText(R.id.tv_price,  currentAward + ""+ item.getJob_meter_unit_wage_name()
                        + " " + currentAwardCom
                        + item.getJob_meter_unit_commission_name());
            }
            //志愿者岗位在时薪和佣金都为0时显示志愿者
            if (VolunteerUtils.isVolunteer(item.getPost_type())) {
                Double empPrice=Double.parseDouble(TextUtils.isEmpty(item.getPrice_wage()) ? "0" : item.getPrice_wage())+Double.parseDouble(TextUtils.isEmpty(item.getPrice_commission()) ? "0" : item.getPrice_commission());
                if(empPrice==0.0){
                    viewHolder.setText(R.id.tv_employee_price, mContext.getResources().getString(R.string.volunteers));
                }
            }
            // The distance string is parsed and then printed with two decimals in kilometres, so
            // "3.456" shows as "3.46km".
            viewHolder.setText(R.id.tv_distance, String.format("%.2f", Double.valueOf(item.getDistance())) + "km");
            // Both dates have "-" replaced by "." and are joined into one range with " - ".
            viewHolder.setText(R.id.tv_job_time, item.getStart_date().replaceAll("-", ".") + " - " + item.getEnd_date().replaceAll("-", "."));
            viewHolder.setText(R.id.tv_recruitNumber, item.getSurplus_recruit_number() + "人");
            //发布人昵称
            TextView tvOderType = (TextView) viewHolder.getView(R.id.tv_order_type);
            // The nickname is shown when present; otherwise the name is used.
            tvOderType.setText(TextUtils.isEmpty(item.getNickname()) ? item.getName() : item.getNickname());


            // The full marker shows only when the remaining count is exactly the string "0".
            if ("0".equals(item.getSurplus_recruit_number())) {
                viewHolder.setVisible(R.id.iv_people_full, true);
            } else {
                viewHolder.setVisible(R.id.iv_people_full, false);
            }
            TextView tvName = (TextView) viewHolder.getView(R.id.workerorder_tv_name);

            // The title's max width depends on how long the wage is as text: over four characters
            // gives 85dp, otherwise 135dp. A null wage becomes "null", which is four characters,
            // so it gets 135dp.
            if (("" + item.getPrice_wage()).length() > 4) {
                tvName.setMaxWidth(DimensUtils.dip2px(mContext, 85.0f));
            } else {
                tvName.setMaxWidth(DimensUtils.dip2px(mContext, 135.0f));
            }
            // The three buttons each pass this row's captured item to the callback. A null
            // callback makes the taps do nothing.
            viewHolder.setOnClickListener(R.id.iv_qrcode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 if(interfaces!=null){
                     interfaces.qrCode(item);
                 }
                }
            });
            viewHolder.setOnClickListener(R.id.odd_job_invite, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(interfaces!=null){
                        interfaces.invite(item);
                    }
                }
            });
            viewHolder.setOnClickListener(R.id.odd_job_send, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       if(interfaces!=null){
                           interfaces.share(item);
                       }
                }
            });
        }

    }


}

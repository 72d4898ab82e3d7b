/*
 * Binds each odd-job item into a list row, first deciding from the mode, the cached user id and
 * the preference setting whether the row's bottom section is shown. In the default mode the ACache
 * opened by the constructor is read on every bind; setIsForm switches to a mode that skips those
 * reads. Every branch hides the bottom section and stops when the task title is empty. Titled rows
 * get a price or volunteer label, distance, date range and daily time ranges, a sex limit, a
 * publisher name shortened for non-personal creators, an insurance mark, and either an address or
 * an online mark.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.common.cache.ACache;
import com.common.utils.DimensUtils;
import com.common.utils.StringUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderOrderListAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.home.model.OddJobListBean;
import com.lanvovia.data.oddjob.model.Job_time;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseLoadMoreHeaderOrderListAdapter<OddJobListBean.ListBean> {

    /**
     * Local cache that holds the stored user id and preference setting.
     */
    private ACache mACache;

    /**
     * Holds the preference value read during the latest bind in the signed-in branch. Whether it
     * is empty or "true" picks the branch, but titled rows end with the bottom section shown in
     * all of them.
     */
    private String isPreference;

    /**
     * Mode flag. The default "liebiao" turns on the cache checks. Any other value, null included,
     * goes straight to the title check.
     */
    private String isForm = "liebiao";

    private List<Job_time> job_times = new ArrayList<>();

    public OrderListAdapter(Context mContext, RecyclerView recyclerView, List<OddJobListBean.ListBean> mDatas, int mLayoutId) {
        super(mContext, recyclerView, mDatas, mLayoutId);
          // Opened once here and reused by every bind.
          mACache = ACache.get(mContext);
    }

    /**
     * Binds one row. Any exception is printed and ends this row's binding, so views after the
     * failing step keep their earlier content.
     */
    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder mViewHolder, int position, final OddJobListBean.ListBean oddjobBean) {
        if (mViewHolder instanceof BaseViewHolder) {
            try {
                if ("liebiao".equals(isForm)) {
                    String user_id = mACache.getAsString("my_user_id");
                    // A missing id, the text "null" in any letter case, or "0" all count as no
                    // signed-in user. The single | evaluates both sides and gives the same result
                    // as ||.
                    boolean isId = TextUtils.isEmpty(user_id) | "null".equalsIgnoreCase(user_id);
                    boolean isZero = "0".equalsIgnoreCase(user_id);
                    // With no user the preference icon is hidden. The signed-in branch does not
                    // change img_preference.
                    if (isId |isZero) {
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.img_preference, false);
                        if (TextUtils.isEmpty(oddjobBean.getTask_title())) {
                            ((BaseViewHolder) mViewHolder).setVisible(R.id.lin_bootom, false);
                            // Returning skips every later step, so lin_bootom is the only view
                            // changed for an untitled row.
                            return;
                        }

                    } else {
                        // Rows without a title hide lin_bootom here. Titled rows show lin_bootom
                        // again once these checks are done.
                        isPreference = mACache.getAsString("preference_user_setting");
                        if (!TextUtils.isEmpty(isPreference)) {
                            // Any value other than "true" takes the else branch, which shows
                            // lin_bootom before the shared step does.
                            if (isPreference.equals("true")) {
                                if (TextUtils.isEmpty(oddjobBean.getTask_title())) {
                                    ((BaseViewHolder) mViewHolder).setVisible(R.id.lin_bootom, false);
                                    return;
                                }
                            } else {
                                if (TextUtils.isEmpty(oddjobBean.getTask_title())) {
                                    ((BaseViewHolder) mViewHolder).setVisible(R.id.lin_bootom, false);
                                    return;
                                }
                                ((BaseViewHolder) mViewHolder).setVisible(R.id.lin_bootom, true);
                            }
                        } else {
                            if (TextUtils.isEmpty(oddjobBean.getTask_title())) {
                                ((BaseViewHolder) mViewHolder).setVisible(R.id.lin_bootom, false);
                                return;
                            }
                        }
                    }

                } else {
                    // Other modes check only the title.
                    if (TextUtils.isEmpty(oddjobBean.getTask_title())) {
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.lin_bootom, false);
                        return;
                    }
                }
                ((BaseViewHolder) mViewHolder).setVisible(R.id.lin_bootom, true);
                ((BaseViewHolder) mViewHolder).setText(R.id.workerorder_tv_name, oddjobBean.getTask_title());
                ((BaseViewHolder) mViewHolder).setText(R.id.tv_content, oddjobBean.getTask_description());
                ((BaseViewHolder) mViewHolder).setText(R.id.tv_grade, mContext.getResources().getString(R.string.integrity_number) + (TextUtils.isEmpty(oddjobBean.getCredit()) ? "" : oddjobBean.getCredit()));
                ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_unitname, true);
                // Unit text comes straight from the *_name fields, and ll_commission shows only
                // for type 3. Values other than 1 to 3 change no price view.
                switch (oddjobBean.getCost_accounting_type()) {
                    case "1":
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_price, oddjobBean.getPrice_wage());
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname, oddjobBean.getJob_meter_unit_wage_name());
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.ll_commission, false);
                        break;
                    case "2":
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_price, oddjobBean.getPrice_commission());
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname, oddjobBean.getJob_meter_unit_commission_name());
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.ll_commission, false);
                        break;
                    case "3":
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_price, oddjobBean.getPrice_wage());
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname, oddjobBean.getJob_meter_unit_wage_name());
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.ll_commission, true);
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_commission_price, oddjobBean.getPrice_commission());
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_commission_unitname, oddjobBean.getJob_meter_unit_commission_name());
                        break;
                }
                // Runs after the switch, so it overrides its output. A volunteer post with wage ""
                // and commission "0" gives 0 + 0 = 0 and shows the label. A non-numeric price is
                // not caught here, so it ends this row's binding through the outer catch.
                if (VolunteerUtils.isVolunteer(oddjobBean.getPost_type()) && Double.parseDouble(TextUtils.isEmpty(oddjobBean.getPrice_wage()) ? "0" : oddjobBean.getPrice_wage()) + Double.parseDouble(TextUtils.isEmpty(oddjobBean.getPrice_commission()) ? "0" : oddjobBean.getPrice_commission()) == 0) {
                    ((BaseViewHolder) mViewHolder).setText(R.id.tv_price, mContext.getResources().getString(R.string.volunteers));
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_unitname, false);
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.ll_commission, false);
                }

                ((BaseViewHolder) mViewHolder).setText(R.id.tv_post_type_name, oddjobBean.getPost_type_name());
                ((BaseViewHolder) mViewHolder).setText(R.id.tv_distance, String.format("%.2f", oddjobBean.getDistance()) + "km");
                //获取距离
                LatLng orderlatLng = new LatLng(
                        Double.parseDouble(TextUtils.isEmpty(oddjobBean.getY_coordinate()) ? "39.911207" : oddjobBean.getY_coordinate()),
                        Double.parseDouble(TextUtils.isEmpty(oddjobBean.getX_coordinate()) ? "116.41475" : oddjobBean.getX_coordinate()));
                // The fixed fallback coordinates only keep parsing from failing on empty text.
                // Recomputing needs both coordinates and a known device location; otherwise the
                // server distance set just above stays. calculateLineDistance gives metres, so
                // 1250 m shows "1.25km".
                if (MApp.getInstance().getMyLatLng() != null && !TextUtils.isEmpty(oddjobBean.getY_coordinate()) && !TextUtils.isEmpty(oddjobBean.getX_coordinate())) {
                    //获取距离 换算成km
                    String dis = String.format("%.2f", AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), orderlatLng) / 1000);//使用高德定位之后测算距离的方法
                    ((BaseViewHolder) mViewHolder).setText(R.id.tv_distance, dis + "km");
                }
                ((BaseViewHolder) mViewHolder).setText(R.id.tv_job_time, StringUtils.dateIntervalManage(oddjobBean.getStart_date(), oddjobBean.getEnd_date()));
                // Ranges come from the item's job_time list. A null or empty list clears
                // tv_job_timer, so a reused row does not show old ranges.
                List<Job_time> datal = oddjobBean.getJob_time();
                // All time ranges are joined into tv_job_timer.
                if (datal != null && datal.size() > 0) {
                    job_times.addAll(datal);
                    StringBuilder timer = new StringBuilder();
                    for (Job_time data : datal) {
                        // A space goes before every range but the first, so two ranges give "A-B
                        // C-D". Each end is passed through StringUtils.replaceTimer.
                        if (timer.length() > 0) {
                            timer.append(" ");
                        }
                        timer.append(StringUtils.replaceTimer(data.getStart_time()) + "-" + StringUtils.replaceTimer(data.getEnd_time()));
                    }
                    ((BaseViewHolder) mViewHolder).setText(R.id.tv_job_timer, timer.toString());
                } else {
                    ((BaseViewHolder) mViewHolder).setText(R.id.tv_job_timer, "");
                }
                // Sex code 1 limits the post to men and 2 to women; anything else hides the label
                // and its divider. The value must be non-null, because equals is called on it.
                if (oddjobBean.getSex().equals("1")){
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_sex, true);
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.line_sex, true);
                    ((BaseViewHolder) mViewHolder).setText(R.id.tv_sex,"仅限男");
                }else if (oddjobBean.getSex().equals("2")){
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_sex, true);
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.line_sex, true);
                    ((BaseViewHolder) mViewHolder).setText(R.id.tv_sex,"仅限女");
                }else {
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_sex, false);
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.line_sex, false);
                }
                ((BaseViewHolder) mViewHolder).setText(R.id.tv_recruitNumber, oddjobBean.getSurplus_recruit_number() + "人");
                TextView tv_order_type = (TextView) ((BaseViewHolder) mViewHolder).getView(R.id.tv_order_type);
                // Personal creators show the full nickname or name. Others are cut to 10
                // characters plus "...", so a 12-character name shows its first 10 and "...",
                // while 10 or fewer stay whole.
                if ("PERSONAL".equals(oddjobBean.getCreater_type())) {
                    tv_order_type.setText(TextUtils.isEmpty(oddjobBean.getNickname()) ? oddjobBean.getName() : oddjobBean.getNickname());
                } else {
                    // A non-empty nickname wins; otherwise the name is used. A null or empty name
                    // shows as empty text.
                    if (TextUtils.isEmpty(oddjobBean.getNickname())) {
                        String name = oddjobBean.getName();
                        name = (name != null && !name.equals("")) ? name.length() <= 10 ? name : name.substring(0, 10) + "..." : "";
                        tv_order_type.setText(name);
                    } else {
                        String nickname = oddjobBean.getNickname();
                        nickname = (nickname != null && !nickname.equals("")) ? nickname.length() <= 10 ? nickname : nickname.substring(0, 10) + "..." : "";
                        tv_order_type.setText(nickname);
                    }
                }
                // Only the exact string "0" marks the post as full.
                if ("0".equals(oddjobBean.getSurplus_recruit_number())) {
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.iv_people_full, true);
                } else {
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.iv_people_full, false);
                }
                //设置最大宽度
                TextView mtextTitle = ((BaseViewHolder) mViewHolder).getView(R.id.workerorder_tv_name);
                // Same rule as the share list: wage text longer than 4 characters, such as
                // "12345", gives the title 85dp, otherwise 135dp. A null wage becomes "null",
                // length 4, so it gets 135dp.
                if (("" + oddjobBean.getPrice_wage()).length() > 4) {
                    mtextTitle.setMaxWidth(DimensUtils.dip2px(mContext, 85));
                } else {
                    mtextTitle.setMaxWidth(DimensUtils.dip2px(mContext, 135));
                }
                // The insurance mark shows only for flag "1".
                if ("1".equals(oddjobBean.getIs_buy_insurance())) {
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.insurance, true);
                } else {
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.insurance, false);
                }
                // No work address marks the post as online and hides the address and its divider.
                // Otherwise the address is area, village and work address joined with no
                // separator.
                if (TextUtils.isEmpty(oddjobBean.getWork_address())) {
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.is_online, true);
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_job_address, false);
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.line_address, false);
                } else {
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.is_online, false);
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_job_address, true);
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.line_address, true);
                    ((BaseViewHolder) mViewHolder).setText(R.id.tv_job_address, oddjobBean.getArea_name()+oddjobBean.getVillage_name() + oddjobBean.getWork_address());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //设置左侧图标
    private void changePicStatus(Drawable drawable, TextView textView) {
        drawable.setBounds(drawable.getBounds().left, drawable.getBounds().top,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Changes the mode for rows bound from now on. Rows already on screen keep their state until
     * they are rebound.
     */
    public void setIsForm(String isForm) {
        this.isForm = isForm;
    }
}

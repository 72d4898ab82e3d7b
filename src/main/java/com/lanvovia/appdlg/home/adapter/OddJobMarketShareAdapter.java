/*
 * Binds each odd-job item into a share-list row with a logo, title, price and unit, distance, work
 * dates, remaining headcount, creation time and publisher name, plus a share button. Glide loads
 * the logo. The cost accounting type picks which price and unit text appear, and a volunteer check
 * may then replace the price with a label. The only shared state is the click listener. It is read
 * when the share button is tapped, so it can be set before or after rows are bound.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.glideUtils.GlideRoundTransform;
import com.common.utils.DateUtils;
import com.common.utils.DimensUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.home.model.OddJobListBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 零工市场分享
 */
public class OddJobMarketShareAdapter extends BaseLoadMoreHeaderAdapter<OddJobListBean.ListBean> {

    /**
     * Listener for the share button. It stays null until setBtnClick is called, and taps while it
     * is null do nothing.
     */
    private onBtnClick btnClick;

    public OddJobMarketShareAdapter(Context mContext, RecyclerView recyclerView, List<OddJobListBean.ListBean> mDatas, int mLayoutId) {
        super(mContext, recyclerView, mDatas, mLayoutId);
    }

    /**
     * Binds one row. Any exception in the outer try is printed and ends this row's binding, so
     * views after the failing step keep whatever they held before.
     */
    @Override
    public void convert(final Context mContext, RecyclerView.ViewHolder mViewHolder, int position, final OddJobListBean.ListBean oddjobBean) {
        // Holders of any other type are left untouched.
        if (mViewHolder instanceof BaseViewHolder) {
            try {
                ((BaseViewHolder) mViewHolder).setText(R.id.workerorder_tv_name, oddjobBean.getTask_title());
                // The logo is drawn through GlideRoundTransform with 4, and the same icon serves
                // as placeholder and error image. dontAnimate shows the image with no fade-in.
                // RESULT caches the transformed image on disk, so the rounding is not redone on
                // the next load.
                Glide
                        .with(mContext) // 上下文
                        .load(oddjobBean.getLogo()) // 图片源
                        .bitmapTransform(new GlideRoundTransform(mContext, 4))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)  // 设置缓存方式
                        .error(R.mipmap.icon_head_logout)
                        .placeholder(R.mipmap.icon_head_logout)
                        .dontAnimate()
                        .into(((ImageView) ((BaseViewHolder) mViewHolder).getView(R.id.iv_logo)));
                ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_unitname, true);

                // String.valueOf lets the type be matched as text whatever its getter returns. A
                // null becomes "null", which like any value other than 1, 2 or 3 matches no case
                // and leaves the price views as they were. tv_unitname is made visible just
                // before, because the volunteer branch below may have hidden it on a reused row.
                switch (String.valueOf(oddjobBean.getCost_accounting_type())) {
                    // Type 1 shows the wage only: wage unit code 1 reads per day and 2 per hour.
                    case "1":
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.ll_price_ticheng, false);
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_price, oddjobBean.getPrice_wage());
                        // Unit codes other than 1 or 2 leave tv_unitname with its earlier text.
                        if ("1".equals(oddjobBean.getJob_meter_unit_wage())) {
                            ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname, "元/天");
                        } else if ("2".equals(oddjobBean.getJob_meter_unit_wage())) {
                            ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname, "元/时");
                        }
                        break;
                    // Type 2 shows the commission only: commission unit code 1 reads per piece and
                    // 2 per time.
                    case "2":
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.ll_price_ticheng, false);
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_price, oddjobBean.getPrice_commission());
                        if ("1".equals(oddjobBean.getJob_meter_unit_commission())) {
                            ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname, "元/件");
                        } else if ("2".equals(oddjobBean.getJob_meter_unit_commission())) {
                            ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname, "元/次");
                        }
                        break;
                    // Type 3 shows the wage in the main price and the commission in the second
                    // price row, each with its own unit code.
                    case "3":
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.ll_price_ticheng, true);
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_price, oddjobBean.getPrice_wage());
                        if ("1".equals(oddjobBean.getJob_meter_unit_wage())) {
                            ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname, "元/天");
                        } else if ("2".equals(oddjobBean.getJob_meter_unit_wage())) {
                            ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname, "元/时");
                        }
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_price_ticheng, oddjobBean.getPrice_commission());
                        if ("1".equals(oddjobBean.getJob_meter_unit_commission())) {
                            ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname_ticheng, "元/件");
                        } else if ("2".equals(oddjobBean.getJob_meter_unit_commission())) {
                            ((BaseViewHolder) mViewHolder).setText(R.id.tv_unitname_ticheng, "元/次");
                        }
                        break;
                }
                // A volunteer post whose wage plus commission adds up to zero shows the volunteer
                // label in place of a price, so this check must come after the switch. Empty
                // prices count as "0", for example "" + "0" gives 0 and the label is used, but a
                // non-numeric price skips the label and the prices set above stay.
                try {
                    if (VolunteerUtils.isVolunteer(oddjobBean.getPost_type()) && Double.parseDouble(TextUtils.isEmpty(oddjobBean.getPrice_wage()) ? "0" : oddjobBean.getPrice_wage()) + Double.parseDouble(TextUtils.isEmpty(oddjobBean.getPrice_commission()) ? "0" : oddjobBean.getPrice_commission()) == 0) {
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_unitname, false);
                        ((BaseViewHolder) mViewHolder).setVisible(R.id.ll_price_ticheng, false);
                        ((BaseViewHolder) mViewHolder).setText(R.id.tv_price, mContext.getResources().getString(R.string.volunteers));
                    }
                } catch (NumberFormatException e) {
                    // The exception is caught here rather than by the outer catch, so the post
                    // type, distance, dates and the rest of the row still bind.
                    e.printStackTrace();
                }

                ((BaseViewHolder) mViewHolder).setText(R.id.tv_post_type_name, oddjobBean.getPost_type_name());
                ((BaseViewHolder) mViewHolder).setVisible(R.id.tv_post_type_name, false);
                ((BaseViewHolder) mViewHolder).setText(R.id.tv_distance, String.format("%.2f", oddjobBean.getDistance()) + "km");
                ((BaseViewHolder) mViewHolder).setText(R.id.tv_job_time, oddjobBean.getStart_date().replaceAll("-", ".") + " - " + oddjobBean.getEnd_date().replaceAll("-", "."));
                ((BaseViewHolder) mViewHolder).setText(R.id.tv_recruitNumber, oddjobBean.getSurplus_recruit_number() + "人");
                // Create_time must match this pattern; a parse failure leaves the create time
                // blank for this row.
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // getTime passes epoch milliseconds to DateUtils.getOrderCreatDate. The broad
                // catch also covers a null create_time.
                try {
                    ((BaseViewHolder) mViewHolder).setText(R.id.tv_createTime, DateUtils.getOrderCreatDate(s.parse(oddjobBean.getCreate_time()).getTime()));
                } catch (Exception e) {
                    ((BaseViewHolder) mViewHolder).setText(R.id.tv_createTime, "");
                }

                ((BaseViewHolder) mViewHolder).setOnClickListener(R.id.iv_zhuandan, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // btnClick is read at tap time, not at bind time, so a listener set after
                        // binding still gets taps.
                        if (btnClick != null) {
                            // The listener is replaced on each bind and captures that bind's item,
                            // so a reused view reports the item it now shows.
                            btnClick.shareDan(oddjobBean);
                        }
                    }
                });
                TextView tv_order_type = (TextView) ((BaseViewHolder) mViewHolder).getView(R.id.tv_order_type);
                // Shows the nickname, falling back to the name when the nickname is null or empty.
                tv_order_type.setText(TextUtils.isEmpty(oddjobBean.getNickname()) ? oddjobBean.getName() : oddjobBean.getNickname());
                // The comparison is on strings, so only exactly "0" shows the full icon. Both
                // branches set visibility, so a reused row is reset.
                if ("0".equals(oddjobBean.getSurplus_recruit_number())) {
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.iv_people_full, true);
                } else {
                    ((BaseViewHolder) mViewHolder).setVisible(R.id.iv_people_full, false);
                }
                TextView mtextTitle = ((BaseViewHolder) mViewHolder).getView(R.id.workerorder_tv_name);
                // Narrows the title when the wage text is longer than 4 characters. For example,
                // "12345" gives 85dp and "120" gives 135dp. A null wage becomes "null", length 4,
                // so it gets 135dp. The wage length decides this even for type 2, where the
                // commission is shown.
                if (("" + oddjobBean.getPrice_wage()).length() > 4) {
                    mtextTitle.setMaxWidth(DimensUtils.dip2px(mContext, 85));
                } else {
                    mtextTitle.setMaxWidth(DimensUtils.dip2px(mContext, 135));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes later taps do nothing.
     */
    public void setBtnClick(onBtnClick btnClick) {
        this.btnClick = btnClick;
    }

    /**
     * Callback for the share button. shareDan receives the item of the tapped row.
     */
    public interface onBtnClick {
        void shareDan(OddJobListBean.ListBean listBean);

    }
}

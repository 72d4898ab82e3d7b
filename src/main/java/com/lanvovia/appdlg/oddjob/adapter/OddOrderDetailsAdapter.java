/*
 * Binds each order row in a load-more list with a header. Each row gets the user's avatar, their
 * order, praise and negative counts, the start time, the status text, the pay and an insurance
 * icon. A button bar (OddOrderDetailsListView) is filled from the bean's own button data, and a
 * delete button and an evaluate button are added in front when the status calls for them. Button
 * taps, deletes and checkbox taps go back to the owner through the onButtonClickListener and
 * OnCheckedChangeListener set on the adapter. The haveCheckBox flag and the bean's audit
 * permission decide whether the row checkbox shows and can be used.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.DimensUtils;
import com.common.view.loadmore.BaseLoadMoreHeaderAdapter;
import com.common.view.loadmore.BaseViewHolder;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.EvaluateHirerActivity;
import com.lanvovia.appdlg.oddjob.activity.HirerOddDetailsActivity;
import com.lanvovia.appdlg.oddjob.view.OddOrderDetailsListView;
import com.lanvovia.data.oddjob.model.BaseOddDetailBean;
import com.lanvovia.data.oddjob.model.OddOrderDetailsBean;

import java.util.List;

/**
 * Row adapter over OddOrderDetailsBean, where convert fills one data row of the base class's
 * header list.
 */
public class OddOrderDetailsAdapter extends BaseLoadMoreHeaderAdapter<OddOrderDetailsBean> {
    /**
     * Passes the context, RecyclerView, data list and header layout id to the base class
     * unchanged.
     */
    public OddOrderDetailsAdapter(Context mContext, RecyclerView recyclerView, List<OddOrderDetailsBean> dataList, int headerLayoutId) {
        super(mContext, recyclerView, dataList, headerLayoutId);
    }

    @Override
    public void convert(Context context, RecyclerView.ViewHolder holder, final int position, final OddOrderDetailsBean oddOrderDetailsBean) {
        // Every later step uses BaseViewHolder's view lookup and setters, so any other holder is
        // left as it is.
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }
        // getUserInfo() is read with no null check here and below, so every bean must carry user
        // info. Glide caches the resized image on disk, and the logout head icon fills in both
        // while the image loads and when it fails.
        DrawableRequestBuilder<String> thumbnail = Glide.with(context).load(oddOrderDetailsBean.getUserInfo().getLogo())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.mipmap.icon_head_logout)
                .placeholder(R.mipmap.icon_head_logout)
                .dontAnimate();
        thumbnail.into((ImageView) ((BaseViewHolder) holder).getView(R.id.iv_head));
        //接单总数
        ((BaseViewHolder) holder).setText(R.id.tv_orders_amount, oddOrderDetailsBean.getUserInfo().getTradingCount());
        //好评数
        ((BaseViewHolder) holder).setText(R.id.tv_uHighOpinion, oddOrderDetailsBean.getUserInfo().getPraiseCount());
        //差评数
        ((BaseViewHolder) holder).setText(R.id.tv_uLowOpinion, oddOrderDetailsBean.getUserInfo().getNegativeCount());
        // Start time is shown only when the time block exists; a bad part aborts just this label
        // and clears it.
        if (oddOrderDetailsBean.getOrderTimeResultRpcVo() != null) {
            try {
                // The demand type and the five start parts, each parsed with Integer.parseInt, go
                // to DateUtils.getStartTimeShow, and its result is shown after the start-time
                // prefix.
                String time = DateUtils.getStartTimeShow(oddOrderDetailsBean.getDemandType(),
                        Integer.parseInt(oddOrderDetailsBean.getOrderTimeResultRpcVo().getStartYear())
                        , Integer.parseInt(oddOrderDetailsBean.getOrderTimeResultRpcVo().getStartMonth())
                        , Integer.parseInt(oddOrderDetailsBean.getOrderTimeResultRpcVo().getStartDay())
                        , Integer.parseInt(oddOrderDetailsBean.getOrderTimeResultRpcVo().getStartHour())
                        , Integer.parseInt(oddOrderDetailsBean.getOrderTimeResultRpcVo().getStartMinute()));
                ((BaseViewHolder) holder).setText(R.id.tv_time, "开工时间:" + time);
            } catch (Exception e) {
                e.printStackTrace();
                ((BaseViewHolder) holder).setText(R.id.tv_time, "");
            }
        }


        // The same 75, 25 and 10 values are used below for the width, height and right margin, in
        // dp, of the hand-built delete and evaluate buttons.
        final OddOrderDetailsListView detailsListView = (OddOrderDetailsListView) ((BaseViewHolder) holder).getView(R.id.odlv_button);
        detailsListView.setButtonParam(75, 25, 10);
        // The bar is filled from the bean's button data before the extra buttons below are
        // inserted at index 0.
        detailsListView.setButtonData(oddOrderDetailsBean);

        // Any nonzero insurance flag shows the icon; only 0 hides it.
        if (oddOrderDetailsBean.getIsFarmersInsurance() == 0) {
            ((BaseViewHolder) holder).setVisible(R.id.iv_baoxian, false);
        } else {
            ((BaseViewHolder) holder).setVisible(R.id.iv_baoxian, true);
        }
        //删除按钮，条件status=50、60、9或11
        if (oddOrderDetailsBean.getStatus() == 50 || oddOrderDetailsBean.getStatus() == 60 || oddOrderDetailsBean.getStatus() == 9 || oddOrderDetailsBean.getStatus() == 11) {
            // Each extra button is inflated with no parent, and its frame then gets explicit
            // LinearLayout params in pixels from DimensUtils.dip2px.
            View itemS = LayoutInflater.from(context).inflate(R.layout.item_order_button, null);
            FrameLayout fl_button = (FrameLayout) itemS.findViewById(R.id.fl_button);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = DimensUtils.dip2px(context, 75);
            layoutParams.height = DimensUtils.dip2px(context, 25);
            layoutParams.rightMargin = DimensUtils.dip2px(context, 10);
            fl_button.setLayoutParams(layoutParams);
            TextView textView = (TextView) itemS.findViewById(R.id.tv_name);
            textView.setTextColor(context.getResources().getColor(R.color.black_text));
            textView.setBackgroundResource(R.drawable.new_order_button);
            textView.setText("删除");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete button only reports the business number and employer id; the
                    // listener does the deletion, and with no listener a tap does nothing.
                    if (buttonClickListener != null) {
                        buttonClickListener.deleteHirerOrder(oddOrderDetailsBean.getBusinessNumber(), oddOrderDetailsBean.getEmployerId());
                    }
                }
            });
            //添加到button一栏
            detailsListView.addView(itemS, 0);
        }

        // The evaluate button is added only for status 40 with isEvaluate 0, the same test that
        // sets the status text to its pending-evaluation label below.
        if (oddOrderDetailsBean.getStatus() == 40 && oddOrderDetailsBean.getIsEvaluate() == 0) {
            View itemS = LayoutInflater.from(context).inflate(R.layout.item_order_button, null);
            FrameLayout fl_button = (FrameLayout) itemS.findViewById(R.id.fl_button);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = DimensUtils.dip2px(context, 75);
            layoutParams.height = DimensUtils.dip2px(context, 25);
            layoutParams.rightMargin = DimensUtils.dip2px(context, 10);
            fl_button.setLayoutParams(layoutParams);
            TextView textView = (TextView) itemS.findViewById(R.id.tv_name);
            textView.setTextColor(context.getResources().getColor(R.color.black_text));
            textView.setBackgroundResource(R.drawable.new_order_button);
            if (oddOrderDetailsBean.getIsEvaluate() == 0) {
                textView.setText("评价");
            } else {
                textView.setText("已评价");
            }
            //评价按钮监听
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isEvaluate is read again from the same bean at tap time to choose between
                    // the evaluate screen and the details screen.
                    if (oddOrderDetailsBean.getIsEvaluate() == 0) {
                        Bundle bundle = new Bundle();
                        // Copies order ids, logo, name, credit, score, phone and user name into a
                        // BaseOddDetailBean, which is passed as a serializable under "DetailBean".
                        BaseOddDetailBean baseOddDetailBean = new BaseOddDetailBean();
                        baseOddDetailBean.setBusinessNumber(oddOrderDetailsBean.getBusinessNumber());
                        baseOddDetailBean.setEmployeeId(oddOrderDetailsBean.getEmployeeId());
                        baseOddDetailBean.setEmployerId(oddOrderDetailsBean.getEmployerId());
                        baseOddDetailBean.setLogo(oddOrderDetailsBean.getLogo());
                        baseOddDetailBean.setName(oddOrderDetailsBean.getUserInfo().getName());
                        baseOddDetailBean.setCreditCount(oddOrderDetailsBean.getCreditCount());
                        baseOddDetailBean.setScoreCount(oddOrderDetailsBean.getScoreCount());
                        baseOddDetailBean.setPhone(oddOrderDetailsBean.getPhone());
                        baseOddDetailBean.setUserName(oddOrderDetailsBean.getUserInfo().getUsername());
                        // An empty count becomes "0" before parsing, so an empty praise count
                        // gives 0. A non-numeric count throws here, inside the click handler.
                        int uFinishCount = Integer.parseInt(TextUtils.isEmpty(oddOrderDetailsBean.getUserInfo().getTradingCount()) ? "0" : oddOrderDetailsBean.getUserInfo().getTradingCount());
                        baseOddDetailBean.setuFinishCount(uFinishCount);
                        int uHighOpinion = Integer.parseInt(TextUtils.isEmpty(oddOrderDetailsBean.getUserInfo().getPraiseCount()) ? "0" : oddOrderDetailsBean.getUserInfo().getPraiseCount());
                        baseOddDetailBean.setuHighOpinion(uHighOpinion);
                        int uLowOpinion = Integer.parseInt(TextUtils.isEmpty(oddOrderDetailsBean.getUserInfo().getNegativeCount()) ? "0" : oddOrderDetailsBean.getUserInfo().getNegativeCount());
                        baseOddDetailBean.setuLowOpinion(uLowOpinion);
                        bundle.putSerializable("DetailBean", baseOddDetailBean);
                        ActivityNavigator.navigator().navigateTo(EvaluateHirerActivity.class, bundle);
                    } else {
                        // Passes the business number and status as intent extras to
                        // HirerOddDetailsActivity.
                        Intent intent = new Intent();
                        intent.putExtra("businessNumber", oddOrderDetailsBean.getBusinessNumber());
                        intent.putExtra("status", oddOrderDetailsBean.getStatus());
                        ActivityNavigator.navigator().navigateTo(HirerOddDetailsActivity.class, intent);
                    }
                }
            });
            //添加到button一栏
            detailsListView.addView(itemS, 0);
        }


        ((BaseViewHolder) holder).setText(R.id.tv_name, TextUtils.isEmpty(oddOrderDetailsBean.getUserInfo().getUsername()) ? oddOrderDetailsBean.getUserInfo().getName() : oddOrderDetailsBean.getUserInfo().getUsername());
        ((BaseViewHolder) holder).setText(R.id.tv_score, oddOrderDetailsBean.getUserInfo().getCreditCount());
        // Status 40 with no evaluation yet shows a fixed pending-evaluation text in place of the
        // server's status text.
        if (oddOrderDetailsBean.getStatus() == 40 && oddOrderDetailsBean.getIsEvaluate() == 0) {
            ((BaseViewHolder) holder).setText(R.id.statusText, "待评价");
        } else {
            ((BaseViewHolder) holder).setText(R.id.statusText, oddOrderDetailsBean.getStatusText());
        }


        // Pay shows only at status 30. For example, a total price of 120 shows the pay label
        // followed by ¥120 in red through Html.fromHtml.
        if (oddOrderDetailsBean.getStatus() == 30) {
            ((BaseViewHolder) holder).setVisible(R.id.tv_all_money, true);
            TextView totalMoney = (TextView) ((BaseViewHolder) holder).getView(R.id.tv_all_money);
            totalMoney.setText(Html.fromHtml("报酬:<font color='#fb5454'>¥" + oddOrderDetailsBean.getTotalPrice() + "</font>"));
        } else {
            ((BaseViewHolder) holder).setVisible(R.id.tv_all_money, false);
        }
        // Visibility follows the adapter-wide haveCheckBox flag, so every row shows its checkbox
        // or none does.
        CheckBox cbSelect = (CheckBox) ((BaseViewHolder) holder).getView(R.id.cb_select);
        if (haveCheckBox) {
            cbSelect.setVisibility(View.VISIBLE);
        } else {
            cbSelect.setVisibility(View.GONE);
        }
        // The checked state comes from the bean's select flag on every bind, so a recycled view
        // shows the state of its current row.
        if (oddOrderDetailsBean.getSelect()) {
            cbSelect.setChecked(true);
        } else {
            cbSelect.setChecked(false);
        }

        // Sends the row position through getPosition first and then the tapped button, so the
        // listener knows the row before it handles the button. The position is captured when the
        // row is bound.
        detailsListView.setButtonClickListener(new OddOrderDetailsListView.onButtonClickListener() {
            @Override
            public void buttOnClick(OddOrderDetailsBean.ButtonListBean buttonBeans) {
                if (buttonClickListener != null) {
                    buttonClickListener.getPosition(position);
                    buttonClickListener.buttOnOnClick(buttonBeans);
                }
            }
        });

        // A checkbox tap reports only the position. The bean's select flag is not changed here, so
        // the listener must update the data if the checked state is to survive rebinding.
        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(position);
                }
            }
        });
        // Without audit permission the buttons and checkbox are disabled and dimmed; otherwise
        // the checkbox is enabled again for a row reusing this view.
        if (!oddOrderDetailsBean.isAuditPermission()) {
            // Without audit permission, the bar's button clicks are switched off through
            // setClickButton(false).
            detailsListView.setClickButton(false);
            cbSelect.setEnabled(false);
            cbSelect.setAlpha(0.5f);
        } else {
            cbSelect.setEnabled(true);
            cbSelect.setAlpha(1f);
        }

        ((BaseViewHolder) holder).setOnClickListener(R.id.tv_scheduling, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Read during convert, so a change shows only on rows bound after it. False by default, which
     * hides the checkbox.
     */
    private boolean haveCheckBox = false;

    public void setHaveCheckBox(boolean haveCheckBox) {
        this.haveCheckBox = haveCheckBox;
    }

    /**
     * Callback for checkbox taps, given the adapter position of the row.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position);
    }

    /**
     * Optional; when it is null, checkbox taps are ignored.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Optional; when it is null, bar buttons and the delete button do nothing.
     */
    private onButtonClickListener buttonClickListener;

    public void setButtonClickListener(onButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Owner callbacks for bar buttons, for the row position sent just before them, and for delete
     * requests.
     */
    public interface onButtonClickListener {

        void buttOnOnClick(OddOrderDetailsBean.ButtonListBean buttonBeans);

        /**
         * Called just before buttOnOnClick with the position of the row whose button was tapped.
         */
        void getPosition(int pos);

        /**
         * Receives the business number and employer id of the row whose delete button was tapped.
         */
        void deleteHirerOrder(String number, String employerId);
    }


}

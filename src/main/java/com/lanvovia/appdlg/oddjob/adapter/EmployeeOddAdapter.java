/*
 * Fills each row of a list with one employee order bean: status, date range with the first
 * schedule's times, title, pay text, date headers, pending-acceptance count, total price and a
 * selection checkbox. getView reuses rows through a ViewHolder cached in the view's tag and then
 * calls setPerStatusView, which swaps in a freshly inflated status panel holding a scheduling link
 * and the order's action buttons. The adapter reads the list it was given on every call, and the
 * row at position - 1 decides whether the month and day headers are shown. Button clicks go to the
 * listener set with setButtOnClick, and checkbox changes are written back into the bean and posted
 * on RxBus. A ParseException or NullPointerException during binding is logged and the row is
 * returned as far as it was filled.
 */
package com.lanvovia.appdlg.oddjob.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.oddjob.activity.EmployeeLooksSchedulingActivity;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.utils.VolunteerUtils;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeOrderItemBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adapter for a list of employee orders; each row shows one EmployeeOrderBean.
 */
public class EmployeeOddAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list read directly on each call; a null list gives zero rows in getCount, but
     * getItem would then throw.
     */
    private List<EmployeeOrderBean> orderItemBeen;
    /**
     * Listener for the status-panel buttons; while it is null, button clicks do nothing.
     */
    private onButtOnClick buttOnClick;
    /**
     * Controls whether the per-row selection checkbox is visible; the two-argument constructor
     * leaves it false.
     */
    private boolean isShowCb;
    private onShareBtnClick shareBtnClick;

    /**
     * Builds an adapter whose rows show no selection checkbox.
     */
    public EmployeeOddAdapter(Context mContext, List<EmployeeOrderBean> orderItemBeen) {
        this.mContext = mContext;
        this.orderItemBeen = orderItemBeen;
    }

    /**
     * Builds an adapter whose checkbox visibility is taken from isShowCb for every row.
     */
    public EmployeeOddAdapter(Context mContext, List<EmployeeOrderBean> orderItemBeen,boolean isShowCb) {
        this.mContext = mContext;
        this.orderItemBeen = orderItemBeen;
        this.isShowCb = isShowCb;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return orderItemBeen != null ? orderItemBeen.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public EmployeeOrderBean getItem(int position) {
        // No bounds or null check: an index outside the list throws. getView also calls this for
        // the previous row when deciding the date headers.
        return orderItemBeen.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its ViewHolder built only once; recycled rows get their holder
        // back from the tag, so every field must be set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_employee_odd, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The whole bind is wrapped, so a failed date parse or a null field stops binding at that
        // point. Views not yet set keep whatever a recycled row held before.
        try{
            final EmployeeOrderBean itemBean = orderItemBeen.get(position);

            // The listener is replaced on every bind so that it captures this position's bean, not
            // the bean of the row that last used this view.
            viewHolder.mLlLookScheduling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The scheduling screen receives the order id and its start and end dates
                    // under these extra keys.
                    intent.putExtra("orderId",itemBean.getId());
                    intent.putExtra("start_date",itemBean.getStart_date());
                    intent.putExtra("end_date",itemBean.getEnd_date());
                    ActivityNavigator.navigator().navigateTo(EmployeeLooksSchedulingActivity.class,intent);
                }
            });

            viewHolder.mTvStatus.setText(itemBean.getStatus_text());

            // Only the first schedule's start and end times are shown, after the date range.
            if (itemBean.getSchedules() != null && itemBean.getSchedules().size() > 0){
                // Date range, two spaces, then the first schedule's start and end joined by "-";
                // any later schedules are not shown.
                viewHolder.mTvTime.setText(StringUtils.dateIntervalManage(itemBean.getStart_date(),itemBean.getEnd_date()) +
                        "  " + StringUtils.replaceTimer(itemBean.getSchedules().get(0).getStart_time()) +
                        "-" + StringUtils.replaceTimer(itemBean.getSchedules().get(0).getEnd_time()));
            }else {
                viewHolder.mTvTime.setText(StringUtils.dateIntervalManage(itemBean.getStart_date(),itemBean.getEnd_date()));
            }

            //动态状态
            setPerStatusView(itemBean,null,viewHolder);

            // Title, insurance icon, pay text, pay type and date headers are set only when
            // job_info is present. Without it, those views keep the values of a recycled row.
            if (itemBean.getJob_info() != null) {
                viewHolder.mTvOrderName.setText(itemBean.getJob_info().getTask_title());
                // Only "0" hides and "1" shows the insurance icon; any other value leaves the
                // icon's visibility as it was.
                if ("0".equals(itemBean.getJob_info().getIs_buy_insurance())) {
                    viewHolder.mTvInsurance.setVisibility(View.GONE);
                } else if ("1".equals(itemBean.getJob_info().getIs_buy_insurance())) {
                    viewHolder.mTvInsurance.setVisibility(View.VISIBLE);
                }

                //work_address为空时显示该标签
                if (TextUtils.isEmpty(itemBean.getWork_address())){
                    viewHolder.mIsOnline.setVisibility(View.VISIBLE);
                }else {
                    // With a non-empty address the tag is hidden, whatever the insurance flag.
                    if ("1".equals(itemBean.getJob_info().getIs_buy_insurance())){ //如果显示"已购"，则不显示该标签
                        viewHolder.mIsOnline.setVisibility(View.GONE);
                    }else {
                        viewHolder.mIsOnline.setVisibility(View.GONE);
                    }
                }

                // Picks the pay text by accounting type. "1" uses the wage with a per-day or
                // per-hour unit, "2" uses the commission with a per-piece or per-time unit, and
                // "3" shows both. Any other value leaves price and type unchanged. A null type
                // throws a NullPointerException, which the catch below takes.
                switch (itemBean.getJob_info().getCost_accounting_type()) {

                    case "1":
                        if ("1".equals(itemBean.getJob_info().getJob_meter_unit_wage())){
                            viewHolder.mTvPrice.setText(itemBean.getJob_info().getPrice_wage() + "元/天");
                        }else if ("2".equals(itemBean.getJob_info().getJob_meter_unit_wage())){
                            viewHolder.mTvPrice.setText(itemBean.getJob_info().getPrice_wage() + "元/时");
                        }
                        viewHolder.mTvType.setText("计时");
                        break;

                    case "2":
                        if ("1".equals(itemBean.getJob_info().getJob_meter_unit_commission())){
                            viewHolder.mTvPrice.setText(itemBean.getJob_info().getPrice_commission() + "元/件");
                        }else if ("2".equals(itemBean.getJob_info().getJob_meter_unit_commission())){
                            viewHolder.mTvPrice.setText(itemBean.getJob_info().getPrice_commission() + "元/次");
                        }
                        viewHolder.mTvType.setText("计件");
                        break;
                    case "3":
                        // Units start empty, so an unknown unit code shows the bare number with no
                        // unit.
                        String strWage = "";
                        String strCommission = "";
                        if ("1".equals(itemBean.getJob_info().getJob_meter_unit_wage())){
                            strWage = "元/天";
                        }else if ("2".equals(itemBean.getJob_info().getJob_meter_unit_wage())){
                            strWage = "元/时" ;
                        }

                        if ("1".equals(itemBean.getJob_info().getJob_meter_unit_commission())){
                            strCommission = "元/件";
                        }else if ("2".equals(itemBean.getJob_info().getJob_meter_unit_commission())){
                            strCommission = "元/次";
                        }
                        // Example: wage "100" with unit "2" and commission "5" with unit "1" give
                        // "100元/时 5元/件".
                        viewHolder.mTvPrice.setText(itemBean.getJob_info().getPrice_wage() + strWage + " " + itemBean.getJob_info().getPrice_commission() + strCommission);
                        viewHolder.mTvType.setText("计时+计件");
                        break;
                }

                //需求是：志愿者没有价格,那就显示价格为"志愿者"
                if (VolunteerUtils.isVolunteer(itemBean.getJob_info().getPost_type())){
                    // An empty wage or commission counts as 0. For example, wage "" and commission
                    // "0" add up to 0, so the price is replaced by the volunteer label.
                    double price = Double.parseDouble(TextUtils.isEmpty(itemBean.getJob_info().getPrice_wage()) ? "0":itemBean.getJob_info().getPrice_wage()) +
                            Double.parseDouble(TextUtils.isEmpty(itemBean.getJob_info().getPrice_commission()) ? "0":itemBean.getJob_info().getPrice_commission());
                    // Only a total of exactly zero replaces the price text; a paid volunteer post
                    // keeps the pay text set above.
                    if (price == 0){
                        viewHolder.mTvPrice.setText(R.string.volunteers);
                    }
                }

                // 日期T
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // update_time is parsed as "yyyy-MM-dd HH:mm:ss" and passed to DateUtils as epoch
                // milliseconds in a string. An unparsable value throws ParseException and skips
                // the rest of the bind.
                int mCurrentMonth = DateUtils.getDate_MM("" + format.parse(itemBean.getJob_info().getUpdate_time()).getTime());
                int mCurrentDate = DateUtils.getDate_dd("" + format.parse(itemBean.getJob_info().getUpdate_time()).getTime());
                // The month is shown as its number followed by 月.
                viewHolder.tv_month.setText(mCurrentMonth + "月");
                // The date label joins DateUtils' month and day forms with "." and is built from
                // the same parsed update_time.
                viewHolder.tv_date.setText(DateUtils.getDateMM("" + format.parse(itemBean.getJob_info().getUpdate_time()).getTime()) + "." + DateUtils.getDateDD("" + format.parse(itemBean.getJob_info().getUpdate_time()).getTime()));
                EmployeeOrderBean itemBeens = null;
                // The month and date labels are hidden when the previous row has the same value,
                // so a run of rows shares one header. The date label is hidden only when both the
                // month and the day match.
                if (position - 1 >= 0) {
                    // The first row has no previous row, so both of its headers stay visible.
                    itemBeens = getItem(position - 1);
                }
                if (itemBeens != null) {
                    // The previous bean's job_info is read without a null check; if it is missing,
                    // the NullPointerException is caught and the headers keep their recycled
                    // visibility.
                    int mCurrentM = DateUtils.getDate_MM("" + format.parse(itemBeens.getJob_info().getUpdate_time()).getTime());
                    int mCurrentD = DateUtils.getDate_dd("" + format.parse(itemBeens.getJob_info().getUpdate_time()).getTime());
                    // Example: the previous row is month 5, day 3 and this row is month 5, day 4.
                    // The month header is hidden and the date header is shown. Years are not
                    // compared.
                    if (mCurrentM == mCurrentMonth) {
                        viewHolder.tv_month.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_month.setVisibility(View.VISIBLE);
                    }
                    if (mCurrentM == mCurrentMonth && mCurrentD == mCurrentDate) {
                        viewHolder.tv_date.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_date.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.tv_month.setVisibility(View.VISIBLE);
                    viewHolder.tv_date.setVisibility(View.VISIBLE);
                }
            }

            //待验收总数量
            if (itemBean.getStatistics() != null){
                // The count is hidden when statistics is null, the count is empty, or it equals
                // "0". Otherwise "3" shows as "待验收总数量:3件".
                if (!TextUtils.isEmpty(itemBean.getStatistics().getSubmission_count())){
                    if (itemBean.getStatistics().getSubmission_count().equals("0")){ //为0不显示
                        viewHolder.tvSubmission.setVisibility(View.GONE);
                    }else {
                        viewHolder.tvSubmission.setVisibility(View.VISIBLE);
                        viewHolder.tvSubmission.setText("待验收总数量:" + itemBean.getStatistics().getSubmission_count() + "件");
                    }
                }else {
                    viewHolder.tvSubmission.setVisibility(View.GONE);
                }
            }else {
                viewHolder.tvSubmission.setVisibility(View.GONE);
            }

            // The money row is shown only when the total price is not empty.
            if (TextUtils.isEmpty((CharSequence) itemBean.getTotal_price())){ //为空隐藏
                viewHolder.llMoney.setVisibility(View.GONE);
            }else {
                viewHolder.llMoney.setVisibility(View.VISIBLE);
                // The total price is shown exactly as received, with no formatting.
                viewHolder.tvMoney.setText(itemBean.getTotal_price());
            }

            //管理
            viewHolder.cb_select.setVisibility(isShowCb ? View.VISIBLE : View.GONE);
            // The previous row's listener is removed and the checked state is set before the new
            // listener is attached, so this change is not written into the wrong bean.
            viewHolder.cb_select.setOnCheckedChangeListener(null);
            viewHolder.cb_select.setChecked(itemBean.isChecked());
            viewHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The state is stored in the bean so that it survives row recycling; the next
                    // bind restores it through setChecked above.
                    itemBean.setChecked(isChecked);
                    // Each toggle posts the new checked value under this event tag for subscribers
                    // elsewhere.
                    RxBus.get().post("TAKE_OEDERS_CHECKED", isChecked);
                }
            });

        }catch (ParseException | NullPointerException error){
            // The error is only logged, and the partly bound row is still returned.
            Log.e("ParseException",error.toString());
        }

        return convertView;
    }

    /**
     * 动态状态
     * @param itemBean
     * @param actionBean
     */
    @SuppressLint({"SetTextI18n"})
    public void setPerStatusView(EmployeeOrderBean itemBean, ActionButtonsBean actionBean, ViewHolder viewHolder){
        // Old panels are cleared first so that rebinding a recycled row never stacks panels. A new
        // panel is inflated on every call rather than cached.
        viewHolder.mLayoutTypeView.removeAllViews();
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_odd_employee_type,null);
        ViewHolderType typeHolder = new ViewHolderType(view);

        int status = itemBean.getStatus();
        // Statuses 7, 8, 9 and 11 hide the scheduling link; every other status shows it, with a
        // click that opens the same screen as the row's scheduling area.
        if (status!=7 && status!=8 && status!=9 && status!=11){ //这几种状态不显示排班
            typeHolder.tv_scheduling.setVisibility(View.VISIBLE);
            typeHolder.tv_scheduling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("orderId",itemBean.getId());
                    intent.putExtra("start_date",itemBean.getStart_date());
                    intent.putExtra("end_date",itemBean.getEnd_date());
                    ActivityNavigator.navigator().navigateTo(EmployeeLooksSchedulingActivity.class,intent);
                }
            });
        }else {
            typeHolder.tv_scheduling.setVisibility(View.GONE);
        }

        // With no buttons, the button view stays as inflated. Because the panel is new on each
        // bind, no buttons from an earlier order remain.
        if (itemBean.getButtons() != null) {
            typeHolder.order_btn.setButtonParam(70, 25, 10);
            typeHolder.order_btn.setButtonListData(itemBean.getButtons());
            typeHolder.order_btn.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
                @Override
                public void buttOnClick(ButtonBean obj) {
                    if (buttOnClick != null) {

                    }
                }
                // Forwards the tapped ButtonsBean together with this row's order to the adapter's
                // listener, reading the listener at click time.
                @Override
                public void buttonOnClick(ButtonsBean obj) {
                    if (buttOnClick != null) {
                        buttOnClick.buttonOnClick(obj, itemBean);
                    }
                }
                @Override
                public void assistButtOnClick(AssistButtonBean obj, ActionButtonsBean actionBean) {
                }
            });
        }

        viewHolder.mLayoutTypeView.addView(view);
    }


    //内部接口 计数接口
    public interface countDownTimerFinish {
        public void timerFinish();
    }





    /**
     * 辅助按钮事件接口
     */
    public interface onAssistButtOnClick {
        void assistButtOnClick(AssistButtonBean assistButtonbean, ActionButtonsBean actionBean, EmployeeOrderItemBean itemBean);
    }

    /**
     * 按钮事件接口
     */
    public interface onButtOnClick {
        /**
         * Receives the tapped button and the order of the row it belongs to; it is called from the
         * status panel's button view.
         */
        void buttonOnClick(ButtonsBean buttonBean, EmployeeOrderBean itemBean);

        void buttOnClick(ButtonBean buttonBean, EmployeeOrderItemBean itemBean);
    }

    /**
     * The listener is read when a button is clicked, so setting it after rows are bound still
     * takes effect for those rows.
     */
    public void setButtOnClick(onButtOnClick buttOnClick) {
        this.buttOnClick = buttOnClick;
    }

    /**
     * 分享点击监听
     */
    public interface onShareBtnClick {
        void share(EmployeeOrderItemBean itemBean);
    }

    /**
     * Stores the share listener in shareBtnClick.
     */
    public void setShareBtnClick(onShareBtnClick shareBtnClick) {
        this.shareBtnClick = shareBtnClick;
    }

    public interface onReviewBtnClick {
        void review(EmployeeOrderItemBean itemBean);
    }


    /**
     * Caches the row's child views so that findViewById runs once per inflated row instead of on
     * every bind.
     */
    class ViewHolder {
        private LinearLayout mLayoutTypeView;//item布局
        private TextView tv_month, tv_date;//T 日期
        private TextView mTvOrderName;//标题
        private TextView mTvType;//计薪方式
        private ImageView mTvInsurance,mIsOnline;//保险
        private TextView mTvStatus;//标签
        private TextView mTvTime;//时间
        private TextView mTvPrice;//钱
        private TextView tvSubmission;//待验收数量
        private LinearLayout llMoney,mLlLookScheduling;
        private TextView tvMoney;
        private CheckBox cb_select;
        private TextView mTvCountTime;

        /**
         * The timer is held on the holder so that a recycled row can cancel the countdown started
         * for its previous order.
         */
        private CountDownTimer countDownTimer;

        /**
         * Looks up each view once from the row layout; the casts assume the layout's view types
         * match these fields.
         */
        public ViewHolder(View convertView) {
            mLayoutTypeView = (LinearLayout) convertView.findViewById(R.id.layout_type_view);
            tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            mTvOrderName = (TextView) convertView.findViewById(R.id.tv_order_name);
            mTvType = (TextView) convertView.findViewById(R.id.tv_type);
            mTvInsurance = (ImageView) convertView.findViewById(R.id.tv_insurance);
            mIsOnline = (ImageView) convertView.findViewById(R.id.is_online);
            mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            tvSubmission = (TextView) convertView.findViewById(R.id.tv_submission);
            llMoney = (LinearLayout) convertView.findViewById(R.id.ll_money);
            tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            mLlLookScheduling = (LinearLayout) convertView.findViewById(R.id.ll_look_scheduling);
            cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
        }
    }

    /**
     * 倒计时
     * @param millisUntilFinished
     * @param str
     * @param viewHolder
     */
    private void countTime(long millisUntilFinished, final String str, final ViewHolder viewHolder, final TextView mTvCountTime){
        // Cancelling first keeps at most one timer per holder writing to the text.
        if (viewHolder.countDownTimer != null){
            viewHolder.countDownTimer.cancel();
            viewHolder.countDownTimer = null;
        }
        // 设置文本
        mTvCountTime.setText(DateUtils.formatTime(millisUntilFinished) + str);
        // The timer counts down from millisUntilFinished and updates the text once a second. The
        // text was set just before, so it is not blank before the first tick.
        viewHolder.countDownTimer = new CountDownTimer(millisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCountTime.setText(DateUtils.formatTime(millisUntilFinished) + str);
            }

            @Override
            public void onFinish() {
                this.cancel();
                // At the end the countdown text is cleared and the suffix is not shown.
                mTvCountTime.setText("");
            }
        }.start();
    }

    /**
     * Holds the views of one status panel. Unlike ViewHolder, it is built anew on every
     * setPerStatusView call and is not kept in a tag.
     */
    class ViewHolderType{
        private NewOrderButtonView order_btn;
        private ImageView order_share;
        private TextView tijiao_count;
        private TextView mTvLeft;
        private TextView mTvRight;
        private RatingBar mRbScoreGrade;
        private TextView tv_scheduling;

        public ViewHolderType(View convertView) {
            order_btn = (NewOrderButtonView) convertView.findViewById(R.id.order_btn);
            order_share = (ImageView) convertView.findViewById(R.id.order_share);
            tijiao_count = (TextView) convertView.findViewById(R.id.tijiao_count);
            mTvLeft = (TextView) convertView.findViewById(R.id.tv_left);
            mTvRight = (TextView) convertView.findViewById(R.id.tv_right);
            mRbScoreGrade = (RatingBar) convertView.findViewById(R.id.rb_score_grade);
            tv_scheduling = (TextView) convertView.findViewById(R.id.tv_scheduling);
        }
    }
}

/*
 * Shows a worker's attendance for one order as a month calendar plus a detail panel for a chosen
 * day, and sends clock-in, clock-out, count-submit and cancel actions for that order. onCreate
 * reads the order id and working range from the intent, then asks EmployeeAttendanceViewModel for
 * all days. getEmployeeAttendanceList turns them into calendar cells and, when selectTime lies in
 * range, requests that day's detail, which getEmployeeAttendanceChildOrder renders. Tapping a
 * calendar day changes selectTime and repeats the detail request, while action buttons go through
 * buttonOnClick to the matching view model, and each success callback reloads the list and the
 * selected day. The fields selectTime, cost_accounting_type, submissionCount and submit_num carry
 * state between these steps.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.common.view.SchedulingView.component.MonthView;
import com.common.view.SchedulingView.entity.CalendarInfo;
import com.common.view.SchedulingView.views.GridCalendarView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.view.DeductionsWhyPop;
import com.lanvovia.appdlg.oddjob.view.EmployeeAttendanceButtonView;
import com.lanvovia.appdlg.oddjob.view.EmployeeOrderCheckDialog;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleOrderBean;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceBean;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceChildOrderBean;
import com.lanvovia.viewmodel.oddjob.EmployeeAttendanceChildOrderViewModel;
import com.lanvovia.viewmodel.oddjob.EmployeeAttendanceViewModel;
import com.lanvovia.viewmodel.oddjob.OddJobCancelOrderViewModel;
import com.lanvovia.viewmodel.oddjob.OrderChildSubmitViewModel;
import com.lanvovia.viewmodel.oddjob.OrderClockOutViewModel;
import com.lanvovia.viewmodel.oddjob.OrderClockinViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeAttendanceChildOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeAttendancePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OddJobCancelOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderChildSubmitPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderClockOutPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderClockinPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter for six view models at once; each is built lazily with this passed as both
 * callback arguments, so their results land in the overrides below.
 */
public class EmployeeLooksSchedulingActivity extends BaseActivity implements EmployeeAttendancePresenter, EmployeeAttendanceChildOrderPresenter, View.OnClickListener, EmployeeAttendanceButtonView.onButtonClickListener, OrderClockinPresenter, OrderClockOutPresenter, OrderChildSubmitPresenter, OddJobCancelOrderPresenter {

    private GridCalendarView mGridCalendarView;
    private TextView mTvPay;

    private LinearLayout mLlTip;
    private TextView mTvNoAcceptanceDesc;
    private LinearLayout mLlPunishment;
    private TextView mTvSubmissionCount;
    private TextView mTvSubmissionCountConfirm;
    private TextView mTvAcceptanceCount;
    private TextView mTvNoAcceptanceCount;
    private LinearLayout mLlNoOrAcceptanceCount;
    private RelativeLayout mRlSubmitNumber;
    private RelativeLayout mRlServiceDetails;
    private LinearLayout mLlTime;
    private TextView mTvDeductionsWhy;
    private TextView mTvDate;
    private LinearLayout mLlClose;
    private TextView mTvAddress;
    private TextView mTvStartDateTime;
    private TextView mTvEndDateTime;
    private TextView mTvChildOrderStatus;
    private TextView mTvWorkShift;
    private TextView mTvCalculationAmount;
    private EmployeeAttendanceButtonView mEmployeeAttendanceButtonView;
    private LinearLayout mLlNoConfirm;
    private LinearLayout mLlIsConfirm;
    private TextView mTvAccounting;
    private TextView mTvTip;
    private TextView mTvPunishment;
    private TextView mTvAmountPayment;
    private TextView mTvTotalLength;
    /**
     * Cells handed to the calendar; cleared and rebuilt by each full list load, and a day's detail
     * replaces that day's cell, or adds one when the day has none.
     */
    private List<CalendarInfo> calendarInfoList = new ArrayList<>();
    /**
     * Day millis of each cell in calendarInfoList, kept at the same positions.
     */
    private List<Long> calendarDayList = new ArrayList<>();
    private EmployeeAttendanceViewModel mEmployeeAttendanceViewModel;
    private EmployeeAttendanceChildOrderViewModel mEmployeeAttendanceChildOrderViewModel;
    private DeductionsWhyPop deductionsWhyPop;
    private OddJobCancelOrderViewModel mOddJobCancelOrderViewModel;
    private OrderClockinViewModel orderClockinViewModel;
    private OrderClockOutViewModel orderClockOutViewModel;
    private OrderChildSubmitViewModel orderChildSubmitViewModel;
    /**
     * Submitted piece count from the last loaded day that had piecework data; shown in both
     * submission rows.
     */
    private int submissionCount;
    /**
     * Accounting type of the last loaded day, "1" hours, "2" pieces, "3" both; decides which rows
     * show and how clock-out works.
     */
    private String cost_accounting_type;
    private AlertView alertView;
    /**
     * Count entered in the last quantity dialog; "0" means nothing was submitted, and each success
     * callback resets it to "0" after choosing its message.
     */
    private String submit_num = "0";
    private String orderId;
    /**
     * Inclusive bounds of the working period, read from the intent and compared with a selected
     * day as millisecond values from DateUtils.
     */
    private String start_date;
    private String end_date;
    /**
     * Day whose detail is shown, starting as DateUtils.getNowTime() and replaced by calendar taps.
     */
    private String selectTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and the views must exist before
        // initListener attaches listeners to them.
        setContentView(R.layout.activity_employee_look_scheduling);
        initView();
        initNet();
        initListener();
    }

    private void initView() {
        getToolBarHelper().setToolbarTitle("考勤");
        // orderId goes into every request; start_date and end_date gate which days may load
        // details.
        orderId = getIntent().getStringExtra("orderId");
        start_date = getIntent().getStringExtra("start_date");
        end_date = getIntent().getStringExtra("end_date");
        // Loading dialog kept in the inherited dialog field, shown before the first list request.
        dialog = DialogUtils.showLoadingDialog(mContext);
        mTvPay = (TextView) this.findViewById(R.id.tv_pay);
        mTvSubmissionCountConfirm = (TextView) this.findViewById(R.id.tv_submission_count_confirm);

        mLlTip = (LinearLayout) this.findViewById(R.id.ll_tip);
        mTvNoAcceptanceDesc = (TextView) this.findViewById(R.id.tv_no_acceptance_desc);
        mLlPunishment = (LinearLayout) this.findViewById(R.id.ll_punishment);

        mTvSubmissionCount = (TextView) this.findViewById(R.id.tv_submission_count);
        mTvAcceptanceCount = (TextView) this.findViewById(R.id.tv_acceptance_count);
        mTvNoAcceptanceCount = (TextView) this.findViewById(R.id.tv_no_acceptance_count);
        mLlNoOrAcceptanceCount = (LinearLayout) this.findViewById(R.id.ll_no_or_acceptance_count);
        mRlSubmitNumber = (RelativeLayout) this.findViewById(R.id.rl_submit_number);

        mLlPunishment = (LinearLayout) this.findViewById(R.id.ll_punishment);
        mRlServiceDetails = (RelativeLayout) findViewById(R.id.rl_service_details);
        mGridCalendarView = (GridCalendarView) this.findViewById(R.id.gridMonthView);
        mRlSubmitNumber = (RelativeLayout) this.findViewById(R.id.rl_submit_number);

        mLlTime = (LinearLayout) findViewById(R.id.ll_time);
        mTvDeductionsWhy = findViewById(R.id.tv_deductions_why);
        mTvDate = findViewById(R.id.tv_date);
        mLlClose = findViewById(R.id.ll_close);
        mTvAddress = findViewById(R.id.tv_address);
        mTvStartDateTime = findViewById(R.id.tv_start_date_time);
        mTvEndDateTime = findViewById(R.id.tv_end_date_time);
        mTvChildOrderStatus = findViewById(R.id.tv_child_order_status);
        mTvWorkShift = findViewById(R.id.tv_work_shift);
        mTvCalculationAmount = findViewById(R.id.tv_calculation_amount);
        mEmployeeAttendanceButtonView = findViewById(R.id.button_view);
        mLlNoConfirm = findViewById(R.id.ll_no_confirm);
        mLlIsConfirm = findViewById(R.id.ll_is_confirm);
        mTvAccounting = findViewById(R.id.tv_accounting);
        mTvTip = findViewById(R.id.tv_tip);
        mTvPunishment = findViewById(R.id.tv_punishment);
        mTvAmountPayment = findViewById(R.id.tv_amount_payment);
        mTvTotalLength = findViewById(R.id.tv_total_length);
        // Starting from the current time means the first list load also fetches today's detail
        // when today lies inside the working range.
        selectTime = DateUtils.getNowTime();

    }

    private void initNet() {
        // The view model is made once and reused; every later call, including the refresh after
        // each action, only sends a new list request for orderId.
        if (mEmployeeAttendanceViewModel == null) {
            mEmployeeAttendanceViewModel = new EmployeeAttendanceViewModel(mContext, this, this);
        }
        mEmployeeAttendanceViewModel.getEmployeeAttendanceList(orderId);
    }

    private void initListener() {
        mEmployeeAttendanceButtonView.setButtonClickListener(this);
        mLlClose.setOnClickListener(this);
        mTvDeductionsWhy.setOnClickListener(this);
        mTvNoAcceptanceDesc.setOnClickListener(this);

        // Calendar taps select a day; a zero year, month or day is ignored.
        mGridCalendarView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int y, int m, int d) {
                if (y != 0 && m != 0 && d != 0) {
                    // Builds a zero-padded day string, so month 3 and day 7 become the fixed-width
                    // parts "03" and "07".
                    selectTime = y + "-" + (m < 10 ? "0" : "") + m + "-" + (d < 10 ? "0" : "") + d;

                    // only days within the task's working period are loaded
                    if (DateUtils.getyyyyMMddToTimeLong(selectTime) >= DateUtils.getyyyyMMddToTimeLong(start_date) && DateUtils.getyyyyMMddToTimeLong(selectTime) <= DateUtils.getyyyyMMddToTimeLong(end_date)) {
                        getEmployeeAttendanceChildOrder();
                    } else {
                        // Out-of-range taps only show a toast; selectTime has already changed, so
                        // a later list refresh also sees this value and skips the detail load.
                        ToastUtils.showShort(mContext, "该天不在任务工作范围内");
                    }
                }
            }
        });
    }

    private void getEmployeeAttendanceChildOrder() {
        if (mEmployeeAttendanceChildOrderViewModel == null) {
            mEmployeeAttendanceChildOrderViewModel = new EmployeeAttendanceChildOrderViewModel(mContext, this, this);
        }
        // Requests the detail for orderId on selectTime; the result is rendered by
        // getEmployeeAttendanceChildOrder(bean).
        mEmployeeAttendanceChildOrderViewModel.getEmployeeAttendanceChildOrder(orderId, selectTime);
    }

    @Override
    public void getEmployeeAttendanceList(EmployeeAttendanceBean bean) {
        try {
            // Starting from an empty list keeps each full reload from stacking old cells,
            // including those added by detail loads.
            calendarInfoList.clear();
            calendarDayList.clear();
            for (EmployeeAttendanceBean.ListBean listBean : bean.getList()) {
                String status = "";
                // a past day that never started counts as absent
                if ("未开工".equals(listBean.getStatus_text()) && DateUtils.getyyyyMMddToTimeLong(listBean.getDay_date()) < DateUtils.getyyyyMMddToTimeLong(DateUtils.getNowTime()) && listBean.getAttendance().getIs_absenteeism() == 0) {
                    // Marks the bean itself, so the absence check below sees the day as absent;
                    // today is never marked because the date comparison is strict.
                    listBean.getAttendance().setIs_absenteeism(1);
                }
                if (listBean.getAttendance().getIs_absenteeism() == 1) {
                    status = "旷工";
                }

                // Checks run in order and later ones overwrite, so a day that is absent and also
                // late is labelled 打卡异常, not 旷工.
                if (listBean.getAttendance().getIs_early_leave() == 1) {
                    status = "打卡异常";
                }

                if (listBean.getAttendance().getIs_late() == 1) {
                    status = "打卡异常";
                }

                long dayTimeMillis = 0;
                dayTimeMillis = DateUtils.getyyyyMMddToTimeLong(listBean.getDay_date());
                // Each cell carries year, month and day from the day's millis, a label
                // "shift,status_text,status" (an empty shift gives a leading comma, e.g.
                // ",未开工,旷工") and a flag that is 1 only when status_pay is 3.
                calendarInfoList.add(new CalendarInfo(
                        Integer.valueOf(DateUtils.getLongToyyyy(dayTimeMillis)),
                        Integer.valueOf(DateUtils.getLongToMM(dayTimeMillis)),
                        Integer.valueOf(DateUtils.getLongTodd(dayTimeMillis)),
                        (TextUtils.isEmpty(listBean.getWork_shift()) ? "" : listBean.getWork_shift()) + "," + listBean.getStatus_text() + "," + status,
                        listBean.getStatus_pay() == 3 ? 1 : 0));
                calendarDayList.add(dayTimeMillis);
            }
            // Pushed to the calendar only after the whole loop succeeds.
            mGridCalendarView.setCalendarInfos(calendarInfoList);
            // Same inclusive range check as a tap, so the detail panel follows the list load only
            // for a day inside the working period.
            if (DateUtils.getyyyyMMddToTimeLong(selectTime) >= DateUtils.getyyyyMMddToTimeLong(start_date) && DateUtils.getyyyyMMddToTimeLong(selectTime) <= DateUtils.getyyyyMMddToTimeLong(end_date)) {
                getEmployeeAttendanceChildOrder();
            }
        } catch (Exception e) {
            // Any failure, such as a missing attendance object, is printed and setCalendarInfos is
            // skipped for this load.
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void getEmployeeAttendanceChildOrder(EmployeeAttendanceChildOrderBean bean) {
        // Reopens the detail panel, which ll_close hides.
        mRlServiceDetails.setVisibility(View.VISIBLE);
        long dayTimeMillis = 0;
        dayTimeMillis = DateUtils.getyyyyMMddToTimeLong(bean.getDay_date());
        String status = "";
        // Same absence rule as the list load, applied to this bean so the punch-time rows below
        // show it too.
        if ("未开工".equals(bean.getStatus_text()) && DateUtils.getyyyyMMddToTimeLong(bean.getDay_date()) < DateUtils.getyyyyMMddToTimeLong(DateUtils.getNowTime()) && bean.getAttendance().getIs_absenteeism() == 0) {
            bean.getAttendance().setIs_absenteeism(1);
        }
        if (bean.getAttendance().getIs_absenteeism() == 1) {
            status = "旷工";
        }

        if (bean.getAttendance().getIs_early_leave() == 1) {
            status = "打卡异常";
        }

        if (bean.getAttendance().getIs_late() == 1) {
            status = "打卡异常";
        }

        // Replaces this day's cell in the shared list, or appends one when the day has none; the
        // next full list load clears the list again.
        CalendarInfo dayInfo = new CalendarInfo(
                Integer.valueOf(DateUtils.getLongToyyyy(dayTimeMillis)),
                Integer.valueOf(DateUtils.getLongToMM(dayTimeMillis)),
                Integer.valueOf(DateUtils.getLongTodd(dayTimeMillis)),
                (TextUtils.isEmpty(bean.getWork_shift()) ? "" : bean.getWork_shift()) + "," + bean.getStatus_text() + "," + status,
                bean.getStatus_pay() == 3 ? 1 : 0);
        int dayIndex = calendarDayList.indexOf(dayTimeMillis);
        if (dayIndex >= 0) {
            calendarInfoList.set(dayIndex, dayInfo);
        } else {
            calendarInfoList.add(dayInfo);
            calendarDayList.add(dayTimeMillis);
        }
        mGridCalendarView.setCalendarInfos(calendarInfoList);

        // is_confirm 1 shows the confirmed-accounting block, any other value the unconfirmed one.
        if (bean.getAccounting().getIs_confirm() == 1) {
            mLlIsConfirm.setVisibility(View.VISIBLE);
            mLlNoConfirm.setVisibility(View.GONE);
        } else {
            mLlIsConfirm.setVisibility(View.GONE);
            mLlNoConfirm.setVisibility(View.VISIBLE);
        }

        //判断是工时还是计件
        cost_accounting_type = bean.getCost_accounting_type();
        // Without piecework data the acceptance rows and submissionCount keep what they held
        // before. Example: 10 submitted and 7 accepted shows 7件 accepted and 3件 not accepted.
        if (bean.getPiecework() != null) {
            submissionCount = bean.getPiecework().getSubmission_count();
            mTvAcceptanceCount.setText(bean.getPiecework().getAcceptance_count() + "件");
            mTvNoAcceptanceCount.setText((submissionCount - bean.getPiecework().getAcceptance_count()) + "件");
        }

        // The button view gets this day's buttons; taps come back through buttonOnClick.
        mEmployeeAttendanceButtonView.setButtonListData(bean.getButtons());
        if (!TextUtils.isEmpty(cost_accounting_type)) {
            // Total length applies to types 1 and 3 and needs both punch times; each is joined to
            // day_date before DateUtils.getDatePoor, which gets the end first. Type 2 leaves this
            // row's visibility as it was.
            if ("1".equals(cost_accounting_type) || "3".equals(cost_accounting_type)) {
                if (!TextUtils.isEmpty(bean.getAttendance().getEnd_date_time()) && !TextUtils.isEmpty(bean.getAttendance().getStart_date_time())) {
                    mTvTotalLength.setVisibility(View.VISIBLE);
                    String dateBetween = DateUtils.getDatePoor(bean.getDay_date() + " " + bean.getAttendance().getEnd_date_time(), bean.getDay_date() + " " + bean.getAttendance().getStart_date_time());
                    mTvTotalLength.setText("共" + dateBetween);
                } else {
                    mTvTotalLength.setVisibility(View.GONE);
                }
            }
            // Types other than 1, 2 and 3 change none of these rows.
            switch (cost_accounting_type) {
                case "1":
                    //工时
                    mLlTime.setVisibility(View.VISIBLE);
                    mRlSubmitNumber.setVisibility(View.GONE);
                    mTvWorkShift.setVisibility(View.VISIBLE);
                    mLlNoOrAcceptanceCount.setVisibility(View.GONE);
                    break;
                case "2":
                    //计件
                    mLlTime.setVisibility(View.GONE);
                    mRlSubmitNumber.setVisibility(View.VISIBLE);
                    // Accepted and not-accepted counts show only when the day's status is 40.
                    if (40 == bean.getStatus()) {
                        mLlNoOrAcceptanceCount.setVisibility(View.VISIBLE);
                    } else {
                        mLlNoOrAcceptanceCount.setVisibility(View.GONE);
                    }
                    mTvWorkShift.setVisibility(View.GONE);
                    break;
                case "3":
                    //工时计件
                    mLlTime.setVisibility(View.VISIBLE);
                    if (40 == bean.getStatus()) {
                        mLlNoOrAcceptanceCount.setVisibility(View.VISIBLE);
                    } else {
                        mLlNoOrAcceptanceCount.setVisibility(View.GONE);
                    }
                    mRlSubmitNumber.setVisibility(View.VISIBLE);
                    mTvWorkShift.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Status 50 labels the amount as received, every other status as pending.
        if (bean.getStatus() == 50) {
            mTvPay.setText("已收款：");
        } else {
            mTvPay.setText("待收款：");
        }

        // Both submission rows show submissionCount, even when this bean had no piecework.
        mTvSubmissionCount.setText(submissionCount + "件");
        mTvSubmissionCountConfirm.setText(submissionCount + "件");
        // Date shown as month/day from the day's millis.
        mTvDate.setText(DateUtils.getLongToMM(dayTimeMillis) + "/" + DateUtils.getLongTodd(dayTimeMillis));
        if (TextUtils.isEmpty(bean.getWork_address())) {
            mTvAddress.setVisibility(View.GONE);
        } else {
            mTvAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(bean.getWork_address());
        }
        // Colors and texts are reset to normal first, because the same views are reused for every
        // selected day and the flag checks below only turn them red.
        mTvStartDateTime.setTextColor(Color.parseColor("#333333"));
        mTvEndDateTime.setTextColor(Color.parseColor("#333333"));
        mTvStartDateTime.setText(TextUtils.isEmpty(bean.getAttendance().getStart_date_time()) ? "未打卡" : bean.getAttendance().getStart_date_time());
        mTvEndDateTime.setText(TextUtils.isEmpty(bean.getAttendance().getEnd_date_time()) ? "未打卡" : bean.getAttendance().getEnd_date_time());
        // Absence overrides both punch rows; a non-empty fill_card_time replaces them with "已补 "
        // plus the scheduled start_time and end_time in normal color.
        if (bean.getAttendance().getIs_absenteeism() == 1) {
            mTvStartDateTime.setTextColor(Color.parseColor("#FF0000"));
            mTvStartDateTime.setText("未打卡");
            mTvEndDateTime.setTextColor(Color.parseColor("#FF0000"));
            mTvEndDateTime.setText("未打卡 旷工");
            if (!TextUtils.isEmpty(bean.getAttendance().getFill_card_time())) {
                mTvStartDateTime.setText("已补 " + bean.getStart_time());
                mTvStartDateTime.setTextColor(Color.parseColor("#333333"));
                mTvEndDateTime.setText("已补 " + bean.getEnd_time());
                mTvEndDateTime.setTextColor(Color.parseColor("#333333"));
            }
        }

        // Early leave reworks only the end row and late only the start row, and both run after
        // absence so their text wins. Example: absent and late with no punch times shows start
        // "未打卡 迟到" in red and end "未打卡 旷工".
        if (bean.getAttendance().getIs_early_leave() == 1) {
            mTvEndDateTime.setTextColor(Color.parseColor("#FF0000"));
            mTvEndDateTime.setText((TextUtils.isEmpty(bean.getAttendance().getEnd_date_time()) ? "未打卡" : bean.getAttendance().getEnd_date_time()) + " 早退");
            if (!TextUtils.isEmpty(bean.getAttendance().getFill_card_time())) {
                mTvEndDateTime.setText("已补 " + bean.getEnd_time());
                mTvEndDateTime.setTextColor(Color.parseColor("#333333"));
            }
        }

        if (bean.getAttendance().getIs_late() == 1) {
            mTvStartDateTime.setTextColor(Color.parseColor("#FF0000"));
            mTvStartDateTime.setText((TextUtils.isEmpty(bean.getAttendance().getStart_date_time()) ? "未打卡" : bean.getAttendance().getStart_date_time()) + " 迟到");
            if (!TextUtils.isEmpty(bean.getAttendance().getFill_card_time())) {
                mTvStartDateTime.setText("已补 " + bean.getStart_time());
                mTvStartDateTime.setTextColor(Color.parseColor("#333333"));
            }
        }
        mTvChildOrderStatus.setText(bean.getStatus_text());
        // Shift label text is always set; the row's visibility comes from the accounting type
        // above.
        mTvWorkShift.setText(bean.getWork_shift() + " " + bean.getStart_time() + " - " + bean.getEnd_time());

        // Known shift names pick a background; any other name keeps the background from the
        // previously shown day.
        if ("白班".equals(bean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_day_shift);
        } else if ("早班".equals(bean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_early_work);
        } else if ("中班".equals(bean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_center_work);
        } else if ("晚班".equals(bean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_even_work);
        } else if ("夜班".equals(bean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_night_work);
        }

        // Two-decimal format: commission 12.5 plus wage 100 shows 112.50元 in both amount rows.
        DecimalFormat df = new DecimalFormat("0.00");
        mTvCalculationAmount.setText(df.format((bean.getAccounting().getEmployee_commission() + bean.getAccounting().getEmployee_wage())) + "元");
        mTvAccounting.setText(df.format((bean.getAccounting().getEmployee_commission() + bean.getAccounting().getEmployee_wage())) + "元");
        // An empty reward counts as "0", which hides the tip row with INVISIBLE so it keeps its
        // space; the text still becomes +0元.
        if ("0".equals(TextUtils.isEmpty(bean.getAccounting().getReward()) ? "0" : bean.getAccounting().getReward())) {
            mLlTip.setVisibility(View.INVISIBLE);
        } else {
            mLlTip.setVisibility(View.VISIBLE);
        }
        mTvTip.setText("+" + (TextUtils.isEmpty(bean.getAccounting().getReward()) ? "0" : bean.getAccounting().getReward()) + "元");
        // Punishment is shown with a minus sign, an empty value as 0.
        mTvPunishment.setText("-" + (TextUtils.isEmpty(bean.getAccounting().getPunishment()) ? "0" : bean.getAccounting().getPunishment()) + "元");

        // The payable amount is shown as returned, without the two-decimal format.
        mTvAmountPayment.setText(bean.getAmount_employee() + "元");
        if (bean.getPiecework() != null) {
            if (TextUtils.isEmpty(bean.getPiecework().getAcceptance_desc())) {
                // No acceptance description, so the hint icon is removed.
                mTvNoAcceptanceDesc.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable rightDrawable = getResources().getDrawable(R.mipmap.paiban_deductions_why);
                // setCompoundDrawables needs explicit bounds; the drawable's minimum size is used.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                mTvNoAcceptanceDesc.setCompoundDrawables(null, null, rightDrawable, null);
                // A new popup per loaded day; the listener below reads the description from this
                // bean.
                deductionsWhyPop = new DeductionsWhyPop(mContext);
                mTvNoAcceptanceDesc.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE: {
                                // show the reason popup above the right edge of the view while pressed
                                deductionsWhyPop.setTvPunishmentDesc(bean.getPiecework().getAcceptance_desc());
                                int[] location = new int[2];
                                v.getLocationOnScreen(location);
                                // Measuring with UNSPECIFIED specs gives the popup's natural
                                // height before it is shown, so it can be placed above the view.
                                // Example: a view at (100, 800) with width 200 and a popup 150
                                // tall shows it at (300, 650).
                                deductionsWhyPop.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                int popupHeight = deductionsWhyPop.getContentView().getMeasuredHeight();
                                deductionsWhyPop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth(), location[1] - popupHeight);
                                break;
                            }
                            // Release, cancel and any other action hide the popup, so it stays
                            // only while the finger is down.
                            default: {
                                if (deductionsWhyPop != null)
                                    deductionsWhyPop.dismiss();
                            }
                        }
                        // Consuming every event means the view's own click handling does not run
                        // for these touches.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only ll_close has an action here: it hides the detail panel.
        switch (view.getId()) {
            case R.id.ll_close:
                mRlServiceDetails.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void buttonOnClick(ButtonsBean bean) {
        // Dispatches on the button's operate code; unknown codes do nothing, and each network path
        // shows a loading dialog first.
        switch (bean.getOperateStatusCode()) {
            case "clockin":
                //开工
                dialog = DialogUtils.showLoadingDialog(mContext);
                if (orderClockinViewModel == null) {
                    orderClockinViewModel = new OrderClockinViewModel(mContext, this, this);
                }
                orderClockinViewModel.goToOrderClockin(orderId);
                break;
            case "clockout":
                //判断是工时还是计件
                if ("1".equals(cost_accounting_type)) {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                    if (orderClockOutViewModel == null) {
                        orderClockOutViewModel = new OrderClockOutViewModel(mContext, this, this);
                    }
                    // Reset so orderClockOut shows the plain success toast.
                    submit_num = "0";
                    orderClockOutViewModel.goToOrderClockOut(orderId, null);
                } else if ("2".equals(cost_accounting_type)) {
                    // The entered value is stored in submit_num before the request so the success
                    // callback can report it.
                    EmployeeOrderCheckDialog mAcceptanceNumberDialog = new EmployeeOrderCheckDialog(mContext);
                    mAcceptanceNumberDialog.setOnConfirmOnClickListener(new EmployeeOrderCheckDialog.OnConfirmOnClickListener() {
                        @Override
                        public void OnClick(View view, String value) {
                            mAcceptanceNumberDialog.dismiss();
                            dialog = DialogUtils.showLoadingDialog(mContext);
                            if (orderChildSubmitViewModel == null) {
                                orderChildSubmitViewModel = new OrderChildSubmitViewModel(mContext, EmployeeLooksSchedulingActivity.this, EmployeeLooksSchedulingActivity.this);
                            }
                            submit_num = value;
                            orderChildSubmitViewModel.goToOrderChildSubmit(orderId, value);
                        }
                    });
                    mAcceptanceNumberDialog.show();
                } else if ("3".equals(cost_accounting_type)) {
                    // Same dialog flow, but the count goes to the clock-out request and its reply
                    // comes to orderClockOut.
                    EmployeeOrderCheckDialog mAcceptanceNumberDialog = new EmployeeOrderCheckDialog(mContext);
                    mAcceptanceNumberDialog.setOnConfirmOnClickListener(new EmployeeOrderCheckDialog.OnConfirmOnClickListener() {
                        @Override
                        public void OnClick(View view, String value) {
                            mAcceptanceNumberDialog.dismiss();
                            dialog = DialogUtils.showLoadingDialog(mContext);
                            if (orderClockOutViewModel == null) {
                                orderClockOutViewModel = new OrderClockOutViewModel(mContext, EmployeeLooksSchedulingActivity.this, EmployeeLooksSchedulingActivity.this);
                            }
                            submit_num = value;
                            orderClockOutViewModel.goToOrderClockOut(orderId, value);
                        }
                    });
                    mAcceptanceNumberDialog.show();
                }
                break;
            case "submit":
                // Submitting a count follows the same path as type 2 clock-out, whatever the
                // accounting type.
                EmployeeOrderCheckDialog mAcceptanceNumberDialog = new EmployeeOrderCheckDialog(mContext);
                mAcceptanceNumberDialog.setOnConfirmOnClickListener(new EmployeeOrderCheckDialog.OnConfirmOnClickListener() {
                    @Override
                    public void OnClick(View view, String value) {
                        mAcceptanceNumberDialog.dismiss();
                        dialog = DialogUtils.showLoadingDialog(mContext);
                        if (orderChildSubmitViewModel == null) {
                            orderChildSubmitViewModel = new OrderChildSubmitViewModel(mContext, EmployeeLooksSchedulingActivity.this, EmployeeLooksSchedulingActivity.this);
                        }
                        submit_num = value;
                        orderChildSubmitViewModel.goToOrderChildSubmit(orderId, value);
                    }
                });
                mAcceptanceNumberDialog.show();
                break;
            case "cancel":
                dialog = DialogUtils.showLoadingDialog(mContext);
                if (mOddJobCancelOrderViewModel == null) {
                    mOddJobCancelOrderViewModel = new OddJobCancelOrderViewModel(mContext, this, this);
                }
                // The reply arrives in goToOddJobCancelOrder.
                mOddJobCancelOrderViewModel.goToOddJobCancelOrder(orderId);
                break;
        }
    }


    @Override
    public void orderClockin(String bean) {
        ToastUtils.showShort(mContext, "开工打卡成功");
        // Reloads the calendar, which may itself request the selected day, then requests the
        // selected day directly without a range check.
        initNet();
        getEmployeeAttendanceChildOrder();
    }

    @Override
    public void orderClockOut(String bean) {
        //提交数量
        if (!"0".equals(submit_num)) {
            // Integer.valueOf drops leading zeros, so an entered "05" is reported as 5件.
            alertView = new AlertView(null, "您已经成功提交了" + Integer.valueOf(submit_num) + "件", null, null, new String[]{"确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        alertView.dismiss();
                    }
                }
            });
            alertView.show();
        } else {
            ToastUtils.showShort(mContext, "收工打卡成功");
        }
        // Reset before refreshing so a later callback without a new count does not repeat this
        // message.
        submit_num = "0";
        initNet();
        getEmployeeAttendanceChildOrder();
    }

    @Override
    public void getOrderChildSubmit(String bean) {
        // Unlike clock-out, a zero count gives no message at all.
        if (!"0".equals(submit_num)) {
            alertView = new AlertView(null, "您已经成功提交了" + Integer.valueOf(submit_num) + "件", null, null, new String[]{"确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        alertView.dismiss();
                    }
                }
            });
            alertView.show();
        }
        submit_num = "0";
        // Same refresh as after clock-in: the whole list, then the selected day.
        initNet();
        getEmployeeAttendanceChildOrder();
    }

    @Override
    public void goToOddJobCancelOrder(CancleOrderBean bean) {
    }

    @Override
    public void doOrderSuc(String bean) {

    }
}

/*
 * Shows one order's month of attendance on a calendar and, for the picked day, its punches,
 * piecework counts and accounting, and lets the user confirm accounting, add a missed punch or
 * start payment. onResume calls initNet, whose callback getEmployeeAttendanceList fills the
 * calendar and then asks for the picked day's child order; getEmployeeAttendanceChildOrder(bean)
 * fills the detail panel and stores the bean for the buttons. Confirm, fill-card and balance
 * callbacks reload both the month and the day. Payment first checks the cached pay-password flag,
 * then asks AccountCorderViewModel for settlement data and routes to the pay chooser, the wallet
 * detail screen or password setup, according to the reply.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.common.view.SchedulingView.component.MonthView;
import com.common.view.SchedulingView.entity.CalendarInfo;
import com.common.view.SchedulingView.views.GridCalendarView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.view.AcceptanceNumberDialog;
import com.lanvovia.appdlg.oddjob.view.DeductionsWhyPop;
import com.lanvovia.appdlg.oddjob.view.EmployeeAttendanceButtonView;
import com.lanvovia.appdlg.oddjob.view.OrderCalculationAmountDialog;
import com.lanvovia.appdlg.oddjob.view.OrderFillCardDialog;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.activity.ChooseWayToPayActivity;
import com.lanvovia.appdlg.wallet.activity.WalletDetailActivity;
import com.lanvovia.appdlg.wallet.activity.WalletResetPwdActivity;
import com.lanvovia.data.oddjob.model.AccountCorderBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceBean;
import com.lanvovia.data.oddjob.model.EmployeeAttendanceChildOrderBean;
import com.lanvovia.data.oddjob.model.Job_time;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.data.wallet.model.ToPayBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.Wallet.PayPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayPyViewPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.AccountCorderViewModel;
import com.lanvovia.viewmodel.oddjob.EmployeeAttendanceChildOrderViewModel;
import com.lanvovia.viewmodel.oddjob.EmployeeAttendanceViewModel;
import com.lanvovia.viewmodel.oddjob.OrderConfirmViewModel;
import com.lanvovia.viewmodel.oddjob.OrderFillCardViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AccountBalancePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.AccountCorderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeAttendanceChildOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeAttendancePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderConfirmPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.OrderFillCardPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 员工考勤表
 *
 */
public class EmployeeAttendanceActivity extends BaseActivity implements EmployeeAttendancePresenter, View.OnClickListener, EmployeeAttendanceChildOrderPresenter, OrderFillCardPresenter, EmployeeAttendanceButtonView.onButtonClickListener, OrderConfirmPresenter, AccountBalancePresenter, PayPyViewPresenter {
    private TextView mTvNoAcceptanceDesc;
    private LinearLayout mLlPunishment;
    private TextView mTvPayableAmount;
    private TextView mTvSubmissionCount;
    private TextView mTvAcceptanceCount;
    private TextView mTvNoAcceptanceCount;
    private TextView mTvAccounting;
    private RelativeLayout mRlSubmitNumber;
    private LinearLayout mLlIsConfirm;
    private LinearLayout mLlNoConfirm;
    private EmployeeAttendanceButtonView mEmployeeAttendanceButtonView;
    private LinearLayout mLlNoOrAcceptanceCount;
    private TextView mTvCalculationAmount;
    private TextView mTvChildOrderStatus;
    private String orderId;
    private TextView mTvEndDateTime;
    private TextView mTvStartDateTime;
    private TextView mTvAddress;
    private TextView mTvDate;
    private LinearLayout mLlClose;
    private RelativeLayout mRlServiceDetails;
    private TextView mTvDeductionsWhy;
    private AlertView alertView;
    private DeductionsWhyPop deductionsWhyPop;
    private RelativeLayout mRlPayment;
    private TextView mTvPayment;
    /**
     * Calendar entries for the whole order, one per day from the month list. It is cleared only in
     * getEmployeeAttendanceList; the child-order callback replaces the picked day's entry, or adds
     * one when the day has none, and pushes the whole list to the calendar again.
     */
    private List<CalendarInfo> calendarInfoList = new ArrayList<>();
    /**
     * Day millis of each entry in calendarInfoList, kept at the same positions.
     */
    private List<Long> calendarDayList = new ArrayList<>();
    private TextView mTvWorkShift;
    private String start_date;
    private String end_date;
    private List<Job_time> jobTime;
    private PayPyViewModel payPyViewModel;
    private LinearLayout mLlTime;
    /**
     * Accounting mode of the picked day, copied from the child order. "1" shows the time rows
     * only, "2" shows the piecework count only, "3" shows both. In buttonOnClick it also picks
     * between the direct amount dialog ("1") and the acceptance-count dialog (any other non-empty
     * value).
     */
    private String cost_accounting_type;
    /**
     * Pieces submitted for the picked day. It is updated only when the child order has a piecework
     * part, so a day without one keeps and shows the previous day's count. The acceptance dialog
     * validates against it and divides by it.
     */
    private int submissionCount;
    private AccountCorderViewModel mAccountCorderViewModel;
    /**
     * Last code passed to getAccountCorderCode; the settlement requestError handlers branch on it
     * to pick which alert to show.
     */
    private String mAccountCorderCode;
    /**
     * Picked day as yyyy-MM-dd, starting at DateUtils.getNowTime(). It is sent with every
     * child-order, confirm and fill-card request, so those act on the day last tapped in the
     * calendar.
     */
    private String selectTime;
    private TextView mTvTip;
    private LinearLayout mLlTip;
    private TextView mTvPunishment;
    private TextView mTvAmountPayment;
    private TextView mTvPay;
    private GridCalendarView gridMonthView;
    private EmployeeAttendanceViewModel mEmployeeAttendanceViewModel;
    private EmployeeAttendanceChildOrderViewModel mEmployeeAttendanceChildOrderViewModel;
    /**
     * Child order most recently bound by the callback. The confirm and fill-card flows read its
     * accounting and times, so they act on the day that was last loaded.
     */
    private EmployeeAttendanceChildOrderBean employeeAttendanceChildOrderBean;
    private OrderFillCardViewModel mOrderFillCardViewModel;
    private TextView mTvTotalLength;
    private OrderConfirmViewModel mOrderConfirmViewModel;
    private String payable_amount;
    private TextView mTvSubmissionCountConfirm;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_attendance);

        initView();

        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, not only on create, so returning from scheduling, payment or
        // password screens reloads the month and then the picked day.
        initNet();
    }

    /**
     * 初始化网络数据
     */
    private void initNet() {
        // dialog is the single loading dialog shared by all requests on this screen. It is created
        // lazily here and reused, which is why the callbacks only dismiss it and never null it.
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();

        // The view model is created once with this activity as both listener and presenter, and
        // its reply arrives in getEmployeeAttendanceList.
        if (mEmployeeAttendanceViewModel == null) {
            mEmployeeAttendanceViewModel = new EmployeeAttendanceViewModel(mContext, this, this);
        }
        mEmployeeAttendanceViewModel.getEmployeeAttendanceList(orderId);
    }

    /**
     * 初始化View
     */
    private void initView() {
        payPyViewModel = new PayPyViewModel(mContext, this);

        // The order id, date range and shift list come from the launching intent. The date range
        // bounds which calendar days may be loaded, and the shift list controls the toolbar's
        // right button.
        orderId = getIntent().getStringExtra("orderid");

        start_date = getIntent().getStringExtra("start_date");
        end_date = getIntent().getStringExtra("end_date");

        jobTime = (List<Job_time>) getIntent().getSerializableExtra("jobtime");

        getToolBarHelper().setToolbarTitle("考勤表");

        getToolBarHelper().getToolbarTextRight().setText("换班");
        getToolBarHelper().getToolbarTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // The cast is needed because putExtra takes a Serializable and List is not one. It
                // holds only when the launcher sent the extra as an ArrayList; a null jobTime
                // passes through the cast unchanged.
                intent.putExtra("jobtime", (ArrayList<Job_time>)jobTime);
                intent.putExtra("orderId", orderId);
                intent.putExtra("start_date", start_date);
                intent.putExtra("end_date", end_date);

                // The address is read from this activity's own intent at click time and passed
                // through unchanged to the scheduling screen.
                String address = getIntent().getStringExtra("address");
                intent.putExtra("address", address);

                ActivityNavigator.navigator().navigateTo(EmployeeSchedulingActivity.class, intent);
            }
        });

        // The right toolbar text is only made visible here, when at least one job time exists. An
        // empty or missing list leaves it as the toolbar helper set it.
        if (jobTime != null && jobTime.size() > 0) {
            getToolBarHelper().setToolbarRightTextVisibility(View.VISIBLE);
        }


        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mTvSubmissionCountConfirm = (TextView) findViewById(R.id.tv_submission_count_confirm);
        mLlTip = (LinearLayout) findViewById(R.id.ll_tip);
        mTvNoAcceptanceDesc = (TextView) findViewById(R.id.tv_no_acceptance_desc);
        mLlPunishment = (LinearLayout) findViewById(R.id.ll_punishment);
        mTvPayableAmount = (TextView) findViewById(R.id.tv_payable_amount);
        mTvSubmissionCount = (TextView) findViewById(R.id.tv_submission_count);
        mTvAcceptanceCount = (TextView) findViewById(R.id.tv_acceptance_count);
        mTvNoAcceptanceCount = (TextView) findViewById(R.id.tv_no_acceptance_count);
        mLlNoOrAcceptanceCount = (LinearLayout) findViewById(R.id.ll_no_or_acceptance_count);
        mRlSubmitNumber = (RelativeLayout) findViewById(R.id.rl_submit_number);
        mLlTime = (LinearLayout) findViewById(R.id.ll_time);

        gridMonthView = (GridCalendarView) findViewById(R.id.gridMonthView);
        mTvPayment = (TextView) findViewById(R.id.tv_payment);
        mTvDeductionsWhy = (TextView) findViewById(R.id.tv_deductions_why);
        mRlPayment = (RelativeLayout) findViewById(R.id.rl_payment);
        mRlServiceDetails = (RelativeLayout) findViewById(R.id.rl_service_details);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mLlClose = (LinearLayout) findViewById(R.id.ll_close);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvStartDateTime = (TextView) findViewById(R.id.tv_start_date_time);
        mTvEndDateTime = (TextView) findViewById(R.id.tv_end_date_time);
        mTvChildOrderStatus = (TextView) findViewById(R.id.tv_child_order_status);
        mTvWorkShift = (TextView) findViewById(R.id.tv_work_shift);
        mTvCalculationAmount = (TextView) findViewById(R.id.tv_calculation_amount);
        mEmployeeAttendanceButtonView = (EmployeeAttendanceButtonView) findViewById(R.id.button_view);
        mLlNoConfirm = (LinearLayout) findViewById(R.id.ll_no_confirm);
        mLlIsConfirm = (LinearLayout) findViewById(R.id.ll_is_confirm);
        mTvAccounting = (TextView) findViewById(R.id.tv_accounting);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvPunishment = (TextView) findViewById(R.id.tv_punishment);
        mTvAmountPayment = (TextView) findViewById(R.id.tv_amount_payment);
        mTvTotalLength = (TextView) findViewById(R.id.tv_total_length);

        // Starting with today means the first list reply loads today's detail, but only if today
        // lies between start_date and end_date.
        selectTime = DateUtils.getNowTime();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mEmployeeAttendanceButtonView.setButtonClickListener(this);

        mTvPayment.setOnClickListener(this);
        mLlClose.setOnClickListener(this);
        mTvDeductionsWhy.setOnClickListener(this);

        gridMonthView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {
                // A zero year, month or day is ignored. Otherwise the parts are zero-padded to
                // yyyy-MM-dd, so month 3 and day 5 become "-03-05". The day is loaded only if it
                // lies within start_date..end_date inclusive, measured with the same yyyyMMdd
                // parse.
                if (year != 0 && month != 0 && day != 0) {
                    selectTime = year + "-" + (month < 10 ? "0" : "") + month + "-" +
                            (day < 10 ? "0" : "") + day;

                    if (DateUtils.getyyyyMMddToTimeLong(selectTime) >= DateUtils.getyyyyMMddToTimeLong(start_date) &&
                            DateUtils.getyyyyMMddToTimeLong(selectTime) <= DateUtils.getyyyyMMddToTimeLong(end_date)) {
                        getEmployeeAttendanceChildOrder();
                    } else {
                        ToastUtils.showShort(mContext, "该天不在任务工作范围内");
                    }
                }
            }
        });
    }

    @Override
    public void getEmployeeAttendanceList(EmployeeAttendanceBean employeeAttendanceBean) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        try {
            calendarInfoList.clear();
            calendarDayList.clear();

            // The header is set from the list total here, and the child-order callback shows the
            // same stored total again.
            payable_amount = employeeAttendanceBean.getPayable_amount();

            mTvPayableAmount.setText("已核算总金额: ¥" + employeeAttendanceBean.getPayable_amount());

            for (EmployeeAttendanceBean.ListBean listBean: employeeAttendanceBean.getList()) {
                String title = "";

                // A past day still marked 未开工 with is_absenteeism 0 is flagged absent on the bean
                // itself, so everything later in this loop treats it as 旷工. Today and future days
                // are left as they came.
                if (("未开工").equals(listBean.getStatus_text())) {
                    if (DateUtils.getyyyyMMddToTimeLong(listBean.getDay_date()) < DateUtils.getyyyyMMddToTimeLong(DateUtils.getNowTime())) {
                        if (listBean.getAttendance().getIs_absenteeism() == 0) {
                            listBean.getAttendance().setIs_absenteeism(1);
                        }
                    }
                }
                // The checks are not exclusive and the later ones win. A day that is both absent
                // and late gets 打卡异常, because late and early-leave overwrite the absent title.
                if (listBean.getAttendance().getIs_absenteeism() == 1) {
                    title = "旷工";
                }
                if (listBean.getAttendance().getIs_early_leave() == 1) {
                    title = "打卡异常";
                }
                if (listBean.getAttendance().getIs_late() == 1) {
                    title = "打卡异常";
                }


                long timeLong = DateUtils.getyyyyMMddToTimeLong(listBean.getDay_date());

                // Each entry's text is "shift,status,title" with an empty shift turned into "".
                // For example, a past unstarted day with no shift gives ",未开工,旷工". The last
                // argument is 1 only when status_pay equals 3, and 0 otherwise.
                calendarInfoList.add(new CalendarInfo(Integer.valueOf(DateUtils.getLongToyyyy(timeLong)), Integer.valueOf(DateUtils.getLongToMM(timeLong)), Integer.valueOf(DateUtils.getLongTodd(timeLong)),
                        (TextUtils.isEmpty(listBean.getWork_shift()) ? "" : listBean.getWork_shift()) +","+ listBean.getStatus_text() +","+ title, listBean.getStatus_pay() == 3 ? 1 : 0));
                calendarDayList.add(timeLong);
            }

            gridMonthView.setCalendarInfos(calendarInfoList);

            // Same range test as the date click. It reloads the picked day after every month
            // refresh, which is how confirm, fill-card and balance replies get the detail panel
            // updated.
            if (DateUtils.getyyyyMMddToTimeLong(selectTime) >= DateUtils.getyyyyMMddToTimeLong(start_date) &&
                    DateUtils.getyyyyMMddToTimeLong(selectTime) <= DateUtils.getyyyyMMddToTimeLong(end_date)) {
                getEmployeeAttendanceChildOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取子订单详细
     */
    private void getEmployeeAttendanceChildOrder() {
        if (mEmployeeAttendanceChildOrderViewModel == null) {
            mEmployeeAttendanceChildOrderViewModel = new EmployeeAttendanceChildOrderViewModel(mContext, this, this);
        }

        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();

        mEmployeeAttendanceChildOrderViewModel.getEmployeeAttendanceChildOrder(orderId, selectTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_payment://支付
                judgePayPwd();
                break;
            case R.id.ll_close://考勤表详情关闭提交布局
                // isShown is true only if the unconfirmed block and all its ancestors are visible.
                // In that case both bottom panels are hidden; otherwise, for confirmed days, the
                // payment panel is shown instead.
                if (mLlNoConfirm.isShown()) {
                    cutExcludeBtmLayout(0);
                } else {
                    cutExcludeBtmLayout(2);
                }
                break;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void getEmployeeAttendanceChildOrder(EmployeeAttendanceChildOrderBean employeeAttendanceChildOrderBean) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        this.employeeAttendanceChildOrderBean = employeeAttendanceChildOrderBean;

        String title = "";
        long timeLong = DateUtils.getyyyyMMddToTimeLong(employeeAttendanceChildOrderBean.getDay_date());

        // Same rule as the list: a past 未开工 day with is_absenteeism 0 is marked absent on this
        // bean, which also drives the red 未打卡 旷工 text further down.
        if (("未开工").equals(employeeAttendanceChildOrderBean.getStatus_text())) {
            if (DateUtils.getyyyyMMddToTimeLong(employeeAttendanceChildOrderBean.getDay_date()) < DateUtils.getyyyyMMddToTimeLong(DateUtils.getNowTime())) {
                if (employeeAttendanceChildOrderBean.getAttendance().getIs_absenteeism() == 0) {
                    employeeAttendanceChildOrderBean.getAttendance().setIs_absenteeism(1);
                }
            }
        }
        if (employeeAttendanceChildOrderBean.getAttendance().getIs_absenteeism() == 1) {
            title = "旷工";
        }
        if (employeeAttendanceChildOrderBean.getAttendance().getIs_early_leave() == 1) {
            title = "打卡异常";
        }
        if (employeeAttendanceChildOrderBean.getAttendance().getIs_late() == 1) {
            title = "打卡异常";
        }

        CalendarInfo dayInfo = new CalendarInfo(Integer.valueOf(DateUtils.getLongToyyyy(timeLong)), Integer.valueOf(DateUtils.getLongToMM(timeLong)), Integer.valueOf(DateUtils.getLongTodd(timeLong)),
                (TextUtils.isEmpty(employeeAttendanceChildOrderBean.getWork_shift()) ? "" : employeeAttendanceChildOrderBean.getWork_shift()) +","+ employeeAttendanceChildOrderBean.getStatus_text() +","+ title, employeeAttendanceChildOrderBean.getStatus_pay() == 3 ? 1 : 0);
        int dayIndex = calendarDayList.indexOf(timeLong);
        if (dayIndex >= 0) {
            calendarInfoList.set(dayIndex, dayInfo);
        } else {
            calendarInfoList.add(dayInfo);
            calendarDayList.add(timeLong);
        }

        gridMonthView.setCalendarInfos(calendarInfoList);


        cost_accounting_type = employeeAttendanceChildOrderBean.getCost_accounting_type();

        // The piecework part may be null; then the acceptance counts keep their old text and
        // submissionCount keeps the previous day's value. Unaccepted is derived: 10 submitted with
        // 7 accepted shows 3件.
        if (employeeAttendanceChildOrderBean.getPiecework() != null) {
            submissionCount = employeeAttendanceChildOrderBean.getPiecework().getSubmission_count();

            mTvAcceptanceCount.setText(employeeAttendanceChildOrderBean.getPiecework().getAcceptance_count() + "件");
            mTvNoAcceptanceCount.setText((submissionCount - employeeAttendanceChildOrderBean.getPiecework().getAcceptance_count()) + "件");
        }

        // Either way the service-details panel is shown and payment hidden; only the confirmed or
        // unconfirmed block inside it changes.
        if (employeeAttendanceChildOrderBean.getAccounting().getIs_confirm() == 1) {//已核算
            mLlNoConfirm.setVisibility(View.GONE);
            mLlIsConfirm.setVisibility(View.VISIBLE);

            cutExcludeBtmLayout(1);
        } else {//未核算
            mLlIsConfirm.setVisibility(View.GONE);
            mLlNoConfirm.setVisibility(View.VISIBLE);

            cutExcludeBtmLayout(1);
        }


        // Buttons are replaced only by a non-empty list, so a day with no buttons keeps whatever
        // buttons the view held before.
        if (employeeAttendanceChildOrderBean.getButtons() != null && (employeeAttendanceChildOrderBean.getButtons().size() > 0)) {
            mEmployeeAttendanceButtonView.setButtonListData(employeeAttendanceChildOrderBean.getButtons());
        }

        if (!TextUtils.isEmpty(cost_accounting_type)) {
            if ("1".equals(cost_accounting_type) || "3".equals(cost_accounting_type)) {
                // For time-based modes the total length is shown only when both punches exist.
                // Both times are prefixed with the day date before getDatePoor is given the end
                // first and the start second.
                if (!TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAttendance().getEnd_date_time()) && !TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAttendance().getStart_date_time())) {
                    mTvTotalLength.setVisibility(View.VISIBLE);

                    mTvTotalLength.setText("共" + DateUtils.getDatePoor(employeeAttendanceChildOrderBean.getDay_date() + " " + employeeAttendanceChildOrderBean.getAttendance().getEnd_date_time(),
                            employeeAttendanceChildOrderBean.getDay_date() + " " + employeeAttendanceChildOrderBean.getAttendance().getStart_date_time()));
                } else {
                    mTvTotalLength.setVisibility(View.GONE);
                }
            }

            // Modes other than "1", "2" and "3" fall through every case and leave these rows as
            // the previous day set them. In modes "2" and "3" the accepted and unaccepted counts
            // appear only when status is 40.
            switch (cost_accounting_type) {
                case "1":
                    mLlTime.setVisibility(View.VISIBLE);
                    mRlSubmitNumber.setVisibility(View.GONE);

                    mTvWorkShift.setVisibility(View.VISIBLE);
                    mLlNoOrAcceptanceCount.setVisibility(View.GONE);

                    break;
                case "2":
                    mLlTime.setVisibility(View.GONE);
                    mRlSubmitNumber.setVisibility(View.VISIBLE);

                    if (40 == employeeAttendanceChildOrderBean.getStatus()) {
                        mLlNoOrAcceptanceCount.setVisibility(View.VISIBLE);
                    } else {
                        mLlNoOrAcceptanceCount.setVisibility(View.GONE);
                    }

                    mTvWorkShift.setVisibility(View.GONE);

                    break;
                case "3":
                    mLlTime.setVisibility(View.VISIBLE);

                    if (40 == employeeAttendanceChildOrderBean.getStatus()) {
                        mLlNoOrAcceptanceCount.setVisibility(View.VISIBLE);
                    } else {
                        mLlNoOrAcceptanceCount.setVisibility(View.GONE);
                    }

                    mRlSubmitNumber.setVisibility(View.VISIBLE);
                    mTvWorkShift.setVisibility(View.VISIBLE);

                    break;
            }
        }

        // Only status 50 switches the label to 已付款; every other status reads 待付款.
        if (employeeAttendanceChildOrderBean.getStatus() == 50) {
            mTvPay.setText("已付款：");
        } else {
            mTvPay.setText("待付款：");
        }


        mTvSubmissionCount.setText(submissionCount + "件");
        mTvSubmissionCountConfirm.setText(submissionCount + "件");

        mTvDate.setText(DateUtils.getLongToMM(timeLong) +"/"+ DateUtils.getLongTodd(timeLong));

        if (TextUtils.isEmpty(employeeAttendanceChildOrderBean.getWork_address())) {
            mTvAddress.setVisibility(View.GONE);
        } else {
            mTvAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(employeeAttendanceChildOrderBean.getWork_address());
        }

        // Colours and texts are reset to the normal grey first, because the same views are reused
        // for every day loaded and the flags below only ever turn them red.
        mTvStartDateTime.setTextColor(Color.parseColor("#333333"));
        mTvEndDateTime.setTextColor(Color.parseColor("#333333"));
        mTvStartDateTime.setText(TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAttendance().getStart_date_time()) ? "未打卡" : employeeAttendanceChildOrderBean.getAttendance().getStart_date_time());
        mTvEndDateTime.setText(TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAttendance().getEnd_date_time()) ? "未打卡" : employeeAttendanceChildOrderBean.getAttendance().getEnd_date_time());

        // Absent, early-leave and late are independent ifs, not else-ifs, so a later flag can
        // overwrite what an earlier one wrote. Late replaces the start text, and early leave
        // replaces the end text. A non-empty fill_card_time turns the affected side back to grey
        // and shows the scheduled start or end time after 已补.
        if (employeeAttendanceChildOrderBean.getAttendance().getIs_absenteeism() == 1) {
            mTvStartDateTime.setTextColor(Color.parseColor("#FF0000"));
            mTvStartDateTime.setText("未打卡");

            mTvEndDateTime.setTextColor(Color.parseColor("#FF0000"));
            mTvEndDateTime.setText("未打卡 旷工");

            if (!TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAttendance().getFill_card_time())) {
                mTvStartDateTime.setText("已补 " + employeeAttendanceChildOrderBean.getStart_time());
                mTvStartDateTime.setTextColor(Color.parseColor("#333333"));

                mTvEndDateTime.setText("已补 " + employeeAttendanceChildOrderBean.getEnd_time());
                mTvEndDateTime.setTextColor(Color.parseColor("#333333"));
            }
        } if (employeeAttendanceChildOrderBean.getAttendance().getIs_early_leave() == 1) {
            mTvEndDateTime.setTextColor(Color.parseColor("#FF0000"));
            mTvEndDateTime.setText((TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAttendance().getEnd_date_time()) ? "未打卡" : employeeAttendanceChildOrderBean.getAttendance().getEnd_date_time()) + " 早退");

            if (!TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAttendance().getFill_card_time())) {
                mTvEndDateTime.setText("已补 " + employeeAttendanceChildOrderBean.getEnd_time());
                mTvEndDateTime.setTextColor(Color.parseColor("#333333"));
            }
        } if (employeeAttendanceChildOrderBean.getAttendance().getIs_late() == 1) {
            mTvStartDateTime.setTextColor(Color.parseColor("#FF0000"));
            mTvStartDateTime.setText((TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAttendance().getStart_date_time()) ? "未打卡" : employeeAttendanceChildOrderBean.getAttendance().getStart_date_time()) + " 迟到");

            if (!TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAttendance().getFill_card_time())) {
                mTvStartDateTime.setText("已补 " + employeeAttendanceChildOrderBean.getStart_time());
                mTvStartDateTime.setTextColor(Color.parseColor("#333333"));
            }
        }

        // The shift label joins shift name and scheduled times, for example "白班 08:00 - 17:00".
        mTvChildOrderStatus.setText(employeeAttendanceChildOrderBean.getStatus_text());

        mTvWorkShift.setText(employeeAttendanceChildOrderBean.getWork_shift() + " " + employeeAttendanceChildOrderBean.getStart_time() + " - " + employeeAttendanceChildOrderBean.getEnd_time());

        // The background is chosen by shift name. A name outside these five keeps the background
        // from the previous day.
        if ("白班".equals(employeeAttendanceChildOrderBean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_day_shift);
        } else if ("早班".equals(employeeAttendanceChildOrderBean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_early_work);
        } else if ("中班".equals(employeeAttendanceChildOrderBean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_center_work);
        } else if ("晚班".equals(employeeAttendanceChildOrderBean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_even_work);
        } else if ("夜班".equals(employeeAttendanceChildOrderBean.getWork_shift())) {
            mTvWorkShift.setBackgroundResource(R.drawable.bg_night_work);
        }

        // "0.00" always prints two decimals, so commission 12.5 plus wage 100 shows "112.50元". The
        // same sum feeds the calculation and accounting rows.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数

        mTvCalculationAmount.setText(df.format((employeeAttendanceChildOrderBean.getAccounting().getCommission_sys() + employeeAttendanceChildOrderBean.getAccounting().getWage_sys())) + "元");
        mTvAccounting.setText(df.format((employeeAttendanceChildOrderBean.getAccounting().getCommission_sys() + employeeAttendanceChildOrderBean.getAccounting().getWage_sys())) + "元");

        // An empty reward counts as "0", and the tip row becomes INVISIBLE, keeping its space,
        // only when the text is exactly "0". A reward of "0.00" is not equal to "0", so the row
        // stays visible.
        if ("0".equals(TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAccounting().getReward()) ? "0" : employeeAttendanceChildOrderBean.getAccounting().getReward())) {
            mLlTip.setVisibility(View.INVISIBLE);
        } else {
            mLlTip.setVisibility(View.VISIBLE);
        }
        mTvTip.setText("+" + (TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAccounting().getReward()) ? "0" : employeeAttendanceChildOrderBean.getAccounting().getReward()) + "元");

        // An empty punishment is shown as -0元. The punishment is only displayed and is not
        // subtracted from the amounts below.
        mTvPunishment.setText("-" + (TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAccounting().getPunishment()) ? "0" : employeeAttendanceChildOrderBean.getAccounting().getPunishment()) + "元");

        // The amount to pay is commission plus wage plus reward. For example, 80 + 20 + 5 formats
        // as 105.00元.
        double reward = Double.parseDouble(TextUtils.isEmpty(employeeAttendanceChildOrderBean.getAccounting().getReward()) ? "0" : employeeAttendanceChildOrderBean.getAccounting().getReward());
        mTvAmountPayment.setText(df.format((employeeAttendanceChildOrderBean.getAccounting().getCommission_sys() + employeeAttendanceChildOrderBean.getAccounting().getWage_sys() + reward)) + "元");


        mTvPayableAmount.setText("已核算总金额: ¥" + payable_amount);



        // When there is an acceptance description, an icon is drawn on the right of the unaccepted
        // text and a press shows the reason popup. Without one, the icon is cleared, but a touch
        // listener set for an earlier day is left on the view.
        if (employeeAttendanceChildOrderBean.getPiecework() != null) {
            if (TextUtils.isEmpty(employeeAttendanceChildOrderBean.getPiecework().getAcceptance_desc())) {
                mTvNoAcceptanceDesc.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.paiban_deductions_why);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvNoAcceptanceDesc.setCompoundDrawables(null, null, drawable, null);

                deductionsWhyPop = new DeductionsWhyPop(mContext);
                // Press or move shows the popup just right of the view and above it. Release,
                // cancel or any other action dismisses it. Returning true consumes the touch, so
                // no click handler on this view runs.
                mTvNoAcceptanceDesc.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

                            deductionsWhyPop.setTvPunishmentDesc(employeeAttendanceChildOrderBean.getPiecework().getAcceptance_desc());

                            int[] location = new int[2];
                            // 获取在整个屏幕内的绝对坐标
                            v.getLocationOnScreen(location);


                            // measure(0, 0) asks for the content's size with no limits before the
                            // popup is shown. That gives a height to lift it by: a view at screen
                            // y 600 with a 150 px popup places it at y 450.
                            deductionsWhyPop.getContentView().measure(0, 0);
                            int popHeight = deductionsWhyPop.getContentView().getMeasuredHeight();

                            int yDistance = location[1] - popHeight;

                            deductionsWhyPop.showAtLocation(v,
                                    Gravity.NO_GRAVITY, location[0] + v.getWidth(), yDistance);
                        } else {
                            if (deductionsWhyPop != null) {
                                deductionsWhyPop.dismiss();
                            }
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Reply to a successful fill-card request. It reloads the month, which shows the loading
     * dialog, dismisses that dialog at once, and then requests the day, which shows the dialog
     * again until the day reply arrives.
     */
    @Override
    public void goToOrderFillCard(String message) {
        ToastUtils.showShort(mContext, "补打卡成功");
        initNet();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        getEmployeeAttendanceChildOrder();
    }

    @Override
    public void buttonOnClick(ButtonsBean buttonsBean) {
        switch (buttonsBean.getOperateStatusCode()) {
            case "confirm"://确认核算
                if (!TextUtils.isEmpty(cost_accounting_type)) {
                    if ("1".equals(cost_accounting_type)) {
                        final OrderCalculationAmountDialog mOrderCalculationAmountDialog = new OrderCalculationAmountDialog(mContext);
                        mOrderCalculationAmountDialog.show();
                        // Mode "1" confirms straight from the amount dialog, prefilled with
                        // commission plus wage. The piecework arguments of goToOrderConfirm are
                        // passed as null.
                        mOrderCalculationAmountDialog.setCalculationAmount((employeeAttendanceChildOrderBean.getAccounting().getCommission_sys() + employeeAttendanceChildOrderBean.getAccounting().getWage_sys()) + "元");
                        mOrderCalculationAmountDialog.setOnConfirmOnClickListener(new OrderCalculationAmountDialog.OnConfirmOnClickListener() {
                            @Override
                            public void OnClick(View v, String calculationAmount, String amount, String tipAmount, String reason) {
                                if (mOrderConfirmViewModel == null) {
                                    mOrderConfirmViewModel = new OrderConfirmViewModel(mContext, EmployeeAttendanceActivity.this, EmployeeAttendanceActivity.this);
                                }
                                mOrderConfirmViewModel.goToOrderConfirm(orderId, amount, tipAmount, null, reason, selectTime, null,  null);

                                mOrderCalculationAmountDialog.dismiss();
                                // This relies on the shared loading dialog having been created by
                                // initNet during onResume; it stays up until the confirm reply
                                // reloads the data.
                                dialog.show();
                            }
                        });
                    } else {
                        // Piecework modes first ask how many pieces passed. The dialog is seeded
                        // with submissionCount, and its inputs are checked against that count
                        // before the amount dialog opens.
                        final AcceptanceNumberDialog mAcceptanceNumberDialog = new AcceptanceNumberDialog(mContext);
                        mAcceptanceNumberDialog.show();
                        mAcceptanceNumberDialog.setSubmissionCount(submissionCount);
                        mAcceptanceNumberDialog.setOnConfirmOnClickListener(new AcceptanceNumberDialog.OnConfirmOnClickListener() {
                            @Override
                            public void OnClick(View v, final String through, String byThrough, final String noThroughWhy) {
                                if (TextUtils.isEmpty(through)) {
                                    ToastUtils.showShort(mContext, "请填写通过数量");

                                    return;
                                }

                                // Passed plus not-passed must equal submissionCount exactly; a
                                // larger or smaller sum shows a toast and keeps the dialog open.
                                // For example, with 10 submitted, 7 + 3 continues, and 7 + 2
                                // stops. An empty not-passed count counts as 0, and a count
                                // past the int range stops like a larger sum.
                                int dissatisfiedAmount;
                                try {
                                    dissatisfiedAmount = Integer.parseInt(through);

                                    if (!TextUtils.isEmpty(byThrough)) {
                                        dissatisfiedAmount += Integer.parseInt(byThrough);
                                    }
                                } catch (NumberFormatException e) {
                                    ToastUtils.showShort(mContext, "通过件数不能大于待验收件数");

                                    return;
                                }

                                if (dissatisfiedAmount > submissionCount) {
                                    ToastUtils.showShort(mContext, "通过件数不能大于待验收件数");

                                    return;
                                }
                                if (dissatisfiedAmount < submissionCount) {
                                    ToastUtils.showShort(mContext, "通过件数不能大于待验收件数");

                                    return;
                                }

                                mAcceptanceNumberDialog.dismiss();


                                final OrderCalculationAmountDialog mOrderCalculationAmountDialog = new OrderCalculationAmountDialog(mContext);
                                mOrderCalculationAmountDialog.show();

                                // The commission is scaled to the passed share and the wage is
                                // added whole. With commission 100, 10 submitted and 7 passed, the
                                // prefill is 100 / 10 * 7 = 70 plus the wage. A zero
                                // submissionCount skips the division and prefills the wage only.
                                double wageAmount = 0;
                                if (submissionCount > 0) {
                                    wageAmount = employeeAttendanceChildOrderBean.getAccounting().getCommission_sys() / submissionCount * Integer.parseInt(through);
                                }

                                mOrderCalculationAmountDialog.setCalculationAmount((wageAmount + employeeAttendanceChildOrderBean.getAccounting().getWage_sys()) + "元");
                                mOrderCalculationAmountDialog.setOnConfirmOnClickListener(new OrderCalculationAmountDialog.OnConfirmOnClickListener() {
                                    @Override
                                    public void OnClick(View v, String calculationAmount, String amount, String tipAmount, String reason) {
                                        if (mOrderConfirmViewModel == null) {
                                            mOrderConfirmViewModel = new OrderConfirmViewModel(mContext, EmployeeAttendanceActivity.this, EmployeeAttendanceActivity.this);
                                        }
                                        // Unlike mode "1", this sends the passed count and the
                                        // not-passed reason along with the amount, tip, reason and
                                        // picked day.
                                        mOrderConfirmViewModel.goToOrderConfirm(orderId, amount, tipAmount, null, reason, selectTime, through,  noThroughWhy);

                                        mOrderCalculationAmountDialog.dismiss();
                                        dialog.show();
                                    }
                                });
                            }
                        });
                    }
                }
                break;
            case "fillcard"://补打卡
                // Two-step fill-card: position 1 is 确定 in the button array. The fill-card dialog
                // is then filled with the current child order's times, and its confirm sends only
                // orderId and selectTime.
                alertView = new AlertView(null, "确定补打卡？", null, null,
                        new String[]{"取消","确定"}, mContext, AlertView.Style.Alert, new OnItemClickListener(){

                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            final OrderFillCardDialog mOrderFillCardDialog = new OrderFillCardDialog(EmployeeAttendanceActivity.this);
                            mOrderFillCardDialog.show();
                            mOrderFillCardDialog.setStartTimeAndEndTime(employeeAttendanceChildOrderBean);
                            mOrderFillCardDialog.setOnConfirmOnClickListener(new OrderFillCardDialog.OnConfirmOnClickListener() {
                                @Override
                                public void OnClick(View v) {
                                    mOrderFillCardDialog.dismiss();

                                    if (mOrderFillCardViewModel == null) {
                                        mOrderFillCardViewModel = new OrderFillCardViewModel(mContext, EmployeeAttendanceActivity.this, EmployeeAttendanceActivity.this);
                                    }
                                    mOrderFillCardViewModel.goToOrderFillCard(orderId, null, null, null, null, selectTime);

                                    dialog.show();
                                }
                            });
                        }
                    }
                });
                alertView.show();

                break;
        }
    }

    @Override
    public void goToOrderConfirm(String message) {
        ToastUtils.showShort(mContext, "核算成功");
        initNet();
        getEmployeeAttendanceChildOrder();
    }

    @Override
    public void getAccountBalanceData(boolean isPayPyWd) {
        initNet();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        getEmployeeAttendanceChildOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each view model is created on first use, so only the ones that exist are released. Their
        // onDestroy runs after the activity's own.
        if (mOrderFillCardViewModel != null) {
            mOrderFillCardViewModel.onDestroy();
        }

        if (mEmployeeAttendanceViewModel != null) {
            mEmployeeAttendanceViewModel.onDestroy();
        }

        if (mEmployeeAttendanceChildOrderViewModel != null) {
            mEmployeeAttendanceChildOrderViewModel.onDestroy();
        }

        if (mOrderConfirmViewModel != null) {
            mOrderConfirmViewModel.onDestroy();
        }

        if (mAccountCorderViewModel != null) {
            mAccountCorderViewModel.onDestroy();
        }

    }

    @Override
    public void getHasPwd(SetPayPwdBean bean) {
        String IS_SET_PAY_PWD = bean.getSet();//是否设置支付密码

        LogUtils.e("判断是否设置过支付密码：" +IS_SET_PAY_PWD);

        if (TextUtils.isEmpty(IS_SET_PAY_PWD)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            return;
        } else {
            AppKey.OverallVariate.IS_SET_PAY_PWD = IS_SET_PAY_PWD;

            if (IS_SET_PAY_PWD.equals("1")) {
                if (dialog == null) {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                }
                dialog.show();

                if (mAccountCorderViewModel == null) {
                    // This view model is built with the same presenters as in judgePayPwd, and the
                    // null check means whichever path runs first creates it and the other reuses
                    // it. requestComplete closes the loading dialog after every settlement
                    // request.
                    mAccountCorderViewModel = new AccountCorderViewModel(mContext, new BasePresenter() {
                        @Override
                        public void requestStart() { }

                        @Override
                        public void requestComplete() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void requestError(final String message) {
                            // Errors branch on the code last given to getAccountCorderCode.
                            // BATCHCONFIRM asks whether to settle despite attendance problems and
                            // re-sends with "1" on 支付. WAITING_PAYMENT offers the wallet detail
                            // screen. Any other code goes to BaseActivity's requestError.
                            if (("BATCHCONFIRM").equals(mAccountCorderCode)) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                if (alertView != null && alertView.isShowing()) {
                                    alertView.dismiss();
                                }

                                alertView = new AlertView(null, "此订单有考勤异常,确认结算吗?",
                                        null, null, new String[]{"取消", "支付"},
                                        mContext, AlertView.Style.Alert, new OnItemClickListener(){

                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 1) {
                                            mAccountCorderViewModel.getAccountCorderData("order", orderId, "1");//提交结算，在线支付
                                        }
                                    }
                                });
                                // The alert is shown 500 ms later from a new Handler on the
                                // current thread. The Runnable reads the alertView field when it
                                // runs, so it shows whatever alert that field holds at that
                                // moment.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertView.show();
                                    }
                                }, 500);
                            } else if (("WAITING_PAYMENT").equals(mAccountCorderCode)) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                if (alertView != null && alertView.isShowing()) {
                                    alertView.dismiss();
                                }

                                alertView = new AlertView(null, "该订单已经提交结算，请到【钱包】-【明细】中完成支付",
                                        null, null, new String[]{"暂不支付", "去支付"},
                                        mContext, AlertView.Style.Alert, new OnItemClickListener(){

                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 1) {
                                            ActivityNavigator.navigator().navigateTo(WalletDetailActivity.class);
                                        }
                                    }
                                });
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertView.show();
                                    }
                                }, 500);
                            } else {
                                EmployeeAttendanceActivity.super.requestError(message);
                            }
                        }

                        @Override
                        public void logInError(){ }
                        @Override
                        public void requestNext(String message) { }
                    }, new AccountCorderPresenter() {
                        @Override
                        public void getAccountCorderCode(Object object) {
                            // Stores the code as text with toString, so a null object would throw
                            // here rather than reach requestError.
                            mAccountCorderCode = object.toString();
                        }

                        @Override
                        public void getAccountCorder(AccountCorderBean accountCorderBean) {
                            ToPayBean toPayBean = new ToPayBean();

                            toPayBean.setMch_id(accountCorderBean.getAchid());//商家id
                            toPayBean.setOrderid(accountCorderBean.getPaymentid());//订单编号
                            toPayBean.setAllmoney(accountCorderBean.getTotalfee());//总金额
                            toPayBean.setBaochou(accountCorderBean.getReward());//酬劳
                            toPayBean.setTips(accountCorderBean.getTips());//小费
                            toPayBean.setPunishment(accountCorderBean.getPunishment());//惩罚
                            toPayBean.setPingtaifei(accountCorderBean.getPaltincome());//平台服务费
                            toPayBean.setBaoxian(accountCorderBean.getInsurancefee());//保险费
                            toPayBean.setPayeeUsername(accountCorderBean.getPayeeUsername());

                            Intent intent = new Intent();
                            intent.putExtra("toPayBean", toPayBean);
                            ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
                        }
                    });
                }
                mAccountCorderViewModel.getAccountCorderData("order", orderId, "0");//获取订单的结算信息，在线支付
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                Intent intent = new Intent();
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        }
    }

    @Override
    public void getNMPD() { }

    @Override
    public void getPayMsg(String payType, String payMsg, String status) { }

    /**
     * Entry point for the 支付 text. When the global flag is "NO", the server is asked via judgePwd
     * and getHasPwd continues the flow. Otherwise the cached value decides at once, with the same
     * branches as getHasPwd.
     */
    private void judgePayPwd() {
        if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("NO")) {
            if (dialog == null) {
                dialog = DialogUtils.showLoadingDialog(mContext);
            }
            dialog.show();

            if (payPyViewModel == null) {
                payPyViewModel = new PayPyViewModel(mContext, this);
            }
            payPyViewModel.judgePwd();
        } else {
            LogUtils.e("已初始化支付密码：" + AppKey.OverallVariate.IS_SET_PAY_PWD);

            if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("1")) {
                if (dialog == null) {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                }
                dialog.show();

                if (mAccountCorderViewModel == null) {
                    // This duplicates the presenter pair from getHasPwd; a change to the
                    // settlement alerts or the pay mapping has to be made in both places.
                    mAccountCorderViewModel = new AccountCorderViewModel(mContext, new BasePresenter() {
                        @Override
                        public void requestStart() { }

                        @Override
                        public void requestComplete() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void requestError(final String message) {
                            if (("BATCHCONFIRM").equals(mAccountCorderCode)) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                if (alertView != null && alertView.isShowing()) {
                                    alertView.dismiss();
                                }

                                alertView = new AlertView(null, "此订单有考勤异常,确认结算吗?",
                                        null, null, new String[]{"取消", "支付"},
                                        mContext, AlertView.Style.Alert, new OnItemClickListener(){

                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 1) {
                                            mAccountCorderViewModel.getAccountCorderData("order", orderId, "1");//提交结算，在线支付
                                        }
                                    }
                                });
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertView.show();
                                    }
                                }, 500);
                            } else if (("WAITING_PAYMENT").equals(mAccountCorderCode)) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                if (alertView != null && alertView.isShowing()) {
                                    alertView.dismiss();
                                }

                                alertView = new AlertView(null, "该订单已经提交结算，请到【钱包】-【明细】中完成支付",
                                        null, null, new String[]{"暂不支付", "去支付"},
                                        mContext, AlertView.Style.Alert, new OnItemClickListener(){

                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 1) {
                                            ActivityNavigator.navigator().navigateTo(WalletDetailActivity.class);
                                        }
                                    }
                                });
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertView.show();
                                    }
                                }, 500);
                            } else {
                                EmployeeAttendanceActivity.super.requestError(message);
                            }
                        }

                        @Override
                        public void logInError(){ }
                        @Override
                        public void requestNext(String message) { }
                    }, new AccountCorderPresenter() {
                        @Override
                        public void getAccountCorderCode(Object object) {
                            mAccountCorderCode = object.toString();
                        }

                        @Override
                        public void getAccountCorder(AccountCorderBean accountCorderBean) {
                            ToPayBean toPayBean = new ToPayBean();

                            toPayBean.setMch_id(accountCorderBean.getAchid());//商家id
                            toPayBean.setOrderid(accountCorderBean.getPaymentid());//订单编号
                            toPayBean.setAllmoney(accountCorderBean.getTotalfee());//总金额
                            toPayBean.setBaochou(accountCorderBean.getReward());//酬劳
                            toPayBean.setTips(accountCorderBean.getTips());//小费
                            toPayBean.setPunishment(accountCorderBean.getPunishment());//惩罚
                            toPayBean.setPingtaifei(accountCorderBean.getPaltincome());//平台服务费
                            toPayBean.setBaoxian(accountCorderBean.getInsurancefee());//保险费
                            toPayBean.setPayeeUsername(accountCorderBean.getPayeeUsername());

                            Intent intent = new Intent();
                            intent.putExtra("toPayBean", toPayBean);
                            ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
                        }
                    });
                }
                mAccountCorderViewModel.getAccountCorderData("order", orderId, "0");//获取订单的结算信息，在线支付
            } else {
                // No dialog dismiss is needed on this branch, because it never shows the loading
                // dialog before opening the password setup screen.
                Intent intent = new Intent();
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        }
    }

    /**
     * 考勤表详情展现提交布局还是支付布局
     * @param type  0,都不展示    1，展示提交    2，展示支付
     */
    private void cutExcludeBtmLayout(int type) {
        switch (type) {
            case 0:
                mRlServiceDetails.setVisibility(View.GONE);
                mRlPayment.setVisibility(View.GONE);
                break;

            case 1:
                mRlPayment.setVisibility(View.GONE);
                mRlServiceDetails.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRlServiceDetails.setVisibility(View.GONE);
                mRlPayment.setVisibility(View.VISIBLE);
                break;
        }
    }
}

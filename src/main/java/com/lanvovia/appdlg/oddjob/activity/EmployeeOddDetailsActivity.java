/*
 * Shows one odd-job order to the worker and drives every action on it: fetching details, showing
 * status buttons, counting down, clocking in, cancelling, force-stopping, paying penalties,
 * rating, deleting, sharing and calling. The business number from the intent starts the detail
 * request. Each reply comes back through one of the presenter callbacks this activity implements,
 * and most actions end by asking again for the button data, which redraws the status, buttons and
 * countdown. Fields such as mOrderDetailBean, buttonBean, statusCode and the compensatory values
 * carry state between a click, its server reply and the next dialog.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DateUtils;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.oddjob.view.EmployeeHirerDetailsView;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.activity.PaymentActivity;
import com.lanvovia.appdlg.wallet.activity.PublicInputPwdActivity;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.common.model.CountdownBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.DoingTaskOrderDetailBean;
import com.lanvovia.data.home.model.XYCoordinateBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.Wallet.PayViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.common.OrderButtnViewModel;
import com.lanvovia.viewmodel.common.OrderOperaButViewModel;
import com.lanvovia.viewmodel.common.ShareViewModel;
import com.lanvovia.viewmodel.common.presenter.OrderButtnPresenter;
import com.lanvovia.viewmodel.common.presenter.SharePresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.home.DictionaryViewModel;
import com.lanvovia.viewmodel.home.EmployeeOngingViewModel;
import com.lanvovia.viewmodel.home.presenter.DictionaryPresenter;
import com.lanvovia.viewmodel.home.presenter.EmployeeDoingDataPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.CancelProtocolDetailViewModel;
import com.lanvovia.viewmodel.oddjob.CancleOrderViewModel;
import com.lanvovia.viewmodel.oddjob.CancleTrucskViewModel;
import com.lanvovia.viewmodel.oddjob.DeleteOrderViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolDetailPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancelProtocolPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleOrderPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.CancleTruskPresenter;
import com.lanvovia.viewmodel.oddjob.presenter.DeleteOrderPresenter;
import com.example.umengshare.UmengShareUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * 短工订单 详情页面
 */

public class EmployeeOddDetailsActivity extends BaseActivity implements View.OnClickListener,
        EmployeeDoingDataPresenter, OrderButtnPresenter, SuccessObjectPresenter, SharePresenter,
        PayViewPresenter, DictionaryPresenter, CancleOrderPresenter, CancleTruskPresenter,
        CancelProtocolPresenter, CancelProtocolDetailPresenter, DeleteOrderPresenter {

    private ImageView mIvKefu;
    private ImageView mIvShare;
    private ImageView mIvCallPhone;
    private EmployeeHirerDetailsView mEmployeeHirerDetailsView; //短工订单详情
    private NewOrderButtonView newOrderButtonView; //短工订单详情按钮
    /**
     * Order key read from the intent extras; it is empty when the extra is missing, and it is only
     * used for the first detail request.
     */
    private String mBusinessNumber;
    private EmployeeOngingViewModel mEmployeeOngingViewModel;
    private OrderButtnViewModel mOrderButtnViewModel;
    private TextView mTvCountDown;
    /**
     * Insurance amount passed to the payment screen as "danger"; it is set once, from the first
     * detail whose insurance flag is non-zero.
     */
    private double mBaoxian;
    private ShareViewModel mShareViewModel;
    private DeleteOrderViewModel mDeleteOrderViewModel;
    /**
     * First detail record returned for this order; null until onDoingTaskList runs, and most click
     * handlers check it before acting.
     */
    private DoingTaskOrderDetailBean mOrderDetailBean;
    private String IsEvaluate;
    private AlertView alertView;
    private OrderOperaButViewModel operaButViewModel;
    /**
     * Status code of the latest button data; onClickAssistButton reads it to decide the "isWY"
     * extra.
     */
    private int statusCode;//按钮状态
    /**
     * Data code of the chosen cancel reason; getDictionary sets it to the first option and the
     * radio buttons change it.
     */
    private String cancelCause = null;
    private DictionaryViewModel dictionaryViewModel;
    private CancleOrderViewModel cancleOrderViewModel;
    /**
     * Result of the last clock-in distance check; it keeps its previous value (true at start) when
     * either location is unknown.
     */
    private boolean isWithinArea = true;
    /**
     * Minutes since work began, as sent by the cancel-protocol detail; getDictionary puts it into
     * the status-21 prompt.
     */
    private String startMinute = null;//接工时间
    private String cancelPrice = null;//取消价格
    private CancleTrucskViewModel cancleTrucskViewModel;
    /**
     * Penalty values loaded by getTruskAndMoney and shown in the force-stop dialogs;
     * compensatoryPayment and price also go to PaymentActivity.
     */
    private int compensatoryTrusty;
    private double compensatoryPayment;
    private PayViewModel model;
    private double price;
    /**
     * "1" for the trust-score penalty or "2" for the payment penalty, chosen in
     * showForceStopSelect.
     */
    private String compensatoryType;
    private CancelProtocolDetailViewModel cancelProtocolDetailViewModel;
    /**
     * Last button the user tapped; onSuccess, getDictionary, protocolCancelDetail and getHasPwd
     * read its codes after the server replies.
     */
    private ButtonBean buttonBean;
    /**
     * At most one timer runs at a time: getDownTimer cancels the old one before making a new one,
     * and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * initView must run before initData, because initData sends the detail request with
     * mBusinessNumber, which initView reads from the intent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_employee_odd_details);
        initView();
        initData();
    }

    /**
     * Reads the intent extras, binds the views and registers the click handlers; no data has
     * loaded yet, so the handlers guard against a null mOrderDetailBean.
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBusinessNumber = bundle.getString("businessNumber", "");
            IsEvaluate = bundle.getString("IsEvaluate", "");
        }
        getToolBarHelper().getToolbarTitle().setText("订单详情");
        mEmployeeHirerDetailsView = (EmployeeHirerDetailsView) findViewById(R.id.details_view);
        newOrderButtonView = (NewOrderButtonView) findViewById(R.id.order_btn);
        // The countdown text lives inside the details view; this activity only gets a handle to it
        // to change its text and visibility.
        mTvCountDown = mEmployeeHirerDetailsView.getmTvCountDown();
        mIvKefu = (ImageView) findViewById(R.id.iv_kefu);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mIvCallPhone = (ImageView) findViewById(R.id.iv_call_phone);

        mIvKefu.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvCallPhone.setOnClickListener(this);

        //订单追踪按钮
        mEmployeeHirerDetailsView.setOnClickOrderTrackingListener(new EmployeeHirerDetailsView.OnClickOrderTrackingListener() {
            @Override
            public void OnClickOrderTracking(View view) {
                // Tracking opens only after the detail has loaded with a job id; until then the
                // tap does nothing.
                if (mOrderDetailBean != null && !TextUtils.isEmpty(mOrderDetailBean.getJobId())) {
                    Intent intent = new Intent();
                    intent.putExtra("jobTaskId", mOrderDetailBean.getJobId());
                    ActivityNavigator.navigator().navigateTo(OrderTrackActivity.class, intent);
                }
            }
        });
        // Only the newer ButtonBean callback is used; taps on the main button go to onClickButton,
        // and the ButtonsBean callback is left empty.
        newOrderButtonView.setButtonClickListener(new NewOrderButtonView.onButtonClickListener() {
            @Override
            public void buttonOnClick(ButtonsBean button) {

            }

            @Override
            public void buttOnClick(ButtonBean button) {
                onClickButton(button);
            }

            @Override
            public void assistButtOnClick(AssistButtonBean button, ActionButtonsBean actionButtonsBean) {
                // The assist button either deletes the order (the reply comes back in
                // onDeleteOrderSuccess) or opens the rating screen.
                if (actionButtonsBean.isDeleteButton()) {
                    if (mDeleteOrderViewModel != null) {
                        mDeleteOrderViewModel.deleteEmployeeOrder(mOrderDetailBean.getBusinessNumber(), mOrderDetailBean.getEmployeeId());
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DetailBean", mOrderDetailBean);
                    bundle.putInt("isDetails", 1);
                    // Request code 3 is matched in onActivityResult, which marks the order as
                    // rated and refreshes the buttons.
                    ActivityNavigator.navigator().navigateTo(EvaluateEmployeeActivity.class, bundle, 3);
                }
            }
        });
    }


    /**
     * Sends the detail request first, then creates each view model only if it does not exist yet.
     * Every view model gets this activity as its callback target, which is how replies reach the
     * override methods below.
     */
    private void initData() {
        if (mEmployeeOngingViewModel == null) {
            mEmployeeOngingViewModel = new EmployeeOngingViewModel(mContext, this, this);
        }
        // Its reply is expected in onDoingTaskList, which then asks for the buttons.
        mEmployeeOngingViewModel.getHasDoingTaskData(mBusinessNumber);
        if (model == null) {
            model = new PayViewModel(mContext, this);
        }
        if (mOrderButtnViewModel == null) {
            mOrderButtnViewModel = new OrderButtnViewModel(mContext, this, this);
        }
        if (mDeleteOrderViewModel == null) {
            mDeleteOrderViewModel = new DeleteOrderViewModel(mContext, this, this);
        }
        if (operaButViewModel == null) {
            operaButViewModel = new OrderOperaButViewModel(mContext, this, this);
        }
        if (dictionaryViewModel == null) {
            dictionaryViewModel = new DictionaryViewModel(this, this, this);
        }
        if (cancleOrderViewModel == null) {
            cancleOrderViewModel = new CancleOrderViewModel(this, this, this, this);
        }
        if (cancleTrucskViewModel == null) {
            cancleTrucskViewModel = new CancleTrucskViewModel(this, this, this);
        }

    }

    /**
     * Asks for the button and status data for the loaded order; the reply is handled in
     * onOrderButtnList.
     */
    private void initOrderButton(DoingTaskOrderDetailBean orderDetailBean) {
        if (orderDetailBean != null) {
            mOrderButtnViewModel.getOrderButtnData(orderDetailBean.getBusinessNumber());
        }
    }

    /**
     * Only the first record is used; a null or empty list leaves the screen and mOrderDetailBean
     * unchanged, so no buttons are requested.
     */
    @Override
    public void onDoingTaskList(List<DoingTaskOrderDetailBean> doingTaskOrderDetailBeanList) {
        if (doingTaskOrderDetailBeanList != null && doingTaskOrderDetailBeanList.size() > 0) {
            mOrderDetailBean = doingTaskOrderDetailBeanList.get(0);
            mEmployeeHirerDetailsView.setEmployeeDetailsInfo(mOrderDetailBean);
            initOrderButton(mOrderDetailBean);
            // The amount is filled only while still zero. For example, an insurance flag of 1 with
            // amount "5.00" gives 5.0, and a flag of 0 leaves 0.0.
            if (mBaoxian == 0.00) {
                mBaoxian = mOrderDetailBean.getIsFarmersInsurance() != 0 ? Double.valueOf(mOrderDetailBean.getInsuranceAmount()) : 0.00;
            }
        }
    }

    /**
     * Turns the button data into the status text, the evaluate and delete options, the button row
     * and the countdown, and remembers the status code.
     */
    @Override
    public void onOrderButtnList(ActionButtonsBean actionButtonsBean) {
        if (actionButtonsBean == null) {
            return;
        }
        mEmployeeHirerDetailsView.setmTvStatus(actionButtonsBean.getStatusText());
        // At status code 40, an order not yet rated (IsEvaluate "0") shows the evaluate option and
        // replaces the status text with "awaiting rating".
        if (actionButtonsBean.getStatusCode() == 40) {
            if (mOrderDetailBean != null && mOrderDetailBean.getIsEvaluate().equals("0")) {
                newOrderButtonView.setIsShowEvaluate(true);
                mEmployeeHirerDetailsView.setmTvStatus("待评价");
            } else {
                newOrderButtonView.setIsShowEvaluate(false);
            }
        } else {
            newOrderButtonView.setIsShowEvaluate(false);
        }
        // Order statuses "50", "60", "9" and "11" allow deletion; every other status hides the
        // delete option.
        if ("50".equals(mOrderDetailBean.getStatus()) || "60".equals(mOrderDetailBean.getStatus()) || "9".equals(mOrderDetailBean.getStatus()) || "11".equals(mOrderDetailBean.getStatus())) {
            newOrderButtonView.setIsShowDelete(true);
        } else {
            newOrderButtonView.setIsShowDelete(false);
        }
        // Called after both flags are set, so the button view draws with the current evaluate and
        // delete choices.
        newOrderButtonView.setButtonData(actionButtonsBean);

        statusCode = actionButtonsBean.getStatusCode();

        // Status code 22 never shows a countdown; every other code goes through getDownTimer,
        // which hides it again when there is no countdown data.
        if (actionButtonsBean.getStatusCode() != 22) {
            getDownTimer(actionButtonsBean);
        } else {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
            mTvCountDown.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Hides the countdown, cancels any running timer, and returns if there is no countdown data, so
     * that repeated refreshes never leave two timers ticking.
     */
    private void getDownTimer(final ActionButtonsBean actionButtonsBean) {
        mTvCountDown.setVisibility(View.INVISIBLE);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (actionButtonsBean == null) {
            return;
        }
        if (actionButtonsBean.getCountdownVo() == null) {
            return;
        }
        final CountdownBean countdownBean = actionButtonsBean.getCountdownVo();
        long timeStampLong = countdownBean.getRemainingTime();
        // More than one second left starts a timer that ticks each second. For example, 90000 ms
        // shows the formatted time plus the tip text and counts down for 90 seconds. One second or
        // less skips the timer and goes straight to showPrompt.
        if (timeStampLong > 1000) {
            mTvCountDown.setVisibility(View.VISIBLE);
            mTvCountDown.setText(DateUtils.formatTime(timeStampLong) + countdownBean.getMapTipsText());
            // This is always true here, because the old timer was cleared above.
            if (mCountDownTimer == null) {
                mCountDownTimer = new CountDownTimer(timeStampLong, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mTvCountDown.setText(DateUtils.formatTime(millisUntilFinished) + countdownBean.getMapTipsText());
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out the prompt is checked and the buttons are fetched
                        // again; that reply comes back through onOrderButtnList and may start a
                        // new timer.
                        mCountDownTimer.cancel();
                        showPrompt(actionButtonsBean);
                        mTvCountDown.setVisibility(View.INVISIBLE);
                        // 倒计时结束 刷新订单按钮
                        if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
                            mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
                        }
                    }
                };
            }
        } else {
            showPrompt(actionButtonsBean);
        }
        // Starts the timer only when one was built; in the short-time branch this field is still
        // null.
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }

    }

    /**
     * Looks only at the first button. If it is not greyed out, the order's current operate status
     * is not 3, and its operate code is 21, 22 or 23, it shows a location tip and disables the
     * button row.
     */
    private void showPrompt(ActionButtonsBean actionButtonsBean) {
        if (actionButtonsBean == null) {
            return;
        }
        if (actionButtonsBean.getButtonList() == null) {
            return;
        }
        if (actionButtonsBean.getButtonList().size() > 0) {
            int operateStatusCode = actionButtonsBean.getButtonList().get(0).getOperateStatusCode();
            // For example, a first button with operate code 21 that is not grey, on an order whose
            // current status is 1, shows the tip and disables clicking.
            if (!actionButtonsBean.getButtonList().get(0).getIsGray() && mOrderDetailBean.getCurrentOperateStatus() != 3 && (operateStatusCode == 21 || operateStatusCode == 22 || operateStatusCode == 23)) {
                if (actionButtonsBean != null && actionButtonsBean.getCountdownVo() != null) {
                    // Uses the server's alternative tip when there is countdown data; otherwise it
                    // shows the fixed text asking the user to clock in inside the blue map area.
                    mTvCountDown.setText(actionButtonsBean.getCountdownVo().getOtherMapTipsText());
                } else {
                    mTvCountDown.setText("请到地图上蓝色范围内进行打卡");
                }
                mTvCountDown.setVisibility(View.VISIBLE);
                newOrderButtonView.setClickButton(false);

            }
        }
    }

    /**
     * Reply to an operate-status update. It closes the loading dialog, shows a clock-in success
     * toast when the last tapped button had operate code 21, then refreshes the buttons.
     */
    @Override
    public void onSuccess(boolean isSuccess) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (buttonBean.getOperateStatusCode() == 21) {
            ToastUtils.showLong(mContext, "开工打卡成功");
        }
        if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
            mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
        }
    }

    /**
     * Only button status "101" is handled. The "waiting for consent" status text cancels at once;
     * any other text opens CancleActivity with request code CANCLE_KEY, which onActivityResult
     * answers with a refresh.
     */
    private void onClickAssistButton(AssistButtonBean button, ActionButtonsBean actionButtonsBean) {
        switch (button.getButtonStatus()) {
            case "101":
                if (actionButtonsBean != null && "等待同意".equals(actionButtonsBean.getStatusText())) {
                    if (mOrderDetailBean != null) {
                        cancel(mOrderDetailBean.getBusinessNumber());
                    }
                } else {
                    Bundle bundle = new Bundle();
                    String businessNumber = "";
                    if (mOrderDetailBean != null) businessNumber = mOrderDetailBean.getBusinessNumber();
                    // "isWY" is true only when the last button data had status code 21.
                    if (statusCode == 21) {
                        bundle.putBoolean("isWY", true);
                    } else {
                        bundle.putBoolean("isWY", false);
                    }
                    bundle.putString("businessNumber", businessNumber);
                    ActivityNavigator.navigator().navigateTo(CancleActivity.class, bundle, AppKey.PageRequestCodeKey.CANCLE_KEY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取消订单
     */

    public void cancel(String businessNumber) {
        // The loading dialog is closed by requestComplete of the inline presenter below.
        dialog = DialogUtils.showLoadingDialog(mContext);
        // Replaces the shared cancleOrderViewModel field, so later calls through that field use
        // this inline presenter for toasts and closing the dialog.
        cancleOrderViewModel = new CancleOrderViewModel(mContext, new BasePresenter() {

            @Override
            public void requestStart() {

            }

            @Override
            public void requestComplete() {
                dialog.dismiss();
            }

            @Override
            public void requestNext(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestError(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void logInError() {

            }

        }, this, null);
        // The user id comes from the cache key "my_user_id"; every optional argument is null or
        // false.
        cancleOrderViewModel.goToCancleOrder(mACache.getAsString("my_user_id"), businessNumber,
                null, null, null, null, false, null);

    }

    /**
     * After the base handling, closes any loading dialog so that a failed request does not leave
     * the screen blocked.
     */
    @Override
    public void requestError(String message) {
        super.requestError(message);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Also closes the loading dialog on a login error, after the base class has handled it.
     */
    @Override
    public void logInError() {
        super.logInError();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dispatches on the tapped button's operate code. The button is stored first, because
     * callbacks that arrive later read its codes from buttonBean.
     */
    private void onClickButton(final ButtonBean button) {
        this.buttonBean = button;

        // Code 1 closes this screen. Codes 0 and 2 return to HomeActivity; CLEAR_TOP with
        // SINGLE_TOP reuses an existing home instance and removes the screens above it.
        if (button.getOperateStatusCode() == 1) {
            finish();
        } else if (button.getOperateStatusCode() == 0 || button.getOperateStatusCode() == 2) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (button.getOperateStatusCode() == 3) { //协商 XXX表示取消协议
            // Next code 50 fetches the cancel-protocol detail; protocolCancelDetail then picks the
            // dialog to show.
            if (button.getNextStatusCode() == 50) {   //录用环节  点击“协商” 跳转取消协议
                if (cancelProtocolDetailViewModel == null) {
                    cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(this, this, this);
                }
                cancelProtocolDetailViewModel.getCancleProtocolDetail(mOrderDetailBean.getBusinessNumber()); // 获取取消协议 判断是否支付 调用对应的接口
            } else if (button.getNextStatusCode() == 56) {  //申请取消 点击“协商” 跳转取消协议
                if (mOrderDetailBean != null) {
                    // Demand types 1 and 2 load the protocol detail, type 3 asks for confirmation
                    // and sends the status update directly, and any other type does nothing.
                    int demandType = mOrderDetailBean.getDemandType();
                    switch (demandType) {
                        case 1:
                            if (cancelProtocolDetailViewModel == null) {
                                cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(this, this, this);
                            }
                            cancelProtocolDetailViewModel.getCancleProtocolDetail(mOrderDetailBean.getBusinessNumber()); // 获取取消协议 判断是否支付 调用对应的接口
                            break;
                        case 2:
                            if (cancelProtocolDetailViewModel == null) {
                                cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(this, this, this);
                            }
                            cancelProtocolDetailViewModel.getCancleProtocolDetail(mOrderDetailBean.getBusinessNumber()); // 获取取消协议 判断是否支付 调用对应的接口
                            break;
                        case 3:

                            String content = mOrderDetailBean.getPostName() + "已经开始工作，现在取消只需要对方支付部分" +
                                    "<font color='#F3b764'>报酬或小费</font>" + "，你需要与雇主协商并得到对方同意，确定要取消订单？";
                            alertView = new AlertView(null, content, null, null,
                                    new String[]{"暂不取消", "确定取消"}, this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 1) {
                                        dialog = DialogUtils.showLoadingDialog(mContext);
                                        // A new OrderOperaButViewModel replaces the field, so
                                        // onSuccess gets the reply and closes the loading dialog.
                                        operaButViewModel = new OrderOperaButViewModel(mContext, EmployeeOddDetailsActivity.this, EmployeeOddDetailsActivity.this);
                                        operaButViewModel.updateOrderOperaStatus(button, mOrderDetailBean.getBusinessNumber());
                                    }
                                }
                            });
                            alertView.show();

                            break;
                    }
                }
            }
        } else if (button.getOperateStatusCode() == 60) {
            if (button.getNextStatusCode() == 60) {
                cancleTrucskViewModel.getTruskAndMoney(mOrderDetailBean.getBusinessNumber());
            }
        } else {
            // For every other code, the switch picks the confirmation text. If any text stays null
            // or empty, the update is sent without asking.
            String content = null;
            String leftTitle = null;
            String rightTitle = null;
            switch (button.getOperateStatusCode()) {
                case 7:
                    content = "有人雇佣我的服务,确定拒绝吗?";
                    leftTitle = "暂不拒绝";
                    rightTitle = "确定拒绝";
                    break;
                case 9:
                    content = "有人邀请,确定拒绝吗?";
                    leftTitle = "暂不拒绝";
                    rightTitle = "确定拒绝";
                    break;
                case 20:
                    content = "确定同意吗?";
                    leftTitle = "暂不同意";
                    rightTitle = "确定同意";
                    break;
                case 21:
                    // Clock-in has empty texts, so once the distance check passes the update is
                    // sent with no dialog.
                    content = "";
                    leftTitle = "";
                    rightTitle = "";
                    if (mOrderDetailBean != null) {
                        XYCoordinateBean xyCoordinateBean = mOrderDetailBean.getXyCoordinateVo();
                        if (xyCoordinateBean!= null && MApp.getInstance().getMyLatLng() != null) {
                            // The job's Y coordinate is used as latitude and X as longitude, and
                            // an empty value becomes 0. For example, empty Y with X "120.1" gives
                            // LatLng(0.0, 120.1). A non-numeric value would throw from
                            // parseDouble.
                            Float surplusDistance = AMapUtils.calculateLineDistance(MApp.getInstance().getMyLatLng(), new LatLng(Double.parseDouble(TextUtils.isEmpty(xyCoordinateBean.getJobYCoordinate()) ? "0.000000" : xyCoordinateBean.getJobYCoordinate()),
                                    Double.parseDouble(TextUtils.isEmpty(xyCoordinateBean.getJobXCoordinate()) ? "0.000000" : xyCoordinateBean.getJobXCoordinate())));
                            LogUtils.e("distance--"+surplusDistance);
                            // A distance equal to MApp.dataValueDistance still counts as inside.
                            if (surplusDistance <= MApp.dataValueDistance) {
                                isWithinArea = true;
                            }else{
                                isWithinArea = false;
                            }
                        }
                        // Returning here stops the clock-in request, so only the toast is shown.
                        if (button.getOperateStatusCode() == 21 && !isWithinArea){
                            ToastUtils.showShort(mContext, "请在开工范围内打卡！");
                            return;
                        }
                    }
                    break;
                case 22:
                    content = "确定收工打卡吗?";
                    leftTitle = "取消";
                    rightTitle = "确定";
                    break;
                case 23:
                case 24:
                    content = "确定完成吗?";
                    leftTitle = "取消";
                    rightTitle = "确定完成";
                    break;
                // Codes 55 and 54 share the same question; only the right button's label differs.
                case 55:
                    content = "对方申请取消订单，您是否同意?";
                    leftTitle = "取消";
                    rightTitle = "不同意";
                    break;
                case 54:
                    content = "对方申请取消订单，您是否同意?";
                    leftTitle = "取消";
                    rightTitle = "确定同意";
                    break;
            }
            // Fast repeat taps are ignored. The update also needs operaButViewModel and the loaded
            // detail; without them the tap does nothing.
            if (!isFastDoubleClick() && operaButViewModel != null && mOrderDetailBean != null) {
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(leftTitle) || TextUtils.isEmpty(rightTitle)) {
                    operaButViewModel.updateOrderOperaStatus(button, mOrderDetailBean.getBusinessNumber());
                } else {
                    alertView = new AlertView(null, content, null, null,
                            new String[]{leftTitle, rightTitle}, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Only the right-hand (second) option sends the update; the left one
                            // only closes the dialog.
                            if (position == 1) {
                                operaButViewModel.updateOrderOperaStatus(button, mOrderDetailBean.getBusinessNumber());
                            }
                        }
                    });
                    alertView.show();
                }
            }
        }
    }

    /**
     * Request CANCLE_KEY (cancel screen) refreshes the buttons. Request 1 (payment) passes
     * RESULT_OK up and closes. Request 3 (rating) sets IsEvaluate to "1" locally before refreshing,
     * so onOrderButtnList no longer shows the evaluate option.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppKey.PageRequestCodeKey.CANCLE_KEY && resultCode == AppKey.PageRequestCodeKey.CANCLE_KEY) {
            if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
                mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
                mOrderDetailBean.setIsEvaluate("1");
                mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kefu:
                // Dials the fixed number directly through the one-argument callPhone.
                callPhone("4000000000");
                break;
            case R.id.iv_share:
                if (mShareViewModel == null) {
                    mShareViewModel = new ShareViewModel(mContext, this);
                }
                if (mOrderDetailBean != null) {
                    mShareViewModel.getShareData(mOrderDetailBean.getJobId());
                }
                break;
            case R.id.iv_call_phone:
                if (mOrderDetailBean != null) {
                    // Falls back to getName when the user name is empty.
                    String username = TextUtils.isEmpty(mOrderDetailBean.getUserName()) ? mOrderDetailBean.getName() : mOrderDetailBean.getUserName();
                    callPhone(mOrderDetailBean.getEmployeeId(), username, mOrderDetailBean.getLogo());
                }
                break;
        }
    }

    /**
     * Asks for CALL_PHONE at runtime and places the call with ACTION_CALL once it is granted. A
     * SecurityException is caught and ignored, and a denial only shows a toast.
     */
    private void callPhone(final String phone) {
        new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + phone));
                                startActivity(intent);
                            } catch (SecurityException securityException) {

                            }
                        } else {
                            // Oups permission denied
                            Toast.makeText(mContext, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Opens CallPhoneActivity with the employee id as "touserid", plus the name and logo, once
     * CALL_PHONE is granted. The instanceof check is always true for this activity.
     */
    private void callPhone(final String phone, final String username, final String logo) {
        if (this instanceof Activity) {
            new RxPermissions(this)
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                Intent intent = new Intent(EmployeeOddDetailsActivity.this, CallPhoneActivity.class);
                                intent.putExtra("touserid", phone);
                                intent.putExtra("username", username);
                                intent.putExtra("logo", logo);
                                startActivity(intent);
                            } else {
                                // Oups permission denied
                                Toast.makeText(EmployeeOddDetailsActivity.this, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Opens the share panel with the title, description, link and logo from the reply; a null
     * reply does nothing.
     */
    @Override
    public void onShareData(ShareDataBean shareDataBean) {
        if (shareDataBean != null) {
            UmengShareUtil.Builder(this)
                    .initListener()
                    .initShareAction(shareDataBean.getTaskTitle(), shareDataBean.getTaskDescription(), shareDataBean.getDetailsUrl(), shareDataBean.getUserLogo()).open();
        }

    }

    /**
     * The order-cancel reply closes this screen.
     */
    @Override
    public void cancleOrder(String orders) {
        finish();
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views or sending requests after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOrderButtnViewModel != null) {
            mOrderButtnViewModel.onDestroy();
        }
        if (operaButViewModel != null) {
            operaButViewModel.onDestroy();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mShareViewModel != null) {
            mShareViewModel.onDestroy();
        }
    }

    /**
     * Shows the cancel-reason dialog with the first two dictionary entries as radio options; fewer
     * than two entries, or no detail, shows nothing. Status "10" or "20" says work has not begun,
     * while "21" includes startMinute.
     */
    @Override
    public void getDictionary(final List<DictionaryBean> list) {
        if (list != null && list.size() >= 2 && mOrderDetailBean != null) {
            String postName = mOrderDetailBean.getPostName();
            View view = LayoutInflater.from(mContext).inflate(R.layout.cancel_cause_alert, null);
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_cancel_type);
            RadioButton rbOne = (RadioButton) view.findViewById(R.id.rb_one);
            RadioButton rbTwo = (RadioButton) view.findViewById(R.id.rb_two);
            rbOne.setText(list.get(0).getDataName());
            rbTwo.setText(list.get(1).getDataName());
            // The first option is the default, so a confirm without touching the radio group still
            // sends a reason.
            cancelCause = list.get(0).getDataCode();
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.rb_one) {
                        cancelCause = list.get(0).getDataCode();
                    } else if (i == R.id.rb_two) {
                        cancelCause = list.get(1).getDataCode();
                    }
                }
            });
            switch (mOrderDetailBean.getStatus()) {
                case "10":
                case "20":
                    alertView = new AlertView(postName + "还没开始，" + "是否要取消订单", null, null, null,
                            new String[]{"暂不取消", "确定取消"}, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 1) {
                                dialog = DialogUtils.showLoadingDialog(mContext);
                                // Sends the chosen reason with the order status, the tapped
                                // button's operate code as text, and "50" as the next status. The
                                // reply comes back through protocolCancelOrder.
                                cancleOrderViewModel.cancleProtocol(cancelCause, mOrderDetailBean.getBusinessNumber(),
                                        null, mOrderDetailBean.getStatus(), buttonBean.getOperateStatusCode() + "", "50", null);
                            }
                        }
                    });
                    break;
                case "21":
                    alertView = new AlertView(postName + "已经开始" + startMinute + "分钟，确定要取消订单？", null, null, null,
                            new String[]{"暂不取消", "确定取消"}, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 1) {
                                dialog = DialogUtils.showLoadingDialog(mContext);
                                cancleOrderViewModel.cancleProtocol(cancelCause, mOrderDetailBean.getBusinessNumber(),
                                        null, mOrderDetailBean.getStatus(), buttonBean.getOperateStatusCode() + "", "50", null);
                            }
                        }
                    });
                    break;
                default:
                    return;
            }
            // 添加自定义布局
            alertView.removeExtView(view);
            alertView.addExtView(view);
            alertView.show();
        }
    }

    /**
     * After a protocol cancel, closes the loading dialog and refreshes the buttons.
     */
    @Override
    public void protocolCancelOrder(String orders) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
            mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
        }
    }

    /**
     * Stores the start minutes and price from the first record. If isDuty is true, it asks for
     * consent and sends a status update; if not, it loads the "employee.cancel.cause" dictionary,
     * whose reply opens getDictionary.
     */
    @Override
    public void protocolCancelDetail(List<ProtocolCancelDetailBean> protocolCancelDetailList) {
        if (protocolCancelDetailList != null && protocolCancelDetailList.size() > 0) {
            ProtocolCancelDetailBean protocolCancelDetailBean = protocolCancelDetailList.get(0);
            startMinute = protocolCancelDetailBean.getStartMinute();
            cancelPrice = protocolCancelDetailBean.getCancelPrice();
            if (protocolCancelDetailBean.isDuty()) {
                String content = mOrderDetailBean.getPostName() + "已经开始" + startMinute + "分钟，现在取消只需对方支付"
                        + "<font color='#F3b764'>" + cancelPrice + "元（今天全额佣金）" + "</font>" + "，" +
                        "你需要与雇主协商并得到对方同意，确定要取消订单？";
                alertView = new AlertView(null, content, null, null,
                        new String[]{"暂不取消", "确定取消"}, this, AlertView.Style.Alert, new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                            // A new ButtonBean is built so that the tapped button stays unchanged.
                            // Next code 56 is used when the order status is "20"; otherwise the
                            // tapped button's own next code is kept.
                            ButtonBean buttonbean = new ButtonBean();
                            buttonbean.setOperateStatusCode(buttonBean.getOperateStatusCode());
                            if ("20".equals(mOrderDetailBean.getStatus())) {
                                buttonbean.setNextStatusCode(56);
                            } else {
                                buttonbean.setNextStatusCode(buttonBean.getNextStatusCode());
                            }
                            operaButViewModel = new OrderOperaButViewModel(mContext, EmployeeOddDetailsActivity.this, EmployeeOddDetailsActivity.this);
                            operaButViewModel.updateOrderOperaStatus(buttonbean, mOrderDetailBean.getBusinessNumber()); //申请取消时为56
                        }
                    }
                });
                alertView.show();
            } else {
                if (dictionaryViewModel == null) {
                    dictionaryViewModel = new DictionaryViewModel(this, this, this);
                }
                dictionaryViewModel.getDictionaryData("employee.cancel.cause", "0");
            }
        }
    }

    /**
     * Shows how long work has run and what force-stopping costs. The minutes come from now minus
     * startDate, read as epoch milliseconds. For example, a start of 1000000 and a now of 4600000
     * gives 3600000 ms, which is "60" minutes; integer division drops partial minutes.
     */
    @Override
    public void getTruskAndMoney(List<CancleBean> list) {
        if (list != null && list.size() > 0) {
            final CancleBean cancleBean = list.get(0);
            long time = System.currentTimeMillis();
            long timeStart = Long.valueOf(mOrderDetailBean.getStartDate());
            String minute = (time - timeStart) / 1000 / 60 + "";
            // Casting to int drops any fraction of the trust penalty.
            compensatoryTrusty = (int) cancleBean.getCompensatoryTrusty();
            compensatoryPayment = cancleBean.getCompensatoryPayment();
            price = cancleBean.getPrice();
            String content = mOrderDetailBean.getPostName() + "已经开始" + minute + "分钟，" + "对方拒绝订单取消，\n" +
                    "您坚持强行终止需" + "<font color='#F3b764'>扣除诚信值（" + compensatoryTrusty + "分）或扣违约金\n" +
                    compensatoryPayment + "元（当天报酬*10%）作为惩罚</font>，" + "\n确定要强行终止？";
            alertView = new AlertView(null, content, null, null,
                    new String[]{"取消", "强行终止"}, this, AlertView.Style.Alert, new OnItemClickListener() {

                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        // Choosing "force stop" leads on to the penalty-type sheet.
                        showForceStopSelect();
                    }
                }
            });
            alertView.show();
        }
    }

    /**
     * The action sheet sets compensatoryType to "1" (trust score) or "2" (payment) and then checks
     * for a payment password; the reply arrives in getHasPwd. The sheet is shown on the main
     * looper after 500 ms.
     */
    public void showForceStopSelect() {
        final AlertView actionSheetView = new AlertView("请选择惩罚扣除方式", null, "取消", null,
                new String[]{"扣除诚信值" + compensatoryTrusty + "分", "扣除违约金" + compensatoryPayment + "元（当天报酬*10%）"
                },
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    compensatoryType = "1";
                    model.judgePwd();
                } else if (position == 1) {
                    compensatoryType = "2";
                    model.judgePwd();
                }

            }
        });
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                actionSheetView.show();
            }
        }, 500);

    }

    /**
     * With a password set, and when the last tapped button's next code is 60, opens
     * PaymentActivity with request code 1 and the penalty, order, type, price and insurance
     * extras. Without a password it only opens the password screen, so the user must start the
     * force-stop again afterwards.
     */
    @Override
    public void getHasPwd(boolean isHasPasswd) {
        if (isHasPasswd) {
            Bundle bundle = new Bundle();
            if (buttonBean.getNextStatusCode() == 60) {
                bundle.putDouble("compensatoryPayment", compensatoryPayment);
                bundle.putString("businessNum", mOrderDetailBean.getBusinessNumber());
                bundle.putString("compensatoryType", compensatoryType);
                bundle.putDouble("pay", price);
                bundle.putString("danger", mBaoxian + "");
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class, bundle, 1);
            }
        } else {

            ActivityNavigator.navigator().navigateTo(PublicInputPwdActivity.class);
        }
    }

    /**
     * Closes the screen only when the delete succeeded; a failure keeps it open.
     */
    @Override
    public void onDeleteOrderSuccess(boolean isSuccess) {
        if (isSuccess) {
            finish();
        }
    }


}

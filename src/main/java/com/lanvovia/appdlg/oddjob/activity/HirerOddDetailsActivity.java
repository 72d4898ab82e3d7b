/*
 * Shows one order from the hirer's side and drives every action the hirer can take on it. onCreate
 * reads the order number and any preset amounts from the launching intent, then asks for the order
 * detail; that reply triggers a second request for the order's action buttons, and the view is
 * filled only once both replies (or failures) have been counted in reqCompleted. Button taps set
 * the shared buttonBean, and later asynchronous callbacks read its codes to pick a branch. Those
 * branches are confirm-and-update, the cancel flows (protocol detail, then a cancel-cause
 * dictionary or a cost warning), force stop, and payment after the pay-password check. Each
 * success, and each return from the payment or evaluation screens, asks for the buttons again.
 */
package com.lanvovia.appdlg.oddjob.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.DialogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.oddjob.view.EmployeeHirerDetailsView;
import com.lanvovia.appdlg.oddjob.view.NewOrderButtonView;
import com.lanvovia.appdlg.user.activity.CallPhoneActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.wallet.activity.PaymentActivity;
import com.lanvovia.appdlg.wallet.activity.PublicInputPwdActivity;
import com.lanvovia.data.common.model.ActionButtonsBean;
import com.lanvovia.data.common.model.AssistButtonBean;
import com.lanvovia.data.common.model.ButtonBean;
import com.lanvovia.data.common.model.ShareDataBean;
import com.lanvovia.data.home.model.DictionaryBean;
import com.lanvovia.data.home.model.DoingTaskOrderDetailBean;
import com.lanvovia.data.oddjob.model.ButtonsBean;
import com.lanvovia.data.oddjob.model.CancleBean;
import com.lanvovia.data.oddjob.model.ProtocolCancelDetailBean;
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
import com.lanvovia.viewmodel.key.UserRole;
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
 * 雇主订单详情
 */

public class HirerOddDetailsActivity extends BaseActivity implements View.OnClickListener, EmployeeDoingDataPresenter,
        OrderButtnPresenter, SharePresenter, NewOrderButtonView.onButtonClickListener,
        PayViewPresenter, SuccessObjectPresenter, DictionaryPresenter,
        CancleOrderPresenter, CancleTruskPresenter, CancelProtocolPresenter, CancelProtocolDetailPresenter, DeleteOrderPresenter {


    /**
     * Detail panel; it renders the order, shows the status text and reports tip changes back
     * through PayAndTipCallBack.
     */
    private EmployeeHirerDetailsView mEmployeeHirerDetailsView;


    /**
     * Order number taken from the launch intent; the first detail request and the generic status
     * updates use it, while most other calls use the number in the loaded detail.
     */
    private String mBusinessNumber;
    /**
     * Holds the most recently built dialog; each flow overwrites it before showing its own.
     */
    private AlertView alertView;

    private NewOrderButtonView newOrderButtonView;
    private ImageView mIvKefu;
    private ImageView mIvShare;
    private ImageView mIvCallPhone;

    private EmployeeOngingViewModel mEmployeeOngingViewModel;
    private OrderButtnViewModel mOrderButtnViewModel;
    private ShareViewModel mShareViewModel;
    private DeleteOrderViewModel mDeleteOrderViewModel;
    /**
     * Pay-password checker: judgePwd() answers through getHasPwd, which then opens payment or
     * password setup.
     */
    private PayViewModel model;

    /**
     * Null until the first detail reply arrives; click handlers and callbacks that reach it before
     * then either skip their work or depend on it being set.
     */
    private DoingTaskOrderDetailBean mOrderDetailBean;

    /**
     * Starts as the intent's "status" extra (0 if absent), is replaced by the server status once
     * the detail loads, and is copied into every tapped button.
     */
    private int status;
    /**
     * Pay, tip and insurance amounts from the intent; a value of exactly 0 means "not supplied",
     * and onDoingTaskList then fills it from the order detail.
     */
    private double mPay;
    private double mTip;
    private double mBaoxian;

    /**
     * When true, onDestroy may reopen OddSendActivity after certain actions.
     */
    private boolean isOrderList = false;
    private boolean isInc = false;
    /**
     * Last tapped action button; getHasPwd, getTruskAndMoney, getDictionary, protocolCancelDetail
     * and onSuccess all read its codes, so every flow that reaches them starts with a tap that
     * sets it.
     */
    private ButtonBean buttonBean;
    private OrderOperaButViewModel operaButViewModel;

    private DictionaryViewModel dictionaryViewModel;
    private CancleOrderViewModel cancleOrderViewModel;
    private CancleTrucskViewModel cancleTrucskViewModel;

    /**
     * Dictionary code of the chosen cancel reason; it defaults to the first option when the reason
     * dialog is built and changes with the radio selection.
     */
    private String cancelCause = null;
    /**
     * Minutes since work started and the cancel price, both copied from the protocol cancel detail
     * for use in the cancel dialogs.
     */
    private String startMinute = null;
    private String cancelPrice = null;
    private int compensatoryTrusty;//扣除诚信分
    private double compensatoryPayment;//扣除违约金
    private double price;//支付价格
    /**
     * Set by showForceStopSelect just before the password check, then passed to payment in the
     * force-stop branch of getHasPwd.
     */
    private String compensatoryType;//违约方式   1	扣除诚信分    2	扣除违约金

    /**
     * Counts finished detail and button requests, including failures; the details view is filled
     * when the count reaches exactly 2. Later button refreshes push it past 2, so they never fill
     * the view again.
     */
    private int reqCompleted = 0;
    private CancelProtocolDetailViewModel cancelProtocolDetailViewModel;


    /**
     * initView must run first: it reads mBusinessNumber from the intent, and initDate then sends
     * that number with the detail request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_hirer_odd_details11);
        initView();
        initDate();
    }

    /**
     * Binds views and listeners, reads the launch extras and pushes the initial tip into the
     * details view.
     */
    private void initView() {
        getToolBarHelper().getToolbarTitle().setText("订单详情");
        mEmployeeHirerDetailsView = (EmployeeHirerDetailsView) this.findViewById(R.id.details_view);
        // Keeps mTip in step with tip edits in the details view, so the payment bundles built
        // later carry the latest tip.
        mEmployeeHirerDetailsView.setPayAndTipCallBack(new EmployeeHirerDetailsView.PayAndTipCallBack() {
            @Override
            public void tipMoney(double money) {
                mTip = money;
            }
        });
        newOrderButtonView = (NewOrderButtonView) this.findViewById(R.id.order_btn);

        mIvKefu = (ImageView) this.findViewById(R.id.iv_kefu);
        mIvShare = (ImageView) this.findViewById(R.id.iv_share);
        mIvCallPhone = (ImageView) this.findViewById(R.id.iv_call_phone);

        mIvKefu.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvCallPhone.setOnClickListener(this);


        newOrderButtonView.setButtonClickListener(this);

        Intent intent = this.getIntent();

        mBusinessNumber = intent.getStringExtra("businessNumber");
        // Numeric extras default to 0 when absent, which later lets the detail reply supply pay
        // and insurance.
        status = intent.getIntExtra("status", 0);
        isOrderList = intent.getBooleanExtra("isOrderList", false);
        isInc = intent.getBooleanExtra("isInc", false);
        mPay = intent.getDoubleExtra("pay", 0d);
        mTip = intent.getDoubleExtra("tip", 0d);
        mBaoxian = intent.getDoubleExtra("baoxian", 0d);
        mEmployeeHirerDetailsView.setmTip(mTip);

        // Tracking opens only once the detail has loaded and carries a job id; earlier taps do
        // nothing.
        mEmployeeHirerDetailsView.setOnClickOrderTrackingListener(new EmployeeHirerDetailsView.OnClickOrderTrackingListener() {
            @Override
            public void OnClickOrderTracking(View view) {
                if (mOrderDetailBean != null && !TextUtils.isEmpty(mOrderDetailBean.getJobId())) {
                    Intent intent = new Intent();
                    intent.putExtra("jobTaskId", mOrderDetailBean.getJobId());
                    ActivityNavigator.navigator().navigateTo(OrderTrackActivity.class, intent);
                }

            }
        });


    }


    /**
     * Sends the detail request first, then creates the remaining view models with this activity as
     * their callback target; the null checks let it run again without rebuilding them.
     */
    private void initDate() {
        if (mEmployeeOngingViewModel == null)
            mEmployeeOngingViewModel = new EmployeeOngingViewModel(mContext, this, this);
        mEmployeeOngingViewModel.getHasDoingTaskData(mBusinessNumber);

        if (model == null)
            model = new PayViewModel(mContext, this);
        if (mOrderButtnViewModel == null)
            mOrderButtnViewModel = new OrderButtnViewModel(mContext, this, this);
        if (dictionaryViewModel == null)
            dictionaryViewModel = new DictionaryViewModel(this, this, this);
        if (cancleOrderViewModel == null)
            cancleOrderViewModel = new CancleOrderViewModel(this, this, this, this);
        if (cancleTrucskViewModel == null)
            cancleTrucskViewModel = new CancleTrucskViewModel(this, this, this);
    }


    /**
     * Uses only the first element of the list; a null or empty reply changes nothing, and the
     * button request is not sent in that case.
     */
    @Override
    public void onDoingTaskList(List<DoingTaskOrderDetailBean> data) {
        if (data != null && data.size() > 0) {
            mOrderDetailBean = data.get(0);
            reqCompleted++;
            // The server status string must be numeric, because Integer.valueOf throws on any
            // other text.
            status = Integer.valueOf(mOrderDetailBean.getStatus());


            // Pay falls back to the order total only when the intent gave none; for example, a
            // total of 120 with demand type 3 and status "58" still ends as 0.
            if (mPay == 0d) {
                mPay = mOrderDetailBean.getTotalPrice();

                // 需求类型为3且状态为58时工钱为0
                if (mOrderDetailBean.getDemandType() == 3 && mOrderDetailBean.getStatus().equals("58"))
                    mPay = 0;


            }
            // No insurance flag (0) means 0; otherwise the insurance amount text is parsed, so
            // "15.5" gives 15.5.
            if (mBaoxian == 0d)
                mBaoxian = mOrderDetailBean.getIsFarmersInsurance() == 0 ? 0d : Double.valueOf(mOrderDetailBean.getInsuranceAmount());

            // Fills the view here if the button reply (or a failure) already came in first.
            if (reqCompleted == 2)
                mEmployeeHirerDetailsView.setEmployeeDetailsInfo(mOrderDetailBean, true);


            // Status "11" is shown as refused, with the buttons cleared, before the button request
            // below is sent.
            if (mOrderDetailBean.getStatus().equals("11")) {
                newOrderButtonView.removeAllViews();
                mEmployeeHirerDetailsView.setmTvStatus("已拒绝");
            }


            // Chains the button request, so button data always follows a loaded detail.
            initOrderButton(mOrderDetailBean);
        }

    }


    /**
     * Applies the button reply: status text, evaluate and delete visibility, the buttons
     * themselves, and the per-role disabling for agent orders.
     */
    @Override
    public void onOrderButtnList(ActionButtonsBean actionButtonsBean) {
        reqCompleted++;
        mEmployeeHirerDetailsView.setButtonBeen(actionButtonsBean != null ? actionButtonsBean.getButtonList() : null);

        if (actionButtonsBean != null)
            mEmployeeHirerDetailsView.setmTvStatus(actionButtonsBean.getStatusText());


        if (reqCompleted == 2)
            mEmployeeHirerDetailsView.setEmployeeDetailsInfo(mOrderDetailBean, true);
        if (actionButtonsBean == null)
            return;

        // Status code 40 with the order not yet evaluated ("0") shows the evaluate action and
        // overrides the status text with "awaiting evaluation".
        if (actionButtonsBean.getStatusCode() == 40 && mOrderDetailBean != null && mOrderDetailBean.getIsEvaluate().equals("0")) {
            newOrderButtonView.setIsShowEvaluate(true);
            mEmployeeHirerDetailsView.setmTvStatus("待评价");
        } else {
            newOrderButtonView.setIsShowEvaluate(false);
        }

        // Delete is offered only for order statuses 50, 60, 9 and 11.
        if ("50".equals(mOrderDetailBean.getStatus()) || "60".equals(mOrderDetailBean.getStatus()) || "9".equals(mOrderDetailBean.getStatus()) || "11".equals(mOrderDetailBean.getStatus())) {
            newOrderButtonView.setIsShowDelete(true);
        } else {
            newOrderButtonView.setIsShowDelete(false);
        }

        newOrderButtonView.setButtonData(actionButtonsBean);

        // Applies only to agent orders (isAgent set and not "0"). For buttons 20 or 11, an agent
        // with audit permission, or an enterprise user without it, gets the buttons disabled; for
        // any other button except 1, an agent is disabled. The loop only ever disables and never
        // re-enables.
        if (mOrderDetailBean != null) {
            try {
                String role = mACache.getAsString("user_role");
                // A missing role counts as 0; a non-numeric role throws and ends up in the catch
                // below, which skips the role check.
                int userRole = TextUtils.isEmpty(role) ? 0 : Integer.parseInt(role);
                boolean auditPermission = mOrderDetailBean.isAuditPermission();
                if (!TextUtils.isEmpty(mOrderDetailBean.getIsAgent()) && !mOrderDetailBean.getIsAgent().equals("0"))
                    if (actionButtonsBean != null && actionButtonsBean.getButtonList()!= null && actionButtonsBean.getButtonList().size() > 0) {
                        List<ButtonBean> buttonBeanList = actionButtonsBean.getButtonList();
                        for (ButtonBean buttonBean: buttonBeanList) {
                            switch (buttonBean.getOperateStatusCode()) {
                                case 1:
                                    // 更新订单
                                    break;
                                case 20:
                                case 11:
                                    if (userRole == UserRole.agent.getRole()) {
                                        if (auditPermission) newOrderButtonView.setClickButton(false);
                                    } else if (userRole == UserRole.enterprise.getRole()) {
                                        if (!auditPermission) newOrderButtonView.setClickButton(false);
                                    }
                                    break;
                                default:
                                    if (userRole == UserRole.agent.getRole()) {
                                        newOrderButtonView.setClickButton(false);
                                    }
                                    break;
                            }
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks for the action buttons of the given order; the reply comes back through
     * onOrderButtnList.
     */
    private void initOrderButton(DoingTaskOrderDetailBean data) {
        if (data != null)
            mOrderButtnViewModel.getOrderButtnData(data.getBusinessNumber());
    }


    /**
     * Toolbar icons: support dials a fixed number directly, share needs the loaded job id, and
     * contacting the employee opens the in-app call screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_kefu:
                callPhone("4000000000");
                break;
            case R.id.iv_share:
                if (mShareViewModel == null)
                    mShareViewModel = new ShareViewModel(mContext, this);
                if (mOrderDetailBean != null)
                    mShareViewModel.getShareData(mOrderDetailBean.getJobId());
                break;
            case R.id.iv_call_phone:
                if (mOrderDetailBean != null) {

                    // Falls back to the plain name when the user name is empty.
                    String name = TextUtils.isEmpty(mOrderDetailBean.getUserName()) ? mOrderDetailBean.getName() : mOrderDetailBean.getUserName();
                    callPhone(mOrderDetailBean.getEmployeeId(), name, mOrderDetailBean.getLogo());
                }
                break;


        }

    }

    /**
     * Requests CALL_PHONE at runtime; if granted, it dials immediately with ACTION_CALL, and if
     * denied, it shows a toast asking for the permission.
     */
    private void callPhone(final String phone) {
        final RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.request(
                Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } catch (SecurityException e) {
                        // 无拨号权限时忽略
                    }
                } else {
                    Toast.makeText(mContext, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Uses the same permission gate, but instead of dialling it opens CallPhoneActivity and passes
     * the employee id as "touserid" along with the name and logo.
     */
    private void callPhone(final String phone, final String username, final String logo) {
        final RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.request(
                Manifest.permission.CALL_PHONE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(HirerOddDetailsActivity.this, CallPhoneActivity.class);
                    intent.putExtra("touserid", phone);
                    intent.putExtra("username", username);
                    intent.putExtra("logo", logo);
                    startActivity(intent);
                } else {
                    Toast.makeText(HirerOddDetailsActivity.this, "请开启打电话权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Opens the share panel with the title, description, link and logo returned for the job; a
     * null reply shows nothing.
     */
    @Override
    public void onShareData(final ShareDataBean data) {
        if (data != null) {

            UmengShareUtil.Builder(this)
                    .initListener()
                    .initShareAction(data.getTaskTitle(),
                            data.getTaskDescription(), data.getDetailsUrl(), data.getUserLogo())
                    .open();

        }
    }


    /**
     * Shared failure callback for every request. Empty messages and the two listed server messages
     * are not shown, and any message becomes the network notice when there is no connection. The
     * call still counts toward reqCompleted so the view fills even on failure; for example, detail
     * succeeds (1) and buttons fail (2), so the view is filled with whatever detail is held.
     */
    @Override
    public void requestError(String msg) {
        if (!TextUtils.isEmpty(msg) && !msg.equals("登录失败") && !msg.equals("服务繁忙请稍后重试")) {
            if (!SystemUtil.isNetworkAvailable(mContext)) {
                msg = "网络异常";
            }
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }


        reqCompleted++;
        if (reqCompleted == 2)
            mEmployeeHirerDetailsView.setEmployeeDetailsInfo(mOrderDetailBean, true);
        // Closes any loading dialog left open by the failed call.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }


    @Override
    public void logInError() {
        super.logInError();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Sends each action button to its flow by operate code: 1 or 2 update, 3 cancel, 40 pay, 60
     * force stop. Codes listed in the switch below are confirmed first, and any other code is sent
     * straight to the status-update request.
     */
    @Override
    public void buttOnClick(final ButtonBean buttonBean) {
        this.buttonBean = buttonBean;
        // Stamps the current order status onto the button before the status-update request sends
        // it.
        buttonBean.setStatus(status);

        if ((buttonBean.getOperateStatusCode() == 1) || (buttonBean.getOperateStatusCode() == 2)) { // 更新
            startActivity(new Intent(mContext, OddSendActivity.class));
            return;
        } else if (buttonBean.getOperateStatusCode() == 3) { // 取消
            // Next status 50 means a cancel before work starts; it always fetches the protocol
            // cancel detail and continues in protocolCancelDetail.
            if (buttonBean.getNextStatusCode() == 50) { // 未开始取消
                if (cancelProtocolDetailViewModel == null) cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(this, this, this);
                cancelProtocolDetailViewModel.getCancleProtocolDetail(mOrderDetailBean.getBusinessNumber());

            } else if (buttonBean.getNextStatusCode() == 51) { // 已开始取消
                if (mOrderDetailBean != null) {
                    int demandType = mOrderDetailBean.getDemandType();
                    // After work has started, demand types 1 and 2 take the protocol-detail path;
                    // type 3 asks for confirmation and then updates the status directly; other
                    // types do nothing.
                    if (demandType != 1 && demandType != 2) {
                        if (demandType == 3) { // 直接走订单状态更新接口

                            String msg = mOrderDetailBean.getPostName() + "已经开始工作，现在取消需要支付对方部分<font color='#F3b764'>报酬或小费</font>，" +
                                    "你需要与雇员协商并得到对方同意，确定要取消订单？";

                            alertView = new AlertView(null,msg, null, null,
                                    new String[]{"暂不取消", "确定取消"}, this,
                                    AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 1) {
                                        // Shows a loading dialog that onSuccess, requestError or
                                        // logInError will close.
                                        dialog = DialogUtils.showLoadingDialog(mContext);

                                        operaButViewModel = new OrderOperaButViewModel(mContext, HirerOddDetailsActivity.this, HirerOddDetailsActivity.this);
                                        operaButViewModel.updateOrderOperaStatus(buttonBean, mOrderDetailBean.getBusinessNumber());
                                    }
                                }
                            });
                            alertView.show();
                        }
                    } else {
                        if (cancelProtocolDetailViewModel == null) cancelProtocolDetailViewModel = new CancelProtocolDetailViewModel(this, this, this);
                        cancelProtocolDetailViewModel.getCancleProtocolDetail(mOrderDetailBean.getBusinessNumber());
                    }

                }
            }
            return;
        } else if (buttonBean.getOperateStatusCode() == 40) { // 完成/被取消 去付款
            // The title stays null unless the next status is 40 (completed) or 50 (cancelled).
            String title = null;
            if (buttonBean.getNextStatusCode() == 40)
                title = "订单已完成，您要去付款吗?";
            else if (buttonBean.getNextStatusCode() == 50) // 用户取消
                title = "订单已取消，您要去付款吗?";

            alertView = new AlertView(null, title, null, null,
                    new String[]{"取消", "去付款"}, this,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        // Only starts the password check; the payment screen is chosen later in
                        // getHasPwd from buttonBean's next status.
                        model.judgePwd();
                    }
                }
            });
            alertView.show();

            return;
        } else if (buttonBean.getOperateStatusCode() == 60) { // 强行终止
            // Only next status 60 fetches the penalty figures, which are then shown in
            // getTruskAndMoney.
            if (buttonBean.getNextStatusCode() == 60)
                cancleTrucskViewModel.getTruskAndMoney(mOrderDetailBean.getBusinessNumber());
            return;
        }


        String message = null;
        String cancelText = null;
        String okText = null;


        // Sets the confirm text for each code that needs one; codes 57 and 53 share the same
        // question but have different confirm labels.
        switch (buttonBean.getOperateStatusCode()) {
            case 11: // 拒绝订单
                message = "确定拒绝吗?";
                cancelText = "暂不拒绝";
                okText = "确定拒绝";
                break;
            case 20: // 同意
                message = "确定同意吗?";
                cancelText = "暂不同意";
                okText = "确定同意";
                break;
            case 25: // 验收通过
                message = "确定验收通过吗?";
                cancelText = "取消";
                okText = "确定";
                break;
            case 26: // 验收不通过
                message = "确定验收不通过吗?";
                cancelText = "取消";
                okText = "不通过";
                break;
            case 30: // 确认完成
                message = "您要确认完成吗?";
                cancelText = "取消";
                okText = "确定";
                break;
            case 57: // 对方申请取消，同意
                message = "对方申请取消订单，您是否同意?";
                cancelText = "取消";
                okText = "确定同意";
                break;
            case 53: // 对方申请取消，不同意
                message = "对方申请取消订单，您是否同意?";
                cancelText = "取消";
                okText = "不同意";
                break;
        }

        // Codes without a text set above skip confirmation and update immediately with the
        // intent's order number.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(okText)) {
            dialog = DialogUtils.showLoadingDialog(mContext);
            operaButViewModel = new OrderOperaButViewModel(mContext, this, this);
            operaButViewModel.updateOrderOperaStatus(buttonBean, mBusinessNumber);
        } else {
            alertView = new AlertView(null, message, null, null,
                    new String[]{cancelText, okText}, this,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 1) {
                        dialog = DialogUtils.showLoadingDialog(mContext);
                        operaButViewModel = new OrderOperaButViewModel(mContext, HirerOddDetailsActivity.this, HirerOddDetailsActivity.this);
                        operaButViewModel.updateOrderOperaStatus(buttonBean, mBusinessNumber);
                    }
                }
            });
            alertView.show();
        }

    }

    /**
     * Secondary button: delete after confirmation, or otherwise open the evaluation screen.
     */
    @Override
    public void assistButtOnClick(AssistButtonBean buttonBean, ActionButtonsBean bean) {
        if (bean != null) {
            if (bean.isDeleteButton()) {
                alertView = new AlertView(null, "确定删除吗?", null, null,
                        new String[]{"取消", "确定"}, this,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            if (mDeleteOrderViewModel == null) {
                                mDeleteOrderViewModel = new DeleteOrderViewModel(HirerOddDetailsActivity.this, HirerOddDetailsActivity.this, HirerOddDetailsActivity.this);
                            }
                            // Deletes using the order and employer ids from the loaded detail.
                            mDeleteOrderViewModel.deleteEmployeeOrder(mOrderDetailBean.getBusinessNumber(), mOrderDetailBean.getEmployerId());
                        }
                    }
                });
                alertView.show();

            }else {

                Bundle bundle = new Bundle();
                bundle.putSerializable("DetailBean", mOrderDetailBean);
                bundle.putInt("isDetails", 1);
                // Request code 3; a RESULT_OK return marks the order as evaluated in
                // onActivityResult.
                ActivityNavigator.navigator().navigateTo(EvaluateHirerActivity.class, bundle, 3);
            }
        }

    }


    /**
     * Reply to judgePwd. With no password set, the user is sent to password setup; otherwise the
     * branch depends on the tapped button's next status.
     */
    @Override
    public void getHasPwd(boolean hasPwd) {
        if (hasPwd) {    //跳转到付钱页面
            Bundle bundle = new Bundle();
            // 取消后付钱
            if (buttonBean.getNextStatusCode() == 50) {
                // Cancel-then-pay first fetches the figures; getTruskAndMoney then opens payment
                // with the order-status fields.
                cancleTrucskViewModel.getTruskAndMoney(mOrderDetailBean.getBusinessNumber());

            } else if (buttonBean.getNextStatusCode() == 60) {
                // Force-stop payment uses price, compensatoryPayment and compensatoryType, all set
                // in getTruskAndMoney and showForceStopSelect before this runs.
                bundle.putDouble("compensatoryPayment", compensatoryPayment);
                bundle.putString("businessNum", mOrderDetailBean.getBusinessNumber());
                bundle.putString("compensatoryType", compensatoryType);
                bundle.putString("pay", "" + price);

                bundle.putString("tip", "" + mTip);
                bundle.putString("danger", "" + mBaoxian);
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class, bundle, 1);
            } else {
                // Plain payment; all amounts travel as strings built by concatenation, so 12.0
                // becomes "12.0".
                bundle.putString("pay", "" + mPay);

                bundle.putString("tip", "" + mTip);
                bundle.putString("danger", "" + mBaoxian);
                // Joins the order number and tip with "#" and ends with ","; order "B1" with tip
                // 5.0 gives "B1#5.0,".
                bundle.putString("businessNumbers", mBusinessNumber + "#" + mTip + ",");
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class, bundle, 1);
            }

        } else {    //设置支付密码
            ActivityNavigator.navigator().navigateTo(PublicInputPwdActivity.class);
        }
    }


    /**
     * Result of a status update. The loading dialog closes either way; only on success does a
     * refusal (11) clear the buttons, and the buttons are then reloaded.
     */
    @Override
    public void onSuccess(boolean data) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (data) {
            if (buttonBean.getOperateStatusCode() == 11) {
                newOrderButtonView.removeAllViews();
                mEmployeeHirerDetailsView.setmTvStatus("已拒绝");
            }

            if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
                mOrderButtnViewModel.getOrderButtnData(mBusinessNumber);
            }
        }
    }


    /**
     * 删除订单的结果：删除成功后订单已不存在，关闭详情页
     */
    @Override
    public void onDeleteOrderSuccess(boolean success) {
        if (success) {
            finish();
        }
    }

    /**
     * Reloads the buttons after payment (request 1 with RESULT_OK), after a request-2 screen
     * returning CANCLE_KEY, or after evaluation (request 3 with RESULT_OK).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
                mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
            }
        } else if (requestCode == 2 && resultCode == AppKey.PageRequestCodeKey.CANCLE_KEY) {
            if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
                mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
                // Marks the order evaluated locally, because onOrderButtnList shows the evaluate
                // option only while the flag is "0".
                mOrderDetailBean.setIsEvaluate("1");
                mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
            }
        }
    }

    /**
     * Releases the view models that have an onDestroy; the others are left as they are.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOrderButtnViewModel != null)
            mOrderButtnViewModel.onDestroy();

        if (operaButViewModel != null)
            operaButViewModel.onDestroy();

        if (mShareViewModel != null)
            mShareViewModel.onDestroy();


        // When opened from the order list and the last action was 25, 26, 20 or 11,
        // OddSendActivity is opened as this screen closes.
        if (buttonBean != null && isOrderList && (buttonBean.getOperateStatusCode() == 25 || buttonBean.getOperateStatusCode() == 26 || buttonBean.getOperateStatusCode() == 20 || buttonBean.getOperateStatusCode() == 11)) {
            startActivity(new Intent(mContext, OddSendActivity.class));
        }

    }

    /**
     * No-op; this activity uses buttOnClick instead of this listener.
     */
    @Override
    public void buttonOnClick(ButtonsBean bean) {

    }

    /**
     * Reply with cancel-reason options; at least two entries are needed, and only the first two
     * are offered as radio choices.
     */
    @Override
    public void getDictionary(final List<DictionaryBean> dictionaryBean) {
        if (dictionaryBean != null && dictionaryBean.size() >= 2) {

            String message = null;

            if (mOrderDetailBean != null) {
                String postName = mOrderDetailBean.getPostName();

                View alertViews = LayoutInflater.from(mContext).inflate(R.layout.cancel_cause_alert, null);
                RadioGroup group = (RadioGroup) alertViews.findViewById(R.id.rg_cancel_type);
                RadioButton btn1 = (RadioButton) alertViews.findViewById(R.id.rb_one);
                RadioButton btn2 = (RadioButton) alertViews.findViewById(R.id.rb_two);
                btn1.setText(dictionaryBean.get(0).getDataName());
                btn2.setText(dictionaryBean.get(1).getDataName());
                // Pre-selects the first reason, so confirming without touching the radios still
                // sends a code.
                cancelCause = dictionaryBean.get(0).getDataCode();
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_one) {
                            cancelCause = dictionaryBean.get(0).getDataCode();
                        } else if (checkedId == R.id.rb_two) {
                            cancelCause = dictionaryBean.get(1).getDataCode();
                        }
                    }
                });

                // The prompt depends on the status: "10" (waiting for the worker) and "20" mean not
                // started, "21" means started, and the started prompt uses startMinute from the
                // protocol detail.
                switch (mOrderDetailBean.getStatus()) {
                    case "10":
                    case "20":
                        message = postName + "还没开始，是否要取消订单";
                        alertView = new AlertView(message, null, null, null,
                                new String[]{"暂不取消", "确定取消"}, this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    dialog = DialogUtils.showLoadingDialog(mContext);
                                    // Sends the cancel with the chosen reason, the current status,
                                    // the tapped button's operate code and a next status of "50".
                                    cancleOrderViewModel.cancleProtocol(cancelCause, mOrderDetailBean.getBusinessNumber(), null, mOrderDetailBean.getStatus(), buttonBean.getOperateStatusCode() + "", "50", null);
                                }
                            }
                        });
                        break;
                    case "21":
                        message = postName + "已经开始" + startMinute + "分钟，确定要取消订单？";
                        alertView = new AlertView(message, null, null, null,
                                new String[]{"暂不取消", "确定取消"}, this,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 1) {
                                    dialog = DialogUtils.showLoadingDialog(mContext);
                                    cancleOrderViewModel.cancleProtocol(cancelCause, mOrderDetailBean.getBusinessNumber(), null, mOrderDetailBean.getStatus(), buttonBean.getOperateStatusCode() + "", "50", null);
                                }
                            }
                        });
                        break;
                    default:
                        return;
                }

                alertView.removeExtView(alertViews);
                alertView.addExtView(alertViews);
                alertView.show();
            }
        }
    }

    /**
     * After a cancel reply, closes the loading dialog and reloads the buttons.
     */
    @Override
    public void cancleOrder(String data) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();

        if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
            mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
        }
    }

    /**
     * Reply with the penalty figures. Only the first entry is used; it records the trust penalty,
     * money penalty and price, then either opens payment (next status 50) or warns about the
     * force-stop cost (next status 60).
     */
    @Override
    public void getTruskAndMoney(List<CancleBean> data) {
        if (data != null && data.size() > 0) {
            CancleBean cancleBean = data.get(0);

            // The start date must be an epoch-millisecond string; for example, a start 45 minutes
            // ago gives 2,700,000 ms, which becomes "45" minutes after the two integer divisions.
            long diff = System.currentTimeMillis() - Long.valueOf(mOrderDetailBean.getStartDate());
            String time = "" + diff / 1000 / 60;

            // The trust penalty is truncated to a whole number of points for display.
            compensatoryTrusty = (int) cancleBean.getCompensatoryTrusty();
            compensatoryPayment = cancleBean.getCompensatoryPayment();
            price = cancleBean.getPrice();

            if (buttonBean.getNextStatusCode() == 50) {
                Bundle bundle = new Bundle();
                bundle.putString("pay", "" + mPay);
                bundle.putString("tip", "" + mTip);
                bundle.putString("danger", "" + mBaoxian);
                bundle.putString("businessNum", mOrderDetailBean.getBusinessNumber());
                bundle.putString("orderStatus", mOrderDetailBean.getStatus());
                bundle.putString("orderCurrentOperateStatus", buttonBean.getOperateStatusCode() + "");
                bundle.putString("orderNextStatus", buttonBean.getNextStatusCode() + "");
                bundle.putString("tip", "" + mTip);
                ActivityNavigator.navigator().navigateTo(PaymentActivity.class, bundle, 1);

            } else if (buttonBean.getNextStatusCode() == 60) {
                String message = mOrderDetailBean.getPostName() + "已经开始" + time + "分钟，对方拒绝订单取消，\n您坚持强行终止需<font color='#F3b764'>扣除诚信值（" + compensatoryTrusty + "分）或扣违约金\n" + compensatoryPayment + "元（当天报酬*10%），并支付对方" +
                        price + "元（今天全额佣金）</font>，\n确定要强行终止？";

                alertView = new AlertView(null, message, null, null,
                        new String[]{"取消", "强行终止"}, this,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            // Confirming the warning moves on to choosing how the penalty is paid.
                            showForceStopSelect();
                        }
                    }
                });
                alertView.show();
            }

        }
    }

    /**
     * Offers the two penalty types. Choice 0 sets type "1" (trust points) and choice 1 sets type
     * "2" (money); either one then starts the password check, which leads to force-stop payment in
     * getHasPwd. Cancel sets nothing.
     */
    public void showForceStopSelect() {
        final AlertView actionSheetView = new AlertView("请选择惩罚扣除方式", null, "取消", null,
                new String[]{"扣除诚信值" + compensatoryTrusty + "分", "扣除违约金" + compensatoryPayment + "元（当天报酬*10%）"}, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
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
        // The sheet opens 500 ms later on the main thread instead of directly from the previous
        // dialog's click callback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                actionSheetView.show();
            }
        }, 500);
    }

    /**
     * After the protocol cancel reply, closes the loading dialog and reloads the buttons.
     */
    @Override
    public void protocolCancelOrder(String data) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();

        if (mOrderButtnViewModel != null && mOrderDetailBean != null) {
            mOrderButtnViewModel.getOrderButtnData(mOrderDetailBean.getBusinessNumber());
        }
    }

    /**
     * Protocol cancel detail, used only through its first entry. It saves the elapsed minutes and
     * cancel price; if the hirer owes compensation (isDuty), it warns and then updates the status,
     * otherwise it asks for cancel reasons.
     */
    @Override
    public void protocolCancelDetail(List<ProtocolCancelDetailBean> data) {
        if (data != null && data.size() > 0) {
            ProtocolCancelDetailBean bean = data.get(0);
            startMinute = bean.getStartMinute();
            cancelPrice = bean.getCancelPrice();
            if (bean.isDuty()) {
                String message = mOrderDetailBean.getPostName() + "已经开始" + startMinute + "分钟，" +
                        "现在取消就要支付对方<font color='#F3b764'>" + cancelPrice + "元（今天全额佣金）</font>，" +
                        "你需要与雇员协商并得到对方同意，确定要取消订单？";

                alertView = new AlertView(null, message, null, null,
                        new String[]{"暂不取消", "确定取消"}, this,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 1) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                            // Builds a new button so the shared buttonBean keeps its codes; when
                            // the order is still at status "20", the next status is forced to 51.
                            ButtonBean buttonBean = new ButtonBean();
                            buttonBean.setOperateStatusCode(HirerOddDetailsActivity.this.buttonBean.getOperateStatusCode());
                            if ("20".equals(mOrderDetailBean.getStatus())) {
                                buttonBean.setNextStatusCode(51);
                            } else {
                                buttonBean.setNextStatusCode(HirerOddDetailsActivity.this.buttonBean.getNextStatusCode());
                            }
                            operaButViewModel = new OrderOperaButViewModel(mContext, HirerOddDetailsActivity.this, HirerOddDetailsActivity.this);
                            operaButViewModel.updateOrderOperaStatus(buttonBean, mOrderDetailBean.getBusinessNumber());
                        }
                    }
                });
                alertView.show();
            } else {
                if (dictionaryViewModel == null)
                    dictionaryViewModel = new DictionaryViewModel(this, this, this);
                // Asks for the hirer cancel-reason dictionary; the reply goes to getDictionary.
                dictionaryViewModel.getDictionaryData("employer.cancel.cause", "0");
            }

        }
    }
}

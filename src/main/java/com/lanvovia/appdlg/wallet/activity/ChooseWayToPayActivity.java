/*
 * Shows the breakdown of a pending bill and lets the user pay it from wallet balance, WeChat Pay
 * or Alipay, or cancel the order. The order arrives as a ToPayBean extra. Four mutually exclusive
 * check boxes set payType, and the pay button reads it to pick a route. Balance payments go
 * through a fingerprint prompt or a password dialog to AccountBalanceViewModel. Third-party
 * payments first fetch signed parameters from ChoosePayWayViewModel, whose toMap callback hands
 * off to the WeChat SDK or AlipayUtils. Every success path ends in toSucActivity, and
 * isNeedShowTips decides whether leaving the page first asks to cancel the order.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.alipayUtils.AlipayUtils;
import com.common.alipayUtils2_0.PayResult;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DeviceIdUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.view.dialog.Bottom_payment_Input_pwd_Dialog;
import com.lanvovia.data.wallet.model.ThirdPayPyBean;
import com.lanvovia.data.wallet.model.ToPayBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyBean;
import com.lanvovia.viewmodel.Wallet.ChoosePayWayViewModel;
import com.lanvovia.viewmodel.Wallet.OrderCancelViewModel;
import com.lanvovia.viewmodel.Wallet.WalletPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.OrderCancelPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.RechargeErrorPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.ThirdPayPyPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.WalletPyPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.AccountBalanceViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AccountBalancePresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 确认付款
 */
public class ChooseWayToPayActivity extends BaseActivity implements RechargeErrorPresenter, AccountBalancePresenter, ThirdPayPyPresenter, WalletPyPresenter, OrderCancelPresenter, BiometricPromptManager.OnBiometricIdentifyCallback {
    private CheckBox check_1;
    private CheckBox check_2;
    private CheckBox check_3;
    private CheckBox check_4;
    private AlertView exitAlertView;
    private Button mBtRecharge;
    private Button mBtCancle;
    private ChoosePayWayViewModel mChoosePayWayViewModel;
    private ToPayBean toPayBean;
    /**
     * payType holds "YUE", "WXPAY" or "ALIPAY" as set by the check boxes. achid, orderid and
     * mCount are copied from the ToPayBean. Payment requests are sent only when achid and orderid
     * are both non-empty. mCount is the bill total that is compared with "0" and passed to Alipay.
     */
    private String type, payType, achid, orderid, mCount;
    private AccountBalanceViewModel mAccountBalanceViewModel;
    private int CODE = 1;
    private Bottom_payment_Input_pwd_Dialog paydialog;
    private RelativeLayout rela_get_name;
    private RelativeLayout rela_baochou;
    private RelativeLayout rela_xiaofei;
    private RelativeLayout rela_baoxian;
    private RelativeLayout rela_fuwufei;
    private LinearLayout lin_yue;
    private TextView tv_getname;
    private TextView tv_baochou;
    private TextView tv_xiaofei;
    private TextView tv_koukuan;
    private TextView tv_fuwu;
    private TextView tv_baoxian;
    private TextView tv_allMoney;
    private TextView tv_yu_e;
    /**
     * Keeps the last parameter set returned for a third-party payment; toMap fills it and reads it
     * straight back to build the WeChat or Alipay request.
     */
    private ThirdPayPyBean rechargeBeans;
    private TextView mTvTimer;
    private OrderCancelViewModel orderCancelViewModel;
    private LocalBroadcastManager manager;
    private IWXAPI iwxapi;
    private Subscription payResultSubscription;
    /**
     * Set to false once a WeChat or Alipay payment starts, so that leaving the page just finishes.
     * It is set back to true when the WeChat or Alipay result is a failure.
     */
    private boolean isNeedShowTips = true;//表示是否显示退出支付提示语
    private WalletPyViewModel viewModel;
    /**
     * Cache key for the fingerprint-pay switch, built per user in onCreate; getNMPD writes false
     * to it.
     */
    private String user_finger_pay_key;
    private BiometricPromptManager biometricPromptManager;
    /**
     * Counts fingerprint mismatches in onFailed. It is reset to 0 each time authentication starts,
     * and reaching 3 switches to the password dialog.
     */
    private int errornum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseway_topay, ToolBarType.Default);
        //指纹支付开关的缓存键,按用户区分
        user_finger_pay_key = "is_open_fingerprint_login" + ACache.get(this).getAsString("my_user_id");
        // initView looks up views with findViewById, so it must run after setContentView.
        initView();
    }

    private void initView() {
        //禁用侧滑返回
        setSwipeBackEnable(false);
        //设置标题
        mToolBarHelper.getToolbarTitle().setText("确认付款");
        mToolBarHelper.setIsShownDividerLine(false);
        viewModel = new WalletPyViewModel(this, this, this);
        // If the extra is absent, achid, orderid and mCount stay null, and the payment paths then
        // skip their requests because of their isEmpty checks.
        toPayBean = (ToPayBean) getIntent().getSerializableExtra("toPayBean");
        type = getIntent().getStringExtra("type");
        if (toPayBean != null) {
            achid = toPayBean.getMch_id();
            orderid = toPayBean.getOrderid();
            mCount = toPayBean.getAllmoney();
        }
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        tv_baochou = (TextView) findViewById(R.id.tv_baochou);
        tv_xiaofei = (TextView) findViewById(R.id.tv_xiaofei);
        tv_koukuan = (TextView) findViewById(R.id.tv_koukuan);
        tv_fuwu = (TextView) findViewById(R.id.tv_fuwu);
        tv_yu_e = (TextView) findViewById(R.id.tv_yu_e);
        tv_baoxian = (TextView) findViewById(R.id.tv_baoxian);
        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
        tv_getname = (TextView) findViewById(R.id.tv_getname);
        check_1 = (CheckBox) findViewById(R.id.check_1);
        check_2 = (CheckBox) findViewById(R.id.check_2);
        check_3 = (CheckBox) findViewById(R.id.check_3);
        check_4 = (CheckBox) findViewById(R.id.check_4);
        lin_yue = (LinearLayout) findViewById(R.id.lin_yue);
        rela_get_name = (RelativeLayout) findViewById(R.id.rela_get_name);
        rela_baochou = (RelativeLayout) findViewById(R.id.rela_baochou);
        rela_xiaofei = (RelativeLayout) findViewById(R.id.rela_xiaofei);
        rela_baoxian = (RelativeLayout) findViewById(R.id.rela_baoxian);
        rela_fuwufei = (RelativeLayout) findViewById(R.id.rela_fuwufei);
        mBtCancle = (Button) findViewById(R.id.bt_cancle);
        mBtRecharge = (Button) findViewById(R.id.bt_recharge);
        //隐藏小费和倒计时
        mTvTimer.setVisibility(View.GONE);
        tv_xiaofei.setVisibility(View.GONE);
        //重要信息是否显示
        if (!TextUtils.isEmpty(toPayBean.getPayeeUsername())) {
            tv_getname.setText(toPayBean.getPayeeUsername());
            rela_get_name.setVisibility(View.VISIBLE);
        } else {
            rela_get_name.setVisibility(View.GONE);
        }
        // Each amount row is filled only when its value is non-empty, and gets a "元" suffix. Empty
        // values leave the layout's default text in place.
        if (!TextUtils.isEmpty(toPayBean.getBaochou())) {
            tv_baochou.setText(toPayBean.getBaochou() + "元");
        }
        if (!TextUtils.isEmpty(toPayBean.getTips())) {
            tv_xiaofei.setText(toPayBean.getTips() + "元");
        }
        if (!TextUtils.isEmpty(toPayBean.getPunishment())) {
            tv_koukuan.setText(toPayBean.getPunishment() + "元");
        }
        if (!TextUtils.isEmpty(toPayBean.getPingtaifei())) {
            tv_fuwu.setText(toPayBean.getPingtaifei() + "元");
        }
        if (!TextUtils.isEmpty(toPayBean.getAllmoney())) {
            tv_allMoney.setText(toPayBean.getAllmoney() + "元");
        }
        if (!TextUtils.isEmpty(toPayBean.getBaoxian())) {
            tv_baoxian.setText(toPayBean.getBaoxian() + "元");
        }
        // The four check boxes behave like a radio group: checking one unchecks the other three.
        // Unchecking does nothing, so payType keeps the last value that was selected.
        check_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "YUE";
                    check_2.setChecked(false);
                    check_3.setChecked(false);
                    check_4.setChecked(false);
                }
            }
        });
        check_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "WXPAY";
                    check_1.setChecked(false);
                    check_3.setChecked(false);
                    check_4.setChecked(false);
                }
            }
        });
        check_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = "ALIPAY";
                    check_1.setChecked(false);
                    check_2.setChecked(false);
                    check_4.setChecked(false);
                }
            }
        });
        // check_4 clears the other boxes but does not assign payType, so payType keeps whatever
        // the previous box set.
        check_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_1.setChecked(false);
                    check_2.setChecked(false);
                    check_3.setChecked(false);
                }
            }
        });
        // A non-empty type extra selects third-party mode: WeChat is preselected and the balance
        // option and fee rows are hidden. Otherwise balance is preselected and all rows are shown.
        // Calling setChecked here fires the listeners above, so payType is set before any click.
        if (!TextUtils.isEmpty(type)) {
            check_2.setChecked(true);//默认选中微信
            lin_yue.setVisibility(View.GONE);
            rela_baochou.setVisibility(View.GONE);
            rela_xiaofei.setVisibility(View.GONE);
            rela_baoxian.setVisibility(View.GONE);
            rela_fuwufei.setVisibility(View.GONE);
        } else {
            check_1.setChecked(true);
            lin_yue.setVisibility(View.VISIBLE);
            rela_baochou.setVisibility(View.VISIBLE);
            rela_xiaofei.setVisibility(View.VISIBLE);
            rela_baoxian.setVisibility(View.VISIBLE);
            rela_fuwufei.setVisibility(View.VISIBLE);
        }
        // One manager serves both the isBiometricPromptEnable check and the authenticate calls
        // made from the pay button.
        biometricPromptManager = BiometricPromptManager.from(this);
        //注册支付
        WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        //注册微信支付结果监听
        initWeichatReceiver();
        mBtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the shown handlers, position -1 is the first (cancel-text) button, here
                // "再想想". Any other position confirms the cancellation.
                exitAlertView = new AlertView("提示", "是否取消订单?", "再想想", null, new String[]{"确认取消"}, ChooseWayToPayActivity.this, AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != AlertView.CANCEL_POSITION) {
                            if (orderCancelViewModel == null) {
                                orderCancelViewModel = new OrderCancelViewModel(mContext, ChooseWayToPayActivity.this, ChooseWayToPayActivity.this);
                            }
                            // The loading dialog is created lazily and shared by the cancel,
                            // third-party and balance flows. Each result callback dismisses it.
                            if (dialog == null) {
                                dialog = DialogUtils.showLoadingDialog(mContext);
                            }
                            dialog.show();
                            // The result comes back through OrderCancelSuccess.
                            orderCancelViewModel.OrderCancel(payType, achid, "");
                        }
                    }

                });
                exitAlertView.show();
            }
        });
        //点击支付按钮
        mBtRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //余额支付
                if (payType.equals("YUE")) {
                    //已开启指纹支付且设备支持时走指纹验证,否则输入密码
                    if (ACache.get(mContext).getAsBoolean(user_finger_pay_key) && biometricPromptManager.isBiometricPromptEnable()) {
                        // Resetting the counter gives each new prompt three attempts before
                        // onFailed falls back to the password dialog.
                        errornum = 0;
                        biometricPromptManager.authenticate(ChooseWayToPayActivity.this);
                    } else {
                        PayPwdDialog();
                    }
                } else if (payType.equals("ALIPAY") || payType.equals("WXPAY")) {
                    //订单金额为0时仅支持余额支付
                    if ("0".equals(mCount)) {
                        // The comparison is on the exact string, so only a total written as "0" is
                        // blocked here.
                        ToastUtils.showShort(mContext, "当前账单仅支持余额支付");
                        return;
                    }
                    //去支付,走后台交易接口
                    isNeedShowTips = false;
                    if (dialog == null) {
                        dialog = DialogUtils.showLoadingDialog(mContext);
                    }
                    dialog.show();
                    if (mChoosePayWayViewModel == null) {
                        mChoosePayWayViewModel = new ChoosePayWayViewModel(ChooseWayToPayActivity.this, ChooseWayToPayActivity.this);
                    }
                    if (!TextUtils.isEmpty(achid) && !TextUtils.isEmpty(orderid)) {
                        // The signed parameters come back through toMap(ThirdPayPyBean).
                        mChoosePayWayViewModel.Thirdpay(payType, achid, orderid);
                    }
                }
            }
        });
        // The toolbar back arrow goes through the same exit check as the hardware back key.
        mToolBarHelper.getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitTips();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultSubscription != null) {
            payResultSubscription.unsubscribe();
        }
        // The view models are created lazily, so each one is released only if it was ever built.
        if (mAccountBalanceViewModel != null) {
            mAccountBalanceViewModel.onDestroy();
        }
        if (mChoosePayWayViewModel != null) {
            mChoosePayWayViewModel.onDestroy();
        }
    }

    //三方支付
    @Override
    public void toMap(ThirdPayPyBean rechargeBean) {
        // For WXPAY, a PayReq is built from the fields signed by the server and sent to WeChat;
        // the outcome arrives later as an RxBus event handled in initWeichatReceiver. For ALIPAY,
        // AlipayUtils is given mHandler, which receives the result map.
        rechargeBeans = rechargeBean;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (payType.equals("WXPAY")) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = rechargeBeans.getMch_id();
            request.prepayId = rechargeBeans.getPrepay_id();
            request.nonceStr = rechargeBeans.getNonce_str();
            request.timeStamp = rechargeBeans.getTime();
            // WeChat app payments use the fixed package value "Sign=WXPay".
            request.packageValue = "Sign=WXPay";
            request.sign = rechargeBeans.getSign();
            request.extData = "app Data"; // optional
            iwxapi.sendReq(request);

        } else if (payType.equals("ALIPAY")) {
            String orderid = rechargeBeans.getOrderid();
            String returnurl = rechargeBeans.getReturnurl();
            AlipayUtils utils = new AlipayUtils(mContext, orderid, returnurl, mHandler);
            // The amount passed is mCount, the bill total taken from the ToPayBean.
            utils.aliPay("示例", "示例信息", mCount);
        }
    }

    @Override
    public void rechargeError(String errorMsg) {
        // Only logs the event; no dialog or flag is changed here.
        LogUtils.d("接收到支付失败或退出支付");
    }

    @Override
    public void getAccountBalanceData(boolean verdict) {
        // Handles the result of a balance payment made by either password or fingerprint. Success
        // moves to the success page. Failure clears the password dialog's input so the user can
        // try again.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        ToastUtils.showShort(mContext, verdict ? getString(R.string.pay_success) : getString(R.string.pay_fail));
        if (verdict) {
            toSucActivity();
        } else if (paydialog != null) {
            paydialog.clear();
        }
    }

    @Override
    public void getNMPD() {
        //指纹失效，关闭指纹支付
        ACache.get(this).put(user_finger_pay_key, false);
        //弹出提示框
        AlertView alertView = new AlertView("提示", "指纹失效，请尝试其他支付方式", "密码支付", null, new String[]{"去设置"}, mContext, AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != AlertView.CANCEL_POSITION) {
                    ActivityNavigator.navigator().navigateTo(WalletSettingActivity.class);
                } else {
                    PayPwdDialog();
                }
            }
        });
        alertView.show();
    }

    @Override
    public void getPayMsg(String pmt, String responseTxt, String responsePara) {
        LogUtils.e("================支付接口回调" + pmt + "====" + responseTxt + "====" + responsePara);
        // The presenter's message goes into the open password dialog as its state; if no dialog is
        // open, it is shown as a toast.
        if (paydialog != null && paydialog.isShowing()) {
            paydialog.setState(pmt);
        } else {
            ToastUtils.showShort(mContext, pmt);
        }
    }

    @Override
    public void toMap(WalletPyBean walletPyBean) {
        // Formats the balance as rounded down to at most one decimal place, with no grouping
        // separators. For example, "1234.56" shows as "余额(1234.5元)" and "12.0" as "余额(12元)". A
        // balance string that is not numeric makes parseDouble throw.
        double s = Double.parseDouble(walletPyBean.getBalance());
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);//设置保留小数的位数
        df.setGroupingSize(0);//设置每隔几位隔开
        df.setRoundingMode(RoundingMode.FLOOR);//向下取整
        String result = df.format(s);
        tv_yu_e.setText("余额(" + result + "元)");
    }

    private void initWeichatReceiver() {
        // Listens on RxBus for the WeChat result code, sent as a string, where "0" means success.
        // Results are observed on the main thread, so the toast and navigation run on the UI
        // thread.
        payResultSubscription = RxBus.get().register2("com.selnozo.weichatPay.errCode", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("0")) {
                    toSucActivity();
                } else {
                    ToastUtils.showShort(mContext, "支付失败");
                    isNeedShowTips = true;
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultCode = payResult.getResultStatus();
            if (TextUtils.equals(resultCode, "9000")) {
                toSucActivity();
            } else {
                ToastUtils.showShort(mContext, R.string.pay_fail);
                isNeedShowTips = true;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply carrying a "pwd" extra runs the same password payment as the dialog
        // does.
        if (resultCode == Activity.RESULT_OK) {
            String s = data.getStringExtra("pwd");
            getAccountBalance(s);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refreshed on every resume. An empty cached role parses as 0. Employee or
        // hirer roles request balance type "0", and every other role requests "1".
        String role_id = ACache.get(mContext).getAsString("user_role");
        int id_role = TextUtils.isEmpty(role_id) ? 0 : Integer.parseInt(role_id);
        String role = id_role == UserRole.employee.getRole() || id_role == UserRole.hirer.getRole() ? "0" : "1";
        viewModel.getWalletBalance(role);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; it goes through the unpaid-bill check.
        showExitTips();
    }

    /**
     * 是否显示返回按钮提示语
     */
    private void showExitTips() {
        // While payment is not in flight, leaving needs confirmation, and confirming cancels the
        // order. The page then closes only when OrderCancelSuccess reports true. The isFinishing
        // checks stop windows from being shown on a page that is already closing.
        if (isNeedShowTips) {
            exitAlertView = new AlertView("提示", "您有未支付的账单，返回将取消支付", "取消", null, new String[]{"确定"}, ChooseWayToPayActivity.this, AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != AlertView.CANCEL_POSITION) {
                        if (orderCancelViewModel == null) {
                            orderCancelViewModel = new OrderCancelViewModel(mContext, ChooseWayToPayActivity.this, ChooseWayToPayActivity.this);
                        }
                        if (dialog == null) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                        }
                        if (!isFinishing()) {
                            dialog.show();
                        }
                        orderCancelViewModel.OrderCancel(payType, achid, "");
                    }
                }
            });
            if (!isFinishing()) {
                exitAlertView.show();
            }
        } else {
            finish();
        }
    }

    @Override
    public void OrderCancelSuccess(boolean verdict) {
        // A false verdict dismisses the loading dialog and keeps the page open without a message.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (verdict) {
            ToastUtils.showShort(this, "取消成功");
            finish();
        }
    }


    //指纹回调


    @Override
    public void onSucceeded() {
        //无需手动输密码获取网关余额进行支付
        if (mAccountBalanceViewModel == null)
            mAccountBalanceViewModel = new AccountBalanceViewModel(mContext, this, this);
        // After a fingerprint match, the device id takes the place of the password in the balance
        // payment; the result arrives in getAccountBalanceData.
        if (!TextUtils.isEmpty(achid) && !TextUtils.isEmpty(orderid)) {
            mAccountBalanceViewModel.getAccountBalanceFingerPayData(orderid, achid, DeviceIdUtil.getDeviceId(mContext));
        }
    }

    @Override
    public void onFailed() {
        // Mismatches are counted only on API 26 and below, with three of them switching to the
        // password dialog. On newer versions this callback does nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            ToastUtils.showShort(this, "指纹识别失败，请重试！");
            errornum++;
            if (errornum >= 3) {
                biometricPromptManager.dismiss();
                PayPwdDialog();
            }
        }
    }

    @Override
    public void onError(int code, String reason) {
        // Any biometric error shows its reason, closes the prompt and falls back to the password
        // dialog.
        ToastUtils.showShort(this, reason);
        biometricPromptManager.dismiss();
        PayPwdDialog();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUsePassword() {

    }

    private void toSucActivity() {
        // All payment routes end here. Both dialogs are dismissed before finish() so no window
        // outlives the page, and the bill total is passed on as "price".
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (paydialog != null && paydialog.isShowing())
            paydialog.dismiss();
        //跳转到支付成功页面
        Intent intent = new Intent();
        intent.putExtra("price", toPayBean.getAllmoney());
        ActivityNavigator.navigator().navigateTo(PaySuccessfulActivity.class, intent);
        finish();
    }


    /**
     * 支付弹窗(密码支付)
     */
    private void PayPwdDialog() {
        // Each call builds a new dialog and replaces paydialog, so getPayMsg and
        // getAccountBalanceData act on the most recent one.
        paydialog = new Bottom_payment_Input_pwd_Dialog(mContext, R.style.customdialogstyle);
        paydialog.show();
        paydialog.setClicklistener(new Bottom_payment_Input_pwd_Dialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String pwd) {
                getAccountBalance(pwd);
            }

            @Override
            public void doCancel() {
                paydialog.dismiss();
            }

        });
    }

    /**
     * 密码支付
     *
     * @param pwd 支付密码
     */
    private void getAccountBalance(String pwd) {
        // Shows the loading dialog and creates the view model on first use before sending the
        // password. The result comes back through getAccountBalanceData or getPayMsg.
        if (dialog == null)
            dialog = DialogUtils.showLoadingDialog(mContext);
        dialog.show();
        if (mAccountBalanceViewModel == null)
            mAccountBalanceViewModel = new AccountBalanceViewModel(mContext, this, this);
        if (!TextUtils.isEmpty(achid) && !TextUtils.isEmpty(orderid)) {
            mAccountBalanceViewModel.getAccountBalanceData(orderid, achid, pwd);//余额支付
        }

    }
}

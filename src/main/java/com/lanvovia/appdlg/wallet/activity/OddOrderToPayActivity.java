/*
 * Shows the payment screen for one order that arrives as a serialized BatchPayBean, and carries
 * out the payment by balance, WeChat Pay or Alipay. A set of check boxes that act like radio
 * buttons picks the method into payType. A balance payment goes through the biometric prompt or a
 * password dialog into AccountBalanceViewModel. A third-party payment first asks
 * ChoosePayWayViewModel for signed order parameters, which come back through toMap(ThirdPayPyBean)
 * and start the WeChat or Alipay SDK. Results arrive through getAccountBalanceData, the Alipay
 * Handler or an RxBus subscription, and every success path ends in toSucActivity. A countdown
 * timer locks the pay and cancel buttons when the order's time runs out, and cancelling goes
 * through OrderCancelViewModel.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.lanvovia.appdlg.utils.FignerUtils.FingerPayCheckDialog;
import com.lanvovia.appdlg.utils.FignerUtils.FingerprintCore;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.view.dialog.Bottom_payment_Input_pwd_Dialog;
import com.lanvovia.appdlg.view.dialog.ShowMsgSureDialog;
import com.lanvovia.data.oddjob.model.BatchPayBean;
import com.lanvovia.data.wallet.model.ThirdPayPyBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyBean;
import com.lanvovia.viewmodel.Wallet.ChoosePayWayViewModel;
import com.lanvovia.viewmodel.Wallet.OrderCancelViewModel;
import com.lanvovia.viewmodel.Wallet.WalletPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.OrderCancelPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.RechargeErrorPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.ThirdPayPyPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.WalletPyPresenter;
import com.lanvovia.viewmodel.key.AppKey;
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
 * Implements the view-model presenter interfaces so each view model created with "this" calls its
 * results back into this activity. The biometric callback interface lets BiometricPromptManager
 * report fingerprint outcomes here.
 */
public class OddOrderToPayActivity extends BaseActivity implements RechargeErrorPresenter, AccountBalancePresenter, ThirdPayPyPresenter, WalletPyPresenter, OrderCancelPresenter, BiometricPromptManager.OnBiometricIdentifyCallback {

    /**
     * check_1 selects balance ("YUE"), check_2 WeChat ("WXPAY") and check_3 Alipay ("ALIPAY").
     * check_4 only clears the other three.
     */
    private CheckBox check_1, check_2, check_3, check_4;
    private RelativeLayout rela_baochou, rela_xiaofei, rela_baoxian, rela_fuwufei, rela_get_name;
    private TextView tv_baochou, tv_xiaofei, tv_koukuan, tv_fuwu, tv_yu_e, tv_baoxian,tv_allMoney,tv_getname;
    private Button mBtRecharge,mBtCancle;
    private FingerPayCheckDialog  fingerPayCheckDialog;
    /**
     * Counts failed fingerprint attempts within one authentication. It is reset to 0 on every pay
     * tap, and onFailed switches to the password dialog once it reaches 3.
     */
    private  int errornum ;

    private ChoosePayWayViewModel mChoosePayWayViewModel;
    private OrderCancelViewModel orderCancelViewModel;
    private ThirdPayPyBean rechargeBeans;//第三方
    private WalletPyViewModel viewModel;//余额和费率
    /**
     * Total fee as text, taken from the bean. It is compared with "0" to block third-party payment
     * and passed as the amount to Alipay.
     */
    private String mCount;


    private ImageView iv_fwf_pop;

    private int CODE = 1;
    private Bottom_payment_Input_pwd_Dialog paydialog;
    /**
     * Set only by the check-box listeners. It keeps the last selected value even after that box is
     * unchecked, and it is sent to both Thirdpay and OrderCancel.
     */
    private String payType;
    private BatchPayBean toPayBean;
    private AccountBalanceViewModel mAccountBalanceViewModel;
    private String achid;
    private String orderid;
    private FingerprintCore mFingerprintCore;
    private AlertView exitAlertView;
    /**
     * Cleared when a third-party payment starts and set again when that payment fails. It is read
     * only by showExitTips to decide whether leaving needs a confirmation.
     */
    private boolean isNeedShowTips = true;
    private TextView mTvTimer;
    private LinearLayout mLlButtom;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Remaining time in milliseconds. When a bean is present it is replaced by the bean's
     * countdown seconds times 1000, so 300 becomes 300000 ms, which is five minutes.
     */
    private long downTime = 100000;
    private LinearLayout lin_yue;
    private BiometricPromptManager biometricPromptManager;
    private ImageView mIvRight;
    private LocalBroadcastManager manager;
    private IWXAPI iwxapi;
    /**
     * Held so that onDestroy can unsubscribe from the WeChat result bus.
     */
    private Subscription payResultSubscription;
    /**
     * The fingerprint-payment switch is cached per user, so the key joins a fixed prefix with the
     * cached user id.
     */
    private String user_finger_pay_key;
    private String type;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oddorder_topay, ToolBarType.Default);
        user_finger_pay_key = "is_open_fingerprint_login"+ ACache.get(this).getAsString("my_user_id");
        initView();

    }

    private void initView() {
        setSwipeBackEnable(false);
        mToolBarHelper.getToolbarTitle().setText("付款");
        mToolBarHelper.setIsShownDividerLine(false);

        // The view model reports the balance back through toMap(WalletPyBean), which fills
        // tv_yu_e.
        viewModel = new WalletPyViewModel(this, this, this);
        // The rest of initView reads toPayBean without a null check, so the launching intent must
        // carry it under "toPayBean".
        toPayBean = (BatchPayBean) getIntent().getSerializableExtra("toPayBean");
        type=getIntent().getStringExtra("type");
        viewModel.getWalletBalance("1");//获取余额和费率
        if(toPayBean!=null){
            achid = toPayBean.getAchid();
            orderid = toPayBean.getOrderid();
            mCount = toPayBean.getTotalfee()+"";
            // Countdown is in seconds and CountDownTimer needs milliseconds.
            downTime=toPayBean.getCountdown()*1000;
        }

        mTvTimer=findViewById(R.id.tv_timer);
        tv_baochou = findViewById(R.id.tv_baochou);
        tv_xiaofei = findViewById(R.id.tv_xiaofei);
        tv_koukuan = findViewById(R.id.tv_koukuan);
        tv_fuwu = findViewById(R.id.tv_fuwu);
        tv_yu_e = findViewById(R.id.tv_yu_e);
        tv_baoxian=findViewById(R.id.tv_baoxian);
        tv_allMoney=findViewById(R.id.tv_allMoney);
        tv_getname=findViewById(R.id.tv_getname);
        mIvRight=findViewById(R.id.iv_right);
        iv_fwf_pop = findViewById(R.id.iv_fwf_pop);
        check_1 = findViewById(R.id.check_1);
        check_2 = findViewById(R.id.check_2);
        check_3 = findViewById(R.id.check_3);
        check_4 = findViewById(R.id.check_4);
        lin_yue = findViewById(R.id.lin_yue);
        rela_get_name=findViewById(R.id.rela_get_name);
        rela_baochou = findViewById(R.id.rela_baochou);
        rela_xiaofei = findViewById(R.id.rela_xiaofei);
        rela_baoxian=findViewById(R.id.rela_baoxian);
        rela_fuwufei = findViewById(R.id.rela_fuwufei);
        mLlButtom=findViewById(R.id.ll_buttom);
        mBtRecharge = findViewById(R.id.bt_recharge);
        mBtCancle=findViewById(R.id.bt_cancle);
        rela_xiaofei.setVisibility(View.GONE);

        // The payee row appears only when the bean names a payee.
        if(!TextUtils.isEmpty(toPayBean.getPayeename())){
            tv_getname.setText(toPayBean.getPayeename());
            rela_get_name.setVisibility(View.VISIBLE);
        }else {
            rela_get_name.setVisibility(View.GONE);
        }
        // A zero countdown means the order has already expired. The screen starts in the same
        // locked state that MyCountDownTimer.onFinish produces, and the timer below is not started
        // because it needs downTime above 0.
        if(downTime==0){
            mTvTimer.setText("账单已取消");
            mBtRecharge.setEnabled(false);
            mBtCancle.setEnabled(false);
            mLlButtom.setBackgroundColor(getResources().getColor(R.color.gray));
            mLlButtom.setAlpha(0.5f);
        }

        if(!TextUtils.isEmpty(toPayBean.getAmount())){
            tv_baochou.setText(toPayBean.getAmount()+"元");
        }
        if(!TextUtils.isEmpty(toPayBean.getPalt())){
            tv_fuwu.setText(toPayBean.getPalt()+"元");
        }
        if(!TextUtils.isEmpty(toPayBean.getAmount())){
            tv_allMoney.setText(mCount);
        }
        if(!TextUtils.isEmpty(toPayBean.getInsurancefee())){
            tv_baoxian.setText(toPayBean.getInsurancefee()+"元");
        }

        // A "single" payment cannot change its payee, so the row is disabled and its arrow hidden.
        // Otherwise a tap opens PayeeListActivity with achid.
        if(toPayBean.getPaymenttype().equals("single")){
            rela_get_name.setEnabled(false);
            mIvRight.setVisibility(View.GONE);
        }else {
            rela_get_name.setEnabled(true);
            mIvRight.setVisibility(View.VISIBLE);
        }

        rela_get_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("achid",achid);
                ActivityNavigator.navigator().navigateTo(PayeeListActivity.class,bundle);
            }
        });

        // The timer text is shown whenever a payment type exists, but ticking starts only for a
        // positive downTime. With 0 it keeps the text set above.
        if(TextUtils.isEmpty(toPayBean.getPaymenttype())){
            mTvTimer.setVisibility(View.GONE);
        }else {
            mTvTimer.setVisibility(View.VISIBLE);
            if(downTime>0){
                 myCountDownTimer = new MyCountDownTimer(downTime, 1000);
                myCountDownTimer.start();
            }
        }

        // Each listener acts only on a check (b true): it records its payType and clears the other
        // boxes. Clearing another box fires that box's listener with false, which does nothing, so
        // the clearing cannot loop.
        check_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    payType = "YUE";
                    check_2.setChecked(false);
                    check_3.setChecked(false);
                    check_4.setChecked(false);
                }
            }
        });
        check_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    payType = "WXPAY";
                    check_1.setChecked(false);
                    check_3.setChecked(false);
                    check_4.setChecked(false);
                }
            }
        });
        check_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    payType = "ALIPAY";
                    check_1.setChecked(false);
                    check_2.setChecked(false);
                    check_4.setChecked(false);
                }
            }
        });
        // Checking this box clears the others but leaves payType at its previous value.
        check_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    check_1.setChecked(false);
                    check_2.setChecked(false);
                    check_3.setChecked(false);
                }
            }
        });

        //带type的订单只能用微信支付
        if(!TextUtils.isEmpty(type)){
            // These calls must come after the listeners are registered, because checking the box
            // fires its listener and sets payType. This guarantees payType is non-null before the
            // pay button can be used: "WXPAY" here, or "YUE" in the else branch.
            check_2.setChecked(true);
            lin_yue.setVisibility(View.GONE);
            rela_baochou.setVisibility(View.GONE);
            rela_baoxian.setVisibility(View.GONE);
            rela_fuwufei.setVisibility(View.GONE);
        }else {
            check_1.setChecked(true);
            lin_yue.setVisibility(View.VISIBLE);
            rela_baochou.setVisibility(View.VISIBLE);
            rela_baoxian.setVisibility(View.VISIBLE);
            rela_fuwufei.setVisibility(View.VISIBLE);
        }

        // The fee info icon is useful only when a fee percentage applies. When both percentages
        // are "0" it is hidden, and otherwise a tap shows both values in ShowMsgSureDialog.
        if (toPayBean.getFee_detail().getPercentten().equals("0")&&toPayBean.getFee_detail().getPercentfour().equals("0")) {
            iv_fwf_pop.setVisibility(View.GONE);
        }
        iv_fwf_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShowMsgSureDialog(OddOrderToPayActivity.this
                        , toPayBean.getFee_detail().getPercentten()
                        , toPayBean.getFee_detail().getPercentfour()).show();
            }
        });
         biometricPromptManager = BiometricPromptManager.from(this);

        // Registers the app id with the WeChat SDK, then keeps a separate IWXAPI instance in
        // iwxapi for sendReq in toMap. The result subscription is set up at the same point so no
        // WeChat callback is missed.
        WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initWeichatReceiver();


        // A balance payment uses the fingerprint prompt only when this user turned it on in the
        // cache and the device supports the prompt, and otherwise asks for the password. A
        // third-party payment shows the loading dialog and requests signed parameters, but only
        // when both achid and orderid are non-empty.
        mBtRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(payType.equals("YUE")){
                    if(ACache.get(mContext).getAsBoolean(user_finger_pay_key) && biometricPromptManager.isBiometricPromptEnable()){
                        errornum=0;
                        biometricPromptManager.authenticate(OddOrderToPayActivity.this);
                    }else {
                        PayPwdDialog();
                    }

                }else if(payType.equals("ALIPAY")||payType.equals("WXPAY")){
                    // This is an exact string match, so only a total of exactly "0" is refused for
                    // WeChat and Alipay.
                    if("0".equals(mCount)){
                        ToastUtils.showShort(mContext,"当前账单仅支持余额支付");
                        return;
                    }
                    isNeedShowTips=false;
                    if (dialog == null) {
                        dialog = DialogUtils.showLoadingDialog(mContext);
                    }
                    dialog.show();
                    // Created once and reused on later taps. Its answer arrives in
                    // toMap(ThirdPayPyBean), which dismisses the loading dialog.
                    if (mChoosePayWayViewModel == null) mChoosePayWayViewModel = new ChoosePayWayViewModel(OddOrderToPayActivity.this, OddOrderToPayActivity.this);
                    if(!TextUtils.isEmpty(achid)&&!TextUtils.isEmpty(orderid)){
                        mChoosePayWayViewModel.Thirdpay(payType, achid, orderid);
                    }
                }
            }
        });

        // The toolbar back arrow closes the screen without cancelling the order.
        mToolBarHelper.getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OddOrderToPayActivity.this.finish();
            }
        });

        // The confirmation dialog's cancel position does nothing. Any other button shows the
        // loading dialog and sends OrderCancel with payType and achid, and the result comes back
        // through OrderCancelSuccess.
        mBtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 exitAlertView = new AlertView("提示", "是否取消订单?", "再想想", null, new String[]{"确认取消"},
                        OddOrderToPayActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {//点击不能取消
                        if (position != AlertView.CANCEL_POSITION) {
                            if (orderCancelViewModel == null) {
                                orderCancelViewModel = new OrderCancelViewModel(mContext, OddOrderToPayActivity.this, OddOrderToPayActivity.this);
                            }
                            if (dialog == null) {
                                dialog = DialogUtils.showLoadingDialog(mContext);
                            }
                            dialog.show();
                            orderCancelViewModel.OrderCancel(payType, achid, "");
                        }
                    }
                });
                exitAlertView.show();     //展示
            }
        });
    }

    /**
     * Unsubscribing stops WeChat results from reaching this destroyed activity, and cancelling the
     * timer keeps onFinish from touching its views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultSubscription != null) {
            payResultSubscription.unsubscribe();
        }
        if(mAccountBalanceViewModel!=null){
            mAccountBalanceViewModel.onDestroy();
        }
        if(mChoosePayWayViewModel!=null)mChoosePayWayViewModel.onDestroy();
        if(myCountDownTimer!=null)myCountDownTimer.cancel();
    }

    /**
     * Both branches depend on payType as it stood when the pay button was tapped. WeChat gets a
     * PayReq built from the server's signed fields, and its outcome comes back later through the
     * RxBus subscription, not here. Alipay runs through AlipayUtils with mCount as the amount and
     * posts its outcome to mHandler.
     */
    @Override
    public void toMap(ThirdPayPyBean rechargeBeans) {
        this.rechargeBeans = rechargeBeans;
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        if (payType.equals("WXPAY")) {
            PayReq request = new PayReq();
            //APP_ID 替换为你的应用从官方网站申请到的合法appId
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = rechargeBeans.getMch_id();  //商户Id
            request.prepayId = rechargeBeans.getPrepay_id();  //预支付交易会话
            request.nonceStr = rechargeBeans.getNonce_str();  //随机字符串
            request.timeStamp = rechargeBeans.getTime();   //时间戳
            // The WeChat SDK expects this fixed package value for app payments.
            request.packageValue = "Sign=WXPay";  //目前支持的包类型 仅支持即sign=WXPay
            request.sign = rechargeBeans.getSign();  //签名
            request.extData = "app Data"; // optional  扩展字段
            iwxapi.sendReq(request);
        } else if (payType.equals("ALIPAY")) {
            String outOrderNo = rechargeBeans.getOrderid(); //订单号
            String notifyUrl = rechargeBeans.getReturnurl();
            String body = "金橙"; //商品描述
            String subject = "金橙信息"; //商品名字
            AlipayUtils aliPayUtil = new AlipayUtils(mContext, outOrderNo, notifyUrl, mHandler);
            aliPayUtil.aliPay(body, subject,mCount);

        }
    }

    /**
     * Receives the Alipay outcome: msg.obj must be the result map that PayResult reads. Only the
     * status string "9000" counts as success, and any other status shows the failure toast and
     * turns the exit confirmation back on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
               toSucActivity();
            } else {
                ToastUtils.showShort(mContext, R.string.pay_fail);
                isNeedShowTips = true;
            }
        }
    };

    /**
     * Only logs the message. It changes no state and dismisses no dialog.
     */
    @Override
    public void rechargeError(String errorMsg) {
        LogUtils.d("接收到支付失败或退出支付");
    }

    /**
     * Outcome of a balance payment by password or fingerprint. On success it goes to the success
     * screen, and on failure it clears the password dialog's input so the user can try again.
     */
    @Override
    public void getAccountBalanceData(boolean success) {
        if (dialog != null &&dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShort(mContext, success ? getString(R.string.pay_success) : getString(R.string.pay_fail));
        if (success) {
            toSucActivity();
        } else {
            paydialog.clear();
        }
    }

    /**
     * When the view model calls for a password, this opens the same dialog used when biometrics
     * are not available.
     */
    @Override
    public void getNMPD() {
        PayPwdDialog();
    }

    /**
     * The server message is shown inside the password dialog when it is open and as a toast
     * otherwise. remainingTime and retryNum are only logged.
     */
    @Override
    public void getPayMsg(String mag, String remainingTime, String retryNum) {
        LogUtils.e("================支付接口回调" + mag + "====" + remainingTime + "===="+ retryNum);
        if (paydialog != null && paydialog.isShowing()) {
            paydialog.setState(mag);
        } else {
            ToastUtils.showShort(mContext, mag);
        }
    }

    @Override
    public void toMap(WalletPyBean walletPyBean) {

        // parseDouble throws NumberFormatException if the balance text is not a number.
        double money = Double.parseDouble(walletPyBean.getBalance());// 实际的钱
        // Rounds down to at most one decimal with no grouping separators: "12.37" shows as 12.3,
        // "12345.99" as 12345.9 and "5" as 5. FLOOR rounds toward negative infinity, so -1.25
        // would show as -1.3.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);//位数
        df.setGroupingSize(0);//分组
        df.setRoundingMode(RoundingMode.FLOOR);//精度
        String money1 = df.format(money);// 向下取整后的钱
        tv_yu_e.setText("余额(" + money1 + "元)");
    }

    /**
     * WeChat results arrive as an error code string on this RxBus key, delivered on the main
     * thread so that the views can be updated. "0" leads to the success screen, and any other code
     * shows a failure toast and turns the exit confirmation back on.
     */
    private void initWeichatReceiver() {
        //---------------接收微信支付回调
        payResultSubscription = RxBus.get().register2("com.selnozo.weichatPay.errCode", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (s.equals("0")) {//支付成功
                         toSucActivity();
                        } else {
                            ToastUtils.showShort(mContext, "支付失败");
                            isNeedShowTips = true;
                        }
                    }
                });
    }

    /**
     * Any RESULT_OK result, whatever its requestCode, is treated as a password in the "pwd" extra
     * and starts a balance payment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== RESULT_OK ) {
            //获取密码，然后实现业务逻辑
            getAccountBalance(data.getStringExtra("pwd"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Back closes the screen directly, without cancelling the order or asking first.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 返回时提示将取消未支付的账单
     */
    private void showExitTips() {
        // Asks for confirmation only while no third-party payment is running, and closes at once
        // otherwise. The isFinishing checks keep the dialogs from being shown on a window that is
        // already going away.
        if (isNeedShowTips) {
            exitAlertView = new AlertView("提示", "您有未支付的账单，返回将取消支付", "取消", null, new String[]{"确定"},
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != AlertView.CANCEL_POSITION) {//点击不能取消
                        if (orderCancelViewModel == null) {
                            orderCancelViewModel = new OrderCancelViewModel(mContext, OddOrderToPayActivity.this, OddOrderToPayActivity.this);
                        }
                        if (dialog == null) {
                            dialog = DialogUtils.showLoadingDialog(mContext);
                        }
                        if(!isFinishing()){
                            dialog.show();
                        }

                        orderCancelViewModel.OrderCancel(payType, achid, "");
                    }
                }
            });
            if(!isFinishing()){
                exitAlertView.show();     //展示
            }
        } else {
            finish();
        }
    }

    @Override
    public void OrderCancelSuccess(boolean success) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (success) {
            ToastUtils.showShort(this, "取消成功");
            finish();
        }
    }


    /**
     * Kept as an inner class so it can reach the activity's views. One instance exists only when
     * initView started it with a positive downTime.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Puts the screen in the same locked, greyed state that initView uses for an order
            // that has already expired.
            myCountDownTimer.cancel();
            mTvTimer.setText("账单已取消");
            mBtRecharge.setEnabled(false);
            mBtCancle.setEnabled(false);
            mLlButtom.setBackgroundColor(getResources().getColor(R.color.gray));
            mLlButtom.setAlpha(0.5f);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the partial second. For example, 125000 ms gives allTimer
            // 125, minute 2 and second 5, so the text reads "2分钟5秒后取消账单". 59999 ms gives 59
            // seconds, and under a minute only the seconds are shown.
            if(millisUntilFinished>0){
                int allTimer = (int) (millisUntilFinished/1000);
                int minute = allTimer / 60;
                int second = allTimer % 60;
                if(minute>0){
                    mTvTimer.setText(minute+"分钟"+second+"秒后取消账单");
                }else {
                    mTvTimer.setText(second+"秒后取消账单");
                }
            }
        }
    }

    /**
     * 指纹验证成功回调
     */
    @Override
    public void onSucceeded() {

        // After a fingerprint match, the balance payment is sent with the device id in place of a
        // password, and the outcome comes back through getAccountBalanceData.
        if (mAccountBalanceViewModel == null) mAccountBalanceViewModel = new AccountBalanceViewModel(mContext, this, this);
        if(!TextUtils.isEmpty(achid)&&!TextUtils.isEmpty(orderid)){
            mAccountBalanceViewModel.getAccountBalanceFingerPayData(orderid,achid, DeviceIdUtil.getDeviceId(mContext));
        }

    }

    @Override
    public void onFailed() {


        // Failures are counted only when SDK_INT is at most O, and on later versions this method
        // does nothing. On the third failure since the last pay tap, the prompt is dismissed and
        // the password dialog opens.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.O) {

            ToastUtils.showShort(this, "指纹识别失败，请重试！");
            errornum++;
        if (errornum >= 3) {
          /* 调用取消方法来使系统指纹识别UI消失 */
            biometricPromptManager.dismiss();
         //弹出密码框
            PayPwdDialog();
         }
        }

    }

    /**
     * 指纹验证错误
     *
     * @param errorCode
     * @param errString
     */
    @Override
    public void onError(int errorCode, String errString) {
        // Any biometric error shows the system message and switches straight to the password
        // dialog.
        ToastUtils.showShort(this, errString);
        /* 调用取消方法来使系统指纹识别UI消失 */
        biometricPromptManager.dismiss();
        //弹出密码框
        PayPwdDialog();
    }

    /**
     * Cancelling the prompt or choosing the password option leaves the screen unchanged, so the
     * user has to tap pay again.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onUsePassword() {
    }





    /**
     * The single success route for all three payment methods. It posts the job-list refresh event
     * first, closes both dialogs, passes the total fee as "price" and finishes, so going back from
     * the success screen does not return to the paid order.
     */
    private void toSucActivity() {
          RxBus.get().post(AppKey.ListRefresh.MYJOB_REFRESH, true);
        if (dialog != null &&dialog.isShowing()) {
            dialog.dismiss();
        }
        if(paydialog!=null&&paydialog.isShowing()){
            paydialog.dismiss();
        }
        Intent intent = new Intent();
        intent.putExtra("price",toPayBean.getTotalfee());
        ActivityNavigator.navigator().navigateTo(PaySuccessfulActivity.class, intent);
        finish();
    }

    private void PayPwdDialog(){
        // Each call makes a new dialog and replaces the reference, so later setState and clear
        // calls reach the newest one.
        paydialog = new Bottom_payment_Input_pwd_Dialog(mContext, R.style.customdialogstyle);
        paydialog.show();
        paydialog.setClicklistener(new Bottom_payment_Input_pwd_Dialog.ClickListenerInterface() {
            @Override
            public void doConfirm(String password) {//余额支付
                getAccountBalance(password);
            }

            @Override
            public void doCancel() {
                paydialog.dismiss();
            }
        });
    }

    /**
     * Shows the loading dialog, then sends the balance payment with the password. The view model
     * is created on first use and shared with the fingerprint path, and nothing is sent unless
     * both achid and orderid are non-empty.
     */
    private void getAccountBalance(String pwd){
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();

        if (mAccountBalanceViewModel == null) mAccountBalanceViewModel = new AccountBalanceViewModel(mContext, this, this);
        if(!TextUtils.isEmpty(achid)&&!TextUtils.isEmpty(orderid)){
            mAccountBalanceViewModel.getAccountBalanceData(orderid, achid,pwd);
        }
    }
}

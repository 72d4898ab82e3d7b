/*
 * Shows the details of one wallet ledger entry and lets the user pay for it while it is still
 * unpaid. onResume sends the "achid" from the launching intent to the detail view model; its
 * callback, getWalletDetailDetailBean, fills the views and caches the bean, ids and amount that
 * every later pay step reads. Tapping pay runs judgePayPwd, which can go through getHasPwd and
 * then either requests a continue-pay bean (handled in toPay) or opens a pay-method screen.
 * Results come back through the Alipay Handler, the RxBus channel or getAccountBalanceData, and
 * each success shows a dialog that returns to HomeActivity.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.alipayUtils.AlipayUtils;
import com.common.alipayUtils2_0.PayResult;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.oddjob.model.BatchPayBean;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.data.wallet.model.ThirdPayPyBean;
import com.lanvovia.data.wallet.model.ToPayBean;
import com.lanvovia.data.wallet.model.WalletDetailBean;
import com.lanvovia.data.wallet.model.WalletListDetailPyBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyBean;
import com.lanvovia.viewmodel.Wallet.ChoosePayWayViewModel;
import com.lanvovia.viewmodel.Wallet.OrderCancelViewModel;
import com.lanvovia.viewmodel.Wallet.PayPyViewModel;
import com.lanvovia.viewmodel.Wallet.WalletDetailDetailPyViewModel;
import com.lanvovia.viewmodel.Wallet.WalletPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.OrderCancelPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.PayPyViewPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.ThirdPayPyPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.WalletDetailDetailPyPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.WalletPyPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.oddjob.AccountBalanceViewModel;
import com.lanvovia.viewmodel.oddjob.WalletOrderDetailViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.AccountBalancePresenter;
import com.lanvovia.viewmodel.oddjob.presenter.WalletOrderDetailPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * NAME：钱包交易详情
 */
public class WalletBillDetailActivity extends BaseActivity implements View.OnClickListener, WalletDetailDetailPyPresenter, AccountBalancePresenter, WalletOrderDetailPresenter, ThirdPayPyPresenter, WalletPyPresenter, PayPyViewPresenter, OrderCancelPresenter {
    private ImageView iv_right;
    private TextView to_pay;
    private TextView tv_des;
    private TextView tv_orderid;
    private TextView tv_jiaoyi_stype;
    private TextView tv_money;
    private TextView tv_shoukan;
    private TextView tv_state;
    private TextView tv_chuangjian_time;
    private LocalBroadcastManager manager;
    private LinearLayout lin_shoufukan;
    private RelativeLayout rl_root;
    private TextView tv_shoukuanName;
    private LinearLayout mLinOrdername;
    private TextView mTvOrdername;

    /**
     * Order lines from the detail response. The non-recharge pay path reads only element 0 for the
     * reward, total, tips, platform fee and insurance.
     */
    private List<WalletDetailBean> walletListDetailbean;
    private PopupWindow worktype_pop;
    private WalletDetailDetailPyViewModel viewModel;
    private AccountBalanceViewModel mAccountBalanceViewModel;
    private AlertView alertView;
    private Subscription payResultSubscription;
    private ChoosePayWayViewModel mChoosePayWayViewModel;
    private String payType;
    /**
     * Amount string from the detail response, kept so toMap can pass it as the Alipay amount.
     */
    private String mCount;
    @SuppressLint({"NewApi", "HandlerLeak"})
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")

        public void handleMessage(Message msg) {

            @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 获取返回结果
             * 对于返回的支付结果，建议商户一定要到商户后台查询一下，也就是去验证一下签名，然后根据支付状态来判定是否充值成功。
             * 而不是完全依赖今天的状态来判断
             */
            String resultInfo = payResult.getResult();

            String resultStatus = payResult.getResultStatus();
            // Only the status string "9000" counts as success. Any other value, including null
            // (TextUtils.equals is null-safe), only shows a failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                // The dialog has one button, index 0, which clears the stack back to HomeActivity.
                alertView = new AlertView("", "支付成功", null, null, new String[]{"返回首页"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果内存中有此activity则移除他以上的activity
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//如果此activity已在栈顶则不重新创建
                            startActivity(intent);
                            // Finishing here keeps the paid detail page from staying on the back
                            // stack under home.
                            WalletBillDetailActivity.this.finish();
                        }
                    }
                });
                alertView.show();
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Last detail response, null until getWalletDetailDetailBean has run. judgePayPwd and
     * getHasPwd read its paymenttype, trxtype and amounts to choose the pay route.
     */
    WalletListDetailPyBean walletPyBean;
    private WalletPyViewModel walletPyViewModel;
    private IWXAPI iwxapi;
    private int CODE = 1;
    private PayPyViewModel payPyViewModel;
    private ToPayBean toPayBean;
    private OrderCancelViewModel orderCancelViewModel;
    private WalletOrderDetailViewModel walletOrderDetailViewModel;
    String yu_money;
    private ThirdPayPyBean rechargeBeans;
    /**
     * Set first from the intent extra "achid", then overwritten by the achid in each detail
     * response.
     */
    String achid;
    /**
     * Set only from the detail response. onActivityResult will not pay from the balance until it
     * is non-empty.
     */
    private String orderid;
    String paytype;
    String trxtypename;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bill_detail, ToolBarType.Default);
        // Must run before onResume, because initNet uses the viewModel created in intentView.
        intentView();

    }

    /**
     * Creates the view models with this activity as their presenter, so their results arrive in
     * the interface callbacks below, and it caches the views that those callbacks fill.
     */
    private void intentView() {
        mToolBarHelper.getToolbarTitle().setText("账单详情");
        payPyViewModel = new PayPyViewModel(mContext, this);
        orderCancelViewModel = new OrderCancelViewModel(mContext, this, this);
        achid = getIntent().getStringExtra("achid");
        walletPyViewModel = new WalletPyViewModel(this, this, this);
        mToolBarHelper.getToolbarBack().setImageResource(R.mipmap.back_black);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_state = (TextView) findViewById(R.id.tv_state);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_jiaoyi_stype = (TextView) findViewById(R.id.tv_jiaoyi_stype);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_chuangjian_time = (TextView) findViewById(R.id.tv_chuangjian_time);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        to_pay = (TextView) findViewById(R.id.to_pay);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        lin_shoufukan = (LinearLayout) findViewById(R.id.lin_shoufukan);
        tv_shoukan = (TextView) findViewById(R.id.tv_shoukan);
        tv_shoukuanName = (TextView) findViewById(R.id.tv_shoukuanName);
        mLinOrdername = (LinearLayout) findViewById(R.id.lin_ordername);
        mTvOrdername = (TextView) findViewById(R.id.tv_ordername);
        mLinOrdername = (LinearLayout) findViewById(R.id.lin_ordername);
        viewModel = new WalletDetailDetailPyViewModel(mContext, this, this);
        // The WeChat API object that toMap uses to send the signed pay request.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        to_pay.setOnClickListener(this);
        lin_shoufukan.setOnClickListener(this);
        mToolBarHelper.getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //付款账号
        if (id == R.id.lin_shoufukan) {
            Bundle bundle = new Bundle();
            bundle.putString("achid", achid);
            ActivityNavigator.navigator().navigateTo(PayeeListActivity.class, bundle);
        } else if (id == R.id.to_pay) {//去付款
            // Paying is gated on the pay-password state before any pay screen opens.
            this.judgePayPwd();
        }
    }

    /**
     * Skips the request when achid is empty, so the views keep their layout defaults.
     */
    private void initNet() {
        if (!TextUtils.isEmpty(achid)) {
            viewModel.getWalletDetaildetail(achid);
        }
    }

    @Override
    protected void onResume() {
        // Reloads the detail on every resume, so returning from a launched screen such as
        // PayeeListActivity shows fresh data.
        super.onResume();
        // 账户流水详情
        initNet();
        // This subscription is made again on every resume, replacing the one before, and is
        // removed in onDestroy.
        if (payResultSubscription != null) {
            payResultSubscription.unsubscribe();
        }
        // Listens on the string key for WeChat pay result codes and moves delivery to the main
        // thread, because the handler builds dialogs and toasts.
        payResultSubscription = RxBus.get()
                .register2("com.selnozo.weichatPay.errCode", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        // The string "0" is treated as success. Every other code shows a failure
                        // toast.
                        if (string.equals("0")) {
                            alertView = new AlertView("", "支付成功", null, null, new String[]{"返回首页"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        Intent intent = new Intent(mContext, HomeActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果内存中有此activity则移除他以上的activity
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//如果此activity已在栈顶则不重新创建
                                        startActivity(intent);
                                        WalletBillDetailActivity.this.finish();
                                    }
                                }
                            });
                            alertView.show();
                        } else {
                            ToastUtils.showShort(mContext, "支付失败");
                        }
                    }
                });
    }

    //账户流水详情回调
    @Override
    public void getWalletDetailDetailBean(WalletListDetailPyBean walletPyBean) {
        // A null response is ignored, and all fields keep their earlier values.
        if (walletPyBean == null) {
            return;
        }
        this.walletPyBean = walletPyBean;
        walletListDetailbean = walletPyBean.getOrderlist();
        // Replaces the intent's achid, so later pay and payee calls use the id returned by the
        // server.
        achid = walletPyBean.getAchid();
        orderid = walletPyBean.getOrderid();
        paytype = walletPyBean.getFunddirectiontype();
        //金额
        mCount = walletPyBean.getAmount();
        //账户流水详情
        if (!TextUtils.isEmpty(walletPyBean.getAmount())) {
            // + 或 -  标记
            if (!TextUtils.isEmpty(walletPyBean.getFunddirectiontype())) {
                if (walletPyBean.getFunddirectiontype().equals("ADD")) {
                    tv_money.setText("+" + walletPyBean.getAmount());
                } else {
                    tv_money.setText("-" + walletPyBean.getAmount());
                }
            } else tv_money.setText(walletPyBean.getAmount());

        }
        //交易类型
        if (!TextUtils.isEmpty(walletPyBean.getOrdersubject())) {
            tv_jiaoyi_stype.setText(walletPyBean.getOrdersubject());
        }
        //创建时间
        if (!TextUtils.isEmpty(walletPyBean.getCtime())) {
            tv_chuangjian_time.setText(walletPyBean.getCtime());

        }
        //订单号Orderid
        if (!TextUtils.isEmpty(walletPyBean.getOrderid())) {
            tv_orderid.setText(walletPyBean.getOrderid());
        }
        trxtypename = walletPyBean.getTrxtypename();
        // "SUB":支出 EXPENSE   "ADD":收入 RECHARGE

        if ("SUB".equals(walletPyBean.getFunddirectiontype())) {
            if ((!TextUtils.isEmpty(walletPyBean.getPayee_name()))) {
                tv_shoukan.setText("收款人");
                lin_shoufukan.setVisibility(View.VISIBLE);
                tv_shoukuanName.setText(walletPyBean.getPayee_name());

                // Only paymenttype "batch" shows the arrow and enables the row. In every other
                // case the row is disabled, so onClick never receives it.
                if (!TextUtils.isEmpty(walletPyBean.getPaymenttype()) && walletPyBean.getPaymenttype().equals("batch")) {//只有此时可以调起选择收款人界面
                    iv_right.setVisibility(View.VISIBLE);
                    lin_shoufukan.setEnabled(true);
                } else {
                    iv_right.setVisibility(View.GONE);
                    lin_shoufukan.setEnabled(false);
                }
            } else {

                lin_shoufukan.setVisibility(View.GONE);
            }
        } else {

            //付款人
            if (!TextUtils.isEmpty(walletPyBean.getPayer_name())) {

                tv_shoukan.setText("付款人");
                lin_shoufukan.setVisibility(View.VISIBLE);
                tv_shoukuanName.setText(walletPyBean.getPayer_name());
            } else {
                lin_shoufukan.setVisibility(View.GONE);
            }
        }
        //标题Title
        if (walletPyBean.getTitle() != null) {
            mTvOrdername.setText(walletPyBean.getTitle());
            mLinOrdername.setVisibility(View.VISIBLE);
        }
        String state = walletPyBean.getPaystatus();
        String trxtype = walletPyBean.getTrxtype();
        //判断支付状态
        if (state.equals("CREATED") && trxtype.equals("EXPENSE")) {
            to_pay.setVisibility(View.VISIBLE);
            tv_state.setText("订单已创建");
        } else if (state.equals("WAITING_PAYMENT")) {
            to_pay.setVisibility(View.VISIBLE);
            tv_state.setText("等待支付");
        } else {
            to_pay.setVisibility(View.GONE);
            tv_state.setText("交易完成");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void getAccountBalanceData(boolean bean) {
        if (bean) {
            alertView = new AlertView("", "支付成功", null, null, new String[]{"返回首页"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果内存中有此activity则移除他以上的activity
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//如果此activity已在栈顶则不重新创建
                        startActivity(intent);
                        WalletBillDetailActivity.this.finish();

                    }
                }
            });
            alertView.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is read for a "pwd" extra. The balance view model is created
        // lazily, and the payment is sent only once the detail response has supplied both achid
        // and orderid.
        if (resultCode == Activity.RESULT_OK) {
            String pwd = data.getStringExtra("pwd");
            if (null == mAccountBalanceViewModel) {
                mAccountBalanceViewModel = new AccountBalanceViewModel(mContext, this, this);
            }
            if (!TextUtils.isEmpty(achid) && !TextUtils.isEmpty(orderid)) {
                mAccountBalanceViewModel.getAccountBalanceData(orderid, achid, pwd);
            }
        }
    }


    @Override
    public void getNMPD() {

    }


    @Override
    public void getPayMsg(String orderId, String type, String money) {

    }

    @Override
    public void toMap(ThirdPayPyBean rechargeBeans) {
        this.rechargeBeans = rechargeBeans;
        // This screen has no pay-method choice of its own, so payType can still be null here;
        // "WXPAY" and "ALIPAY" are the only values handled, and null or any other value leaves
        // the callback doing nothing.
        if ("WXPAY".equals(payType)) {
            // Builds the WeChat request from the server-signed fields with the fixed package value
            // "Sign=WXPay". The RxBus listener set up in onResume handles the outcome.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = this.rechargeBeans.getMch_id();
            req.prepayId = this.rechargeBeans.getPrepay_id();
            req.nonceStr = this.rechargeBeans.getNonce_str();
            req.timeStamp = this.rechargeBeans.getTime();
            req.packageValue = "Sign=WXPay";
            req.sign = this.rechargeBeans.getSign();
            req.extData = "app Data"; // optional
            iwxapi.sendReq(req);
        }
        if ("ALIPAY".equals(payType)) {
            // The server's orderid and returnurl go to AlipayUtils together with mHandler, which
            // receives the result, and mCount as the amount.
            String mch_id = this.rechargeBeans.getOrderid();
            String serialnumber = this.rechargeBeans.getReturnurl();
            AlipayUtils alipayUtils = new AlipayUtils(mContext, mch_id, serialnumber, mHandler);
            alipayUtils.aliPay("示例商户", "示例商户信息", mCount);
        }
    }

    @Override
    public void toMap(WalletPyBean walletPyBean) {
        this.yu_money = walletPyBean.getBalance();
    }

    /**
     * The global flag is compared with "NO" before a server check is done. In that case the method
     * shows a loading dialog and asks the server, and getHasPwd repeats the branching below, so
     * change both together. "1" means a password exists, and any other value opens password setup.
     */
    private void judgePayPwd() {//判断是否设置了支付密码
        if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("NO")) {
            if (null == dialog) {
                dialog = DialogUtils.showLoadingDialog(mContext);
            }
            dialog.show();
            if (null == payPyViewModel) {
                payPyViewModel = new PayPyViewModel(mContext, this);
            }
            payPyViewModel.judgePwd();
        } else {
            LogUtils.e("已初始化支付密码：" + AppKey.OverallVariate.IS_SET_PAY_PWD);
            if (AppKey.OverallVariate.IS_SET_PAY_PWD.equals("1")) {
                // A non-empty paymenttype requests a continue-pay bean for achid, and toPay
                // handles the reply.
                if (!TextUtils.isEmpty(walletPyBean.getPaymenttype())) {
                    if(null == walletOrderDetailViewModel ) {
                        walletOrderDetailViewModel = new WalletOrderDetailViewModel(this, this, this);
                    }
                    walletOrderDetailViewModel.getContinuePay(achid);
                } else if ("RECHARGE".equals(walletPyBean.getTrxtype()) || "充值".equals(walletPyBean.getTrxtypename())) {
                    toPayBean = new ToPayBean();
                    toPayBean.setMch_id(walletPyBean.getAchid());
                    toPayBean.setOrderid(walletPyBean.getOrderid());
                    toPayBean.setBaochou(walletPyBean.getAmount());
                    toPayBean.setAllmoney(walletPyBean.getAmount());
                    Intent intent = new Intent();
                    intent.putExtra("toPayBean", toPayBean);
                    // The "chongzhi" type extra marks the hand-off to ChooseWayToPayActivity as a
                    // recharge rather than an order payment.
                    intent.putExtra("type", "chongzhi");
                    ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
                    // This screen closes once the pay screen is opened, so a return does not land
                    // on the stale unpaid detail.
                    finish();
                } else {
                    toPayBean = new ToPayBean();
                    toPayBean.setMch_id(walletPyBean.getAchid());
                    toPayBean.setOrderid(walletPyBean.getOrderid());
                    // Order payments take their fee breakdown from the first order line only.
                    toPayBean.setBaochou(walletListDetailbean.get(0).getReward());
                    toPayBean.setAllmoney(walletListDetailbean.get(0).getTotalfee());
                    toPayBean.setTips(walletListDetailbean.get(0).getTips());
                    toPayBean.setPingtaifei(walletListDetailbean.get(0).getPalt());
                    toPayBean.setBaoxian(walletListDetailbean.get(0).getInsurancefee());
                    Intent intent = new Intent(); 
                    intent.putExtra("toPayBean", toPayBean);
                    ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class,intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                // Opens the password setup screen with "isfrist" set to "1".
                intent.putExtra("isfrist", "1");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        }
    }

    @Override
    public void getHasPwd(SetPayPwdBean setPayPwdBeen) {//判断是否初始化密码
        String haspwd = setPayPwdBeen.getSet();
        LogUtils.e("判断是否设置过支付密码：" + haspwd);
        if (TextUtils.isEmpty(haspwd)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        // Stores the reply globally, so later taps skip the server check and branch at once in
        // judgePayPwd.
        AppKey.OverallVariate.IS_SET_PAY_PWD = haspwd;
        if (haspwd.equals("1")) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!TextUtils.isEmpty(walletPyBean.getPaymenttype())) {
                if(null == walletOrderDetailViewModel ) {
                    walletOrderDetailViewModel = new WalletOrderDetailViewModel(this, this, this);
                }
                walletOrderDetailViewModel.getContinuePay(achid);
            } else if ("RECHARGE".equals(walletPyBean.getTrxtype()) || "充值".equals(walletPyBean.getTrxtypename())) {
                toPayBean = new ToPayBean();
                toPayBean.setMch_id(walletPyBean.getAchid());
                toPayBean.setOrderid(walletPyBean.getOrderid());
                toPayBean.setBaochou(walletPyBean.getAmount());
                toPayBean.setAllmoney(walletPyBean.getAmount());
                Intent intent = new Intent();
                intent.putExtra("toPayBean", toPayBean);
                intent.putExtra("type", "chongzhi");
                ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
                finish();
            } else {
                toPayBean = new ToPayBean();
                toPayBean.setMch_id(walletPyBean.getAchid());
                toPayBean.setOrderid(walletPyBean.getOrderid());
                toPayBean.setBaochou(walletListDetailbean.get(0).getReward());
                toPayBean.setAllmoney(walletListDetailbean.get(0).getTotalfee());
                toPayBean.setTips(walletListDetailbean.get(0).getTips());
                toPayBean.setPingtaifei(walletListDetailbean.get(0).getPalt());
                toPayBean.setBaoxian(walletListDetailbean.get(0).getInsurancefee());
                Intent intent = new Intent();
                intent.putExtra("toPayBean", toPayBean);
                ActivityNavigator.navigator().navigateTo(ChooseWayToPayActivity.class, intent);
                finish();
            }
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("isfrist", "1");
            ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
        }
    }

    @Override
    public void OrderCancelSuccess(boolean flag) {//取消订单成功
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (flag) {
            ToastUtils.showLong(mContext, "取消订单成功");
            WalletBillDetailActivity.this.finish();
        }
    }

    @Override
    public void requestError(String error) {
        super.requestError(error);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payResultSubscription != null) {
            payResultSubscription.unsubscribe();
        }
    }

    @Override
    public void toPay(BatchPayBean batchPayBean) {
        Intent intent = new Intent();
        intent.putExtra("toPayBean", batchPayBean);
        ActivityNavigator.navigator().navigateTo(OddOrderToPayActivity.class,intent);
    }


}

/*
 * Shows the signed-in user's wallet and starts its money actions. On each resume it asks
 * WalletPyViewModel for balances, and the toMap callback stores the returned bean and fills the
 * amount fields. Which sections appear depends on the role number cached under user_role. The
 * withdrawal button walks a chain of checks (verify_state, the bean's iscard value, the bank-card
 * flag) and shows an AlertView for the first unmet one before opening WithdrawActivity. The
 * biometric callbacks lead to a pay-password check, whose result becomes a signed, DES3-encoded
 * request to FingerprintPayViewModel; its reply sets two per-user cache flags.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.AndroidDes3Util;
import com.common.utils.DeviceIdUtil;
import com.common.utils.DialogUtils;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.user.activity.FaceIdActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.wallet.model.invoice.WalletPyBean;
import com.lanvovia.viewmodel.Wallet.WalletPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.WalletPyPresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.FingerprintPayViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.FingerprintPayPresenter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as presenter for the wallet balance and fingerprint-pay view models and as the biometric
 * prompt callback, so replies and prompt events all arrive as method calls on this activity.
 */
public class WalletActivity extends BaseActivity implements WalletPyPresenter, BiometricPromptManager.OnBiometricIdentifyCallback, FingerprintPayPresenter {

    /**
     * Request code used when opening WritePwdCheckActivity in onSucceeded; onActivityResult
     * handles RESULT_OK results only when they carry this code.
     */
    private int CODE = 1;
    private boolean isshow = false;
    private WalletPyViewModel viewModel;
    private String confirm;
    /**
     * Text form of bean.getIscard(), set in toMap. For employee and hirer roles, withdrawal
     * continues on "1"; "0" or an empty value shows IDcardDialog, and any other value does
     * nothing.
     */
    private String iscard;
    private TextView tvAmount;
    private TextView tvCount;
    private TextView tvRecharge;
    private TextView tvWithdrawal;
    private TextView tvVoucher;
    private TextView tvInvoiceManage;
    private TextView tvSetting;
    /**
     * Bank-binding flag where "y" means bound. It starts from the "isbindbank" cache entry in
     * initView and is replaced by the server value on every toMap call.
     */
    private String isbindcard;
    /**
     * Shared by IDcardDialog, Dialog and dialog, so onDestroy only dismisses whichever of the
     * three was built last.
     */
    private AlertView alert_sfz;
    private AlertView alertView;
    /**
     * Latest balance reply, passed serialized to WithdrawActivity; it stays null until the first
     * toMap call.
     */
    private WalletPyBean bean;
    private ImageView mIvExplain;
    private LinearLayout lin_invoice_manage;
    private LinearLayout lin_cantixian;
    private LinearLayout lin_nottixian;
    private LinearLayout lin_baozheng;
    private TextView tv_canTixian;
    private TextView tv_nottixian;
    private TextView tv_baozheng;
    private TextView tv_baoxian_record;
    private RelativeLayout rela_withdrawal;
    private BiometricPromptManager biometricPromptManager;
    /**
     * Read once in initData, so later cache writes by the fingerprint callbacks do not change this
     * copy.
     */
    private boolean isSetFingerPay;
    private String user_finger_pay_key;
    private String finger_pay_set;
    private boolean fingerPaySet;
    /**
     * Named cache "dlg_data" that holds the noTixian flag, written when the user opens withdrawal
     * or taps the tip image.
     */
    private ACache firstEnterCache;
    private ImageView image_tixian;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before addListener, because the listeners are set on the views it
        // looks up; initData runs last and only reads the cache.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_wallet, ToolBarType.Default);
        firstEnterCache = ACache.get(this, "dlg_data");
        mToolBarHelper.setToolbarTitle("我的钱包");
        mToolBarHelper.setToolbarTextRight("明细");
        viewModel = new WalletPyViewModel(this, this, this);
        initView();
        addListener();
        initData();
    }

    private AlertView alertView1;

    private void initData() {
        biometricPromptManager = BiometricPromptManager.from(this);
        // The key joins fixed text with the cached my_user_id, so each user on the device has a
        // separate flag; user id 42 gives "is_open_fingerprint_login42".
        user_finger_pay_key = "is_open_fingerprint_login" + ACache.get(this).getAsString("my_user_id");
        isSetFingerPay = ACache.get(this).getAsBoolean(user_finger_pay_key);
        finger_pay_set = "finger_pay_setting" + ACache.get(this).getAsString("my_user_id");
        fingerPaySet = ACache.get(this).getAsBoolean(finger_pay_set);
    }

    private void initView() {
        // Starting value only; toMap overwrites it with the server's answer after each balance
        // load.
        isbindcard = ACache.get(mContext).getAsString("isbindbank");
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);
        tvWithdrawal = (TextView) findViewById(R.id.tv_withdrawal);
        tvVoucher = (TextView) findViewById(R.id.tv_voucher);
        tvInvoiceManage = (TextView) findViewById(R.id.tv_invoice_manage);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        mIvExplain = (ImageView) findViewById(R.id.iv_explain);
        lin_invoice_manage = (LinearLayout) findViewById(R.id.lin_invoice_manage);
        lin_cantixian = (LinearLayout) findViewById(R.id.lin_cantixian);
        lin_nottixian = (LinearLayout) findViewById(R.id.lin_nottixian);
        lin_baozheng = (LinearLayout) findViewById(R.id.lin_baozheng);
        tv_canTixian = (TextView) findViewById(R.id.tv_canTixian);
        tv_nottixian = (TextView) findViewById(R.id.tv_nottixian);
        tv_baozheng = (TextView) findViewById(R.id.tv_baozheng);
        tv_baoxian_record = (TextView) findViewById(R.id.tv_baoxian_record);
        rela_withdrawal = (RelativeLayout) findViewById(R.id.rela_withdrawal);
        image_tixian = (ImageView) findViewById(R.id.image_tixian);


        String role_input = ACache.get(mContext).getAsString("user_role");
        // A missing or empty user_role counts as role 0; otherwise the cached text must be numeric
        // for parseInt.
        int role = TextUtils.isEmpty(role_input) ? 0 : Integer.parseInt(role_input);

        // The deposit section is hidden for employee and enterprise roles; onResume repeats this
        // rule, so a role changed elsewhere shows on return.
        if (role == UserRole.employee.getRole() || role == UserRole.enterprise.getRole()) {
            lin_baozheng.setVisibility(View.GONE);
        } else {
            lin_baozheng.setVisibility(View.VISIBLE);
        }

        // Invoice management is hidden for employee and hirer roles and shown for every other
        // role, including 0; this is set only at creation.
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            lin_invoice_manage.setVisibility(View.GONE);
        } else {
            lin_invoice_manage.setVisibility(View.VISIBLE);
        }
        // Withdrawal is shown for employee and agent and hidden for enterprise; any other role
        // (hirer, or 0) keeps the visibility from the layout.
        if (role == UserRole.employee.getRole() || role == UserRole.agent.getRole()) {
            rela_withdrawal.setVisibility(View.VISIBLE);
        } else if (role == UserRole.enterprise.getRole()) {
            rela_withdrawal.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Role is read again on every resume rather than reused from initView.
        String role_input = ACache.get(mContext).getAsString("user_role");
        int role = TextUtils.isEmpty(role_input) ? 0 : Integer.parseInt(role_input);

        if (role == UserRole.employee.getRole() || role == UserRole.enterprise.getRole()) {
            lin_baozheng.setVisibility(View.GONE);
        } else {
            lin_baozheng.setVisibility(View.VISIBLE);
        }

        // The balance request gets "0" for employee and hirer and "1" for every other role; the
        // initial "0" is overwritten in both branches.
        String flag = "0";
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            flag = "0";
        } else {
            flag = "1";
        }

        // Kept in the inherited dialog field; toMap dismisses it when the balance reply arrives,
        // and onDestroy dismisses it if it is still showing.
        dialog = DialogUtils.showLoadingDialog(mContext);
        viewModel.getWalletBalance(flag);
    }

    /**
     * Confirming opens IdentificationActivity directly; cancelling only shows a toast and starts
     * nothing.
     */
    public void IDcardDialog() {
        alert_sfz = new AlertView("提示", "您提交的身份认证信息不完整，请先补充身份证照片", "取消", null,
                new String[]{"现在验证"}, this, AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != AlertView.CANCEL_POSITION) {
                    Intent intent = new Intent(WalletActivity.this,IdentificationActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(mContext, "再次设置请到【我】里补充认证信息");
                }
            }
        });
        alert_sfz.show();
    }

    /**
     * Shown when verify_state is "0" or "3". The role is re-read from the cache at click time to
     * pick license or ID-card verification.
     */
    public void Dialog() {
        alert_sfz = new AlertView("提示", "您需先通过身份认证", "取消", null,
                new String[]{"去验证"}, this, AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != AlertView.CANCEL_POSITION) {
                    String role_input = mACache.getAsString("user_role");
                    int role = TextUtils.isEmpty(role_input) ? 0 : Integer.parseInt(role_input);
                    // agents and enterprises verify with a business licence, others with an ID card
                    if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                        Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                        ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent);
                    } else {
                        ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                    }

                } else {
                    ToastUtils.showShort(mContext, "再次设置请到【我】里补充认证信息");
                }
            }
        });
        alert_sfz.show();
    }

    /**
     * Request code 111 routes the face-check result to onActivityResult. The current isbindcard is
     * passed along with the "Wallet" origin marker.
     */
    public void dialog() {
        alert_sfz = new AlertView("提示", "为保证您的账户资金安全,提现需先通过真人认证", "取消", null,
                new String[]{"现在验证"}, this, AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != AlertView.CANCEL_POSITION) {
                    Intent intent = new Intent(WalletActivity.this, FaceIdActivity.class);
                    intent.putExtra("isform", "Wallet");//WalletActivity
                    intent.putExtra("iscard", isbindcard);
                    startActivityForResult(intent, 111);
                } else {
                    ToastUtils.showShort(mContext, "再次设置请到【设置】里补充认证信息");
                }
            }
        });
        alert_sfz.show();
    }

    /**
     * Uses the separate alertView field, so it and any alert_sfz dialog can both be dismissed in
     * onDestroy.
     */
    public void BankDialog() {
        alertView = new AlertView(null, "为保证您的账户资金安全,需绑定本人银行卡", "取消", null,
                new String[]{"现在绑定"}, this, AlertView.Style.Alert, new com.lanvovia.appdlg.user.view.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != AlertView.CANCEL_POSITION) {
                    ActivityNavigator.navigator().navigateTo(BindBankCardActivity.class);
                } else {
                    ToastUtils.showShort(mContext, "再次设置请到【设置】里补充绑定信息");
                }
            }
        });
        alertView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the face check (request 111) with a cancel result shows BankDialog after 1000
        // ms, unless isbindcard is exactly "y".
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 111) {
                // The no-argument Handler binds to the current thread's Looper; onActivityResult
                // runs on the main thread, so the delayed dialog is built on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!TextUtils.isEmpty(isbindcard)) {
                            if (!isbindcard.equals("y")) {
                                BankDialog();
                            }
                        } else {
                            BankDialog();
                        }
                    }
                }, 1000);
            }
        } else {
            if (resultCode == RESULT_OK) {
                //验证支付密码
                if (requestCode == CODE) {
                    // Password returned by WritePwdCheckActivity; on RESULT_OK the data intent is
                    // expected to be present.
                    String pwd = data.getStringExtra("pwd");
                    // Created on first use and then reused for later password results.
                    if (fingerprintPayViewModel == null) {
                        fingerprintPayViewModel = new FingerprintPayViewModel(mContext, this, this);
                    }
                    String access_token = mACache.getAsString("access_token");
                    // The request user id comes from "finger_user_id", while the cache keys use
                    // "my_user_id".
                    String user_id = mACache.getAsString("finger_user_id");
                    // Unix time in whole seconds as text, for example 1000 ms past a second
                    // boundary still gives the same value.
                    String ts = System.currentTimeMillis() / 1000 + "";
                    String deviceNumber = DeviceIdUtil.getDeviceId(mContext);
                    // paypwd is the MD5 of the entered password, never the plain text; clienttype
                    // is fixed at "1".
                    StringBuilder stringBuilder = new StringBuilder(getparameters(MD5Utils.MD5Encode(pwd), access_token, "1", user_id, ts, deviceNumber));
                    // The signature is the MD5 of the parameter string before "&sign=" is added,
                    // so it covers exactly the six fields in getparameters order.
                    String sign = MD5Utils.MD5Encode(stringBuilder.toString());
                    stringBuilder.append("&sign=" + sign);
                    //des3加密
                    String Key = "YOUR_DES3_KEY_PREFIX" + (new SimpleDateFormat("dd")).format(new Date(System.currentTimeMillis()));
                    // The DES3 output is wrapped with one getRandomChar(1) character at each end.
                    String newANDROID3DEscode = AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.encode(stringBuilder.toString(), Key) + AndroidDes3Util.getRandomChar(1);
                    // The request is sent only for a non-empty password; otherwise it shows a
                    // failure toast and still sets finger_pay_set to true, like onCancel and both
                    // reply branches.
                    if (!TextUtils.isEmpty(pwd)) {
                        fingerprintPayViewModel.getFingerprintPay(newANDROID3DEscode);
                    } else {
                        ToastUtils.showShort(this, "指纹支付开启失败");
                        ACache.get(this).put(finger_pay_set, true);
                    }

                }

            }
        }
    }

    private void addListener() {
        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verify_state "0" or "3" asks for identity verification and "1" means it is
                // pending; any other value, null included, opens RechargeActivity.
                if ("0".equals(mACache.getAsString("verify_state")) || "3".equals(mACache.getAsString("verify_state"))) {
                    Dialog();
                } else if ("1".equals(mACache.getAsString("verify_state"))) {
                    ToastUtils.showShort(mContext, "身份证认证中，再等等吧");
                } else {
                    ActivityNavigator.navigator().navigateTo(RechargeActivity.class);
                }
            }
        });
        rela_withdrawal
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Employee and hirer roles pass identity and ID-card checks before the
                        // bank check; every other role goes straight to the bank check.
                        String role_input = mACache.getAsString("user_role");
                        int role = TextUtils.isEmpty(role_input) ? 0 : Integer.parseInt(role_input);
                        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
                            if ("0".equals(mACache.getAsString("verify_state")) || "3".equals(mACache.getAsString("verify_state"))) {
                                Dialog();
                            } else if ("1".equals(mACache.getAsString("verify_state"))) {
                                ToastUtils.showShort(mContext, "身份证认证中，再等等吧");
                            } else if (!TextUtils.isEmpty(iscard)) {
                                if (iscard.equals("1")) {
                                    if (!TextUtils.isEmpty(isbindcard)) {
                                        if (isbindcard.equals("y")) {
                                            // Opens withdrawal with the last fetched bean, then
                                            // records noTixian in dlg_data and hides the tip
                                            // image.
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("bean", bean);
                                            ActivityNavigator.navigator().navigateTo(WithdrawActivity.class, bundle);
                                            firstEnterCache.put("noTixian",true);
                                            image_tixian.setVisibility(View.GONE);
                                        } else {
                                            BankDialog();
                                        }
                                    } else {
                                        BankDialog();
                                    }
                                } else if (iscard.equals("0")) {
                                    IDcardDialog();
                                }
                            } else {
                                IDcardDialog();
                            }
                        } else {
                            // Same bank-card gate as above, without the identity checks.
                            if (!TextUtils.isEmpty(isbindcard)) {
                                if (isbindcard.equals("y")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("bean", bean);
                                    ActivityNavigator.navigator().navigateTo(WithdrawActivity.class, bundle);
                                    firstEnterCache.put("noTixian",true);
                                    image_tixian.setVisibility(View.GONE);
                                } else {
                                    BankDialog();
                                }
                            } else {
                                BankDialog();
                            }
                        }
                    }
                });
        image_tixian
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tip image dismisses it the same way opening withdrawal does.
                        firstEnterCache.put("noTixian",true);
                        image_tixian.setVisibility(View.GONE);
                    }
                });

        tvVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.navigator().navigateTo(ExchangeActivity.class);

            }
        });
        tvInvoiceManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.navigator().navigateTo(InvoiceManagerActivity.class);

            }
        });

        tv_baoxian_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String role_input = ACache.get(mContext).getAsString("user_role");
                int role = TextUtils.isEmpty(role_input) ? 0 : Integer.parseInt(role_input);
                // Employee and hirer roles open EmployeeInsranceActivity; every other role opens
                // InsuranceRecordActivity.
                if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
                    ActivityNavigator.navigator().navigateTo(EmployeeInsranceActivity.class);
                } else {
                    ActivityNavigator.navigator().navigateTo(InsuranceRecordActivity.class);
                }
            }
        });

        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.navigator().navigateTo(WalletSettingActivity.class);
            }
        });

        mToolBarHelper.getToolbarTextRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.navigator().navigateTo(WalletDetailActivity.class);
            }
        });
        /**
         * 点击问号
         */
        mIvExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("点击了问号");
                Bundle bundle = new Bundle();
                // Passes the title, base H5 URL and numeric type of H5WebType.wallet; the type is
                // turned into text with + "".
                bundle.putString("TITLE_NAME", H5WebType.wallet.getName());
                bundle.putString("H5_URL", CommonUrl.H5_WEB_URL);
                bundle.putString("H5_TYPE", H5WebType.wallet.getType() + "");
                ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
            }
        });

    }

    @Override
    public void toMap(WalletPyBean bean) {

        this.bean = bean;
        isbindcard = bean.getIsBindBank();
        confirm = bean.getConfirm();
        iscard = String.valueOf(bean.getIscard());
        mACache.put("idcardwanzheng", iscard);
        // Closes the loading dialog opened in onResume before any parsing of the reply.
        dialog.dismiss();
        // The amount shows at most one decimal, rounded down, with no grouping separators;
        // "12345.67" shows as "12345.6元" and "3.99" as "3.9元".
        double balance = Double.parseDouble(bean.getBalance());
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        String balanceStr = df.format(balance);
        tvAmount.setText(balanceStr + "元");
        if (!TextUtils.isEmpty(bean.getBalance())) {
            // The count is the balance times ten, truncated toward zero: "12.34" gives 123.4,
            // which shows as 123.
            int balance1 = (int) (Double.parseDouble(bean.getBalance()) * 10);
            tvCount.setText(String.valueOf(balance1));
        }
        // The same times-ten rule applies to withdrawable, non-withdrawable and deposit amounts;
        // an empty field leaves that label's previous text.
        if (!TextUtils.isEmpty(bean.getSettamount())) {
            int balance2 = (int) (Double.parseDouble(bean.getSettamount()) * 10);
            tv_canTixian.setText(String.valueOf(balance2));
        }
        if (!TextUtils.isEmpty(bean.getUnbalance())) {
            int balance3 = (int) (Double.parseDouble(bean.getUnbalance()) * 10);
            tv_nottixian.setText(String.valueOf(balance3));
        }
        if (!TextUtils.isEmpty(bean.getSecuritymoney())) {
            int balance4 = (int) (Double.parseDouble(bean.getSecuritymoney()) * 10);
            tv_baozheng.setText(String.valueOf(balance4));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so they do not outlive the activity window.
        if (alert_sfz != null && alert_sfz.isShowing()) {
            alert_sfz.dismiss();
        }
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onUsePassword() {

    }

    @Override
    public void onSucceeded() {
        //跳转到验证密码界面
        ActivityNavigator.navigator().navigateTo(WritePwdCheckActivity.class, CODE);

    }

    @Override
    public void onFailed() {
        // The retry toast appears only on API 26 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            ToastUtils.showShort(this, "指纹识别失败，请重试！");
        }
    }

    @Override
    public void onError(int code, String reason) {

        // Shows the prompt's error text, then closes the biometric prompt.
        ToastUtils.showShort(this, reason);
        biometricPromptManager.dismiss();
    }

    @Override
    public void onCancel() {
        // Cancelling marks the setting as handled without changing the enabled flag.
        ACache.get(this).put(finger_pay_set, true);
    }


    /**
     * Builds the query in a fixed alphabetical key order, for example
     * access_token=T&clienttype=1&devicenumber=D&paypwd=H&ts=S&userid=U; the signature depends on
     * this exact order.
     */
    private String getparameters(String paypwd, String access_token, String clienttype, String userid, String ts, String devicenumber) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("access_token=").
                append(access_token).
                append("&clienttype=").
                append(clienttype).
                append("&devicenumber=").
                append(devicenumber).
                append("&paypwd=").
                append(paypwd).
                append("&ts=").
                append(ts).
                append("&userid=").
                append(userid);

        return stringBuilder.toString();

    }

    private FingerprintPayViewModel fingerprintPayViewModel;

    @Override
    public void FingerprintPayData(String result) {
        // Only the exact text "SUCCESS" counts as success. Either way finger_pay_set becomes true;
        // user_finger_pay_key is set to true on success and false otherwise.
        if (result.equals("SUCCESS")) {
            ACache.get(this).put(finger_pay_set, true);
            ToastUtils.showShort(this, "指纹支付开启成功");
            ACache.get(this).put(user_finger_pay_key, true);
        } else {
            ACache.get(this).put(finger_pay_set, true);
            ToastUtils.showShort(this, "指纹支付开启失败");
            ACache.get(this).put(user_finger_pay_key, false);
        }

    }

}

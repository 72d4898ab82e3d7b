/*
 * Withdraws an orange balance to a bound WeChat, Alipay or bank card account, at ten oranges per
 * yuan. On start it loads the bound accounts and restores the last chosen channel, and a text
 * watcher checks each amount against the balance. The withdraw button leads to fingerprint
 * authentication or a payment password popup, and either one sends a recharge request through
 * RechargePricePyViewModel. Server replies come back through the presenter callbacks, which may
 * switch the popup to a verification code step before the password is asked for again. The bind
 * list in bindLists is shared by the channel picker, the withdraw checks and the toMap callback,
 * and it is reloaded after any new binding.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.string.StringUtil;
import com.common.sys.ActivityNavigator;
import com.common.utils.AndroidDes3Util;
import com.common.utils.DeviceIdUtil;
import com.common.utils.DialogUtils;
import com.common.view.CodeDialog;
import com.common.view.gridpasswordview.GridPasswordView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.appdlg.wallet.adapter.RechargeAdapter;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.wallet.model.BindBean;
import com.lanvovia.data.wallet.model.BindPyBean;
import com.lanvovia.data.wallet.model.TypeBean;
import com.lanvovia.data.wallet.model.invoice.RechargePriceBean;
import com.lanvovia.data.wallet.model.invoice.WalletPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.Wallet.UnBundCashViewModel;
import com.lanvovia.viewmodel.Wallet.WithdrawalViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.CashPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.WithDrawalPresenter;
import com.lanvovia.viewmodel.common.RechargePricePyViewModel;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.RechargePricePresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.example.umengshare.UmengShareUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is the callback target for every view model it creates, so bind list results,
 * send-code results, recharge outcomes and biometric events all come back to the methods below.
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener, BasePresenter, CashPresenter, SuccessObjectPresenter, WithDrawalPresenter, SuccessGetPicCodePyPresenter, RechargePricePresenter, BiometricPromptManager.OnBiometricIdentifyCallback {

    private UMShareAPI umShareAPI;
    private WalletPyBean walletPyBean;
    /**
     * Whole oranges the user may sell, set once in initView as the wallet amount times ten with
     * the fraction cut off: "12.34" gives 123.4, stored as 123.
     */
    private int orangeBalance;
    /**
     * Only checked in getMsgPic and onSendSuccess; when it is null or hidden, those callbacks do
     * nothing.
     */
    private CodeDialog codeDialog;
    private SendCodePyViewModel sendCodeViewModel1;
    private PopupWindow pwdInputPw;
    private RechargePricePyViewModel pricePyViewModel;
    private UnBundCashViewModel unBundCashViewModel;
    /**
     * Bound accounts from the last bind list reply; it stays null until toMap runs, so callers
     * treat null as no bindings.
     */
    private List<BindPyBean> bindLists;
    private TextView tvGetVcode, tvForgetPwd, tvVcodeEnter, tvPwdTips, tvVcodeTips, tvTypeSelector, tvTypeName, tvBuyTips, tvSellAll, tvSellType, tvSellSwitch;
    private EditText edMoney, etVcode;
    private ImageView basebarRightImg, ivTypeSelector, ivClearInput, ivClosePayPwd;
    private Button btRecharge;
    private RelativeLayout rlSellInput;
    private LinearLayout llTypeSelector, llVcodeParent, llPaypwdParent;
    private GridPasswordView inputPwdView;
    /**
     * Text of the amount field, saved when the withdraw button passes its checks; both recharge
     * paths later divide it by ten to get yuan.
     */
    private String inputMoney = "";
    private WithdrawalViewModel withdrawalViewModel;
    /**
     * Channel code sent with the withdraw request: "ZJPAY" for bank card, "WXPAY" for WeChat or
     * "ALIPAY" for Alipay, and it starts as the bank card.
     */
    private String defaultPayType = "ZJPAY";
    /**
     * Request codes for the bind activities; onActivityResult matches them to know when to reload
     * the bind list.
     */
    private int BIND_ALIPAY = 18, BIND_ZJPAY = 17;
    /**
     * Set from the server's flag after a wrong password; when true, the password popup opens on
     * the verification code panel.
     */
    private boolean isShowVcode = false;
    /**
     * The fingerprint key joins a fixed prefix with the cached user id, so each user on the device
     * keeps a separate fingerprint setting.
     */
    private String pwdErrorTips = "", user_finger_pay_key;
    /**
     * Holds the verification code typed into the popup as one element; an empty string means no
     * code, and both recharge calls send "" in that case.
     */
    private String[] vCode = new String[]{""};
    /**
     * Umeng WeChat authorization callback; a successful login hands the returned profile map to
     * BandingWeichat to bind the account.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            BandingWeichat(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only the "app not installed" failure shows a toast; other authorization errors are
            // silent.
            if (throwable.getMessage().contains("没有安装应用"))
                ToastUtils.showLong(mContext, "你尚未安装微信，请安装后再进行操作");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showLong(mContext, "您取消了微信授权");
        }
    };
    private Handler handler = new Handler();
    /**
     * Seconds left before the code can be resent; the runnable counts it down and sets it back to
     * 60 when it reaches zero.
     */
    private int i = 60;
    // Verification code resend countdown, ticking once per second
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, each tick shows i and then lowers it, so the label reads 60s down
            // to 1s over 60 ticks, and the next tick finds i at 0, re-enables the button and
            // resets the count.
            if (i < 1) {
                tvGetVcode.setText("再次发送");
                tvGetVcode.setEnabled(true);
                i = 60;
            } else {
                // The runnable posts itself again before updating the label, so it keeps ticking
                // once a second until the reset branch, where it stops posting.
                handler.postDelayed(this, 1000);
                tvGetVcode.setText(i-- + "s后重发");
                tvGetVcode.setEnabled(false);
            }
        }
    };
    private BiometricPromptManager biometricPromptManager;
    /**
     * Failed fingerprint attempts since the last prompt opened; it is set to zero before each
     * authenticate call and checked in onFailed.
     */
    private int errornum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_withdraw, ToolBarType.Default);
        initView();
        umShareAPI = UMShareAPI.get(mContext);

    }

    private void initView() {
        // The title reads "sell oranges"; the right toolbar image opens the withdraw help page,
        // and its click listener is set in onResume.
        mToolBarHelper.getToolbarTitle().setText("卖橙子");
        basebarRightImg = mToolBarHelper.getToolbarImgRight();
        basebarRightImg.setVisibility(View.VISIBLE);
        tvSellType = findViewById(R.id.tv_sell_type);
        llTypeSelector = findViewById(R.id.ll_type_selector);
        ivTypeSelector = findViewById(R.id.iv_type_selector);
        tvTypeSelector = findViewById(R.id.tv_type_selector);
        tvTypeName = findViewById(R.id.tv_type_name);
        tvBuyTips = findViewById(R.id.tv_buy_tips);
        rlSellInput = findViewById(R.id.rl_sell_input);
        edMoney = findViewById(R.id.ed_money);
        ivClearInput = findViewById(R.id.iv_clear_input);
        tvSellSwitch = findViewById(R.id.tv_sell_switch);
        tvSellAll = findViewById(R.id.tv_sell_all);
        btRecharge = findViewById(R.id.bt_recharge);
        biometricPromptManager = BiometricPromptManager.from(this);
        user_finger_pay_key = "is_open_fingerprint_login" + ACache.get(this).getAsString("my_user_id");
        // The caller must pass a WalletPyBean under "bean" in the intent extras; if it is null,
        // orangeBalance stays 0 and every positive amount is rejected as over the balance.
        walletPyBean = (WalletPyBean) getIntent().getExtras().getSerializable("bean");
        if (walletPyBean != null) {
            // Worked example: a wallet amount of "5.5" becomes 55 oranges, shown as the sellable
            // count.
            orangeBalance = (int) (Double.parseDouble(walletPyBean.getSettamount()) * 10);
            tvSellSwitch.setText("可卖出橙子 ：" + orangeBalance);
            tvSellSwitch.setTextColor(getResources().getColor(R.color.inc_gray_text));
        }
        // The channel stored by the picker on the last selection is restored here, and unknown
        // values keep the bank card default. toMap can still change the choice if that channel is
        // no longer bound.
        String lastWithdrawType = mACache.getAsString("lastwithdrawtype");
        if (!TextUtils.isEmpty(lastWithdrawType)) {
            if (lastWithdrawType.equals("ZJPAY")) {
                defaultPayType = "ZJPAY";
                tvTypeSelector.setText("银行卡");
                ivTypeSelector.setImageResource(R.mipmap.zhifu_ka);
            } else if (lastWithdrawType.equals("WXPAY")) {
                defaultPayType = "WXPAY";
                tvTypeSelector.setText("微信");
                ivTypeSelector.setImageResource(R.mipmap.zhifu_weixin);
            } else if (lastWithdrawType.equals("ALIPAY")) {
                defaultPayType = "ALIPAY";
                tvTypeSelector.setText("支付宝");
                ivTypeSelector.setImageResource(R.mipmap.zhifu_alipay);
            }
        }


        // The loading dialog stays up until toMap or requestError dismisses it.
        getBindList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        basebarRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_NAME", H5WebType.tixianinfo.getName());
                bundle.putString("H5_URL", CommonUrl.H5_TIXIANJIESHAO_URL);
                ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
            }
        });
        llTypeSelector.setOnClickListener(this);
        tvSellAll.setOnClickListener(this);
        ivClearInput.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        edMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = s.toString();
                // An empty or zero amount disables the button and brings back the balance hint.
                // The amount is read as an integer, so the field is expected to hold whole
                // numbers.
                if (TextUtils.isEmpty(money) || Integer.parseInt(money) <= 0) {
                    btRecharge.setEnabled(false);
                    ivClearInput.setVisibility(View.GONE);
                    tvSellSwitch.setText("可卖出橙子 ：" + orangeBalance);
                    tvSellSwitch.setTextColor(getResources().getColor(R.color.inc_gray_text));
                } else {

                    ivClearInput.setVisibility(View.VISIBLE);
                    float curMoney = Float.valueOf(money);
                    // Over the balance, a red warning shows and the button is disabled. Otherwise
                    // the yuan value is shown, so 25 oranges reads as 2.5 yuan.
                    if (curMoney > orangeBalance) {
                        tvSellSwitch.setText("输入橙子超过可卖橙子余额！");
                        tvSellSwitch.setTextColor(getResources().getColor(R.color.inc_red));
                        btRecharge.setEnabled(false);
                    } else {
                        tvSellSwitch.setText("折合：" + curMoney / 10 + "元");
                        tvSellSwitch.setTextColor(getResources().getColor(R.color.inc_gray_text));
                        btRecharge.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type_selector:
                showPayType(defaultPayType);
                break;
            case R.id.tv_sell_all:
                // Fills in the whole balance and moves the cursor to the end, which also runs the
                // text watcher and enables the button when the balance is positive.
                edMoney.setText(String.valueOf(orangeBalance));
                edMoney.setSelection(String.valueOf(orangeBalance).length());
                break;
            case R.id.iv_clear_input:
                edMoney.setText("");
                break;
            case R.id.bt_recharge:
                // Ignores a quick second tap so that one withdraw does not open two prompts.
                if (isFastDoubleClick()) {
                    return;
                }
                inputMoney = edMoney.getText().toString();

                // The checks repeat the text watcher's rules because the button can be reached
                // with the field in any state. They run in order: a positive amount, then the
                // balance, then the channel limits.
                if (TextUtils.isEmpty(inputMoney) || Float.parseFloat(inputMoney) <= 0) {
                    ToastUtils.showShort(mContext, "输入金额不能为零");
                } else if (Float.parseFloat(inputMoney) > orangeBalance) {
                    ToastUtils.showShort(mContext, "输入金额不能超过账户可提现余额");
                } else if (defaultPayType.equals("WXPAY")) {
                    // The WeChat cap is in oranges: 200000 oranges divided by ten is 20000 yuan,
                    // which is the limit the message names.
                    if (Float.parseFloat(inputMoney) > 200000) {
                        ToastUtils.showShort(mContext, "微信单笔单日提现金额不能超过2W");
                    } else {
                        List<String> bindTypeList = new ArrayList<>();
                        // A null bind list is treated as an empty one, so this falls into the
                        // "nothing bound" toast and does not throw.
                        for (BindPyBean bean : bindLists != null ? bindLists : new ArrayList<BindPyBean>()) {
                            bindTypeList.add(bean.getBindtype());
                        }
                        if (bindTypeList.size() > 0) {
                            if (bindTypeList.contains(defaultPayType)) {
                                // Fingerprint is used only when this user turned it on and the
                                // device supports the prompt; otherwise the password popup and
                                // keyboard open.
                                if (ACache.get(mContext).getAsBoolean(user_finger_pay_key) && biometricPromptManager.isBiometricPromptEnable()) {
                                    errornum = 0;
                                    biometricPromptManager.authenticate(this);
                                    // Leaves the switch at once after starting authentication; the
                                    // result arrives later in onSucceeded, onFailed or onError.
                                    break;
                                } else {
                                    showInputPwd();
                                    inputMethodWindow(true, 10);
                                }
                            } else {
                                ToastUtils.showShort(mContext, "当前选中渠道未绑定，请绑定后重试");
                            }
                        } else {
                            ToastUtils.showShort(mContext, "当前未绑定任何渠道，请绑定后重试");
                        }
                    }
                } else {
                    // Every channel except WeChat has no single-withdraw cap here and goes
                    // straight to the binding and authentication checks.
                    List<String> bindTypeList = new ArrayList<>();
                    for (BindPyBean bean : bindLists != null ? bindLists : new ArrayList<BindPyBean>()) {
                        bindTypeList.add(bean.getBindtype());
                    }
                    if (bindTypeList.size() > 0) {
                        if (bindTypeList.contains(defaultPayType)) {
                           if (ACache.get(mContext).getAsBoolean(user_finger_pay_key) && biometricPromptManager.isBiometricPromptEnable()) {
                                errornum = 0;
                                biometricPromptManager.authenticate(this);
                            } else {
                                showInputPwd();
                                inputMethodWindow(true, 10);
                            }
                        } else {
                            ToastUtils.showShort(mContext, "当前选中渠道未绑定，请绑定后重试");
                        }
                    } else {
                        ToastUtils.showShort(mContext, "当前未绑定任何渠道，请绑定后重试");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows one shared loading dialog and reuses one view model across calls. The reply arrives in
     * toMap, or in requestError on failure.
     */
    private void getBindList() {
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();
        if (unBundCashViewModel == null) {
            unBundCashViewModel = new UnBundCashViewModel(mContext, this, this);
        }
        unBundCashViewModel.getBindList();
    }

    @SuppressLint("WrongConstant")
    private void showInputPwd() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_pop_pay_pwd, null);
        ivClosePayPwd = inflate.findViewById(R.id.iv_close_pay_pwd);
        tvVcodeEnter = inflate.findViewById(R.id.tv_vcode_enter);
        llPaypwdParent = inflate.findViewById(R.id.ll_paypwd_parent);
        inputPwdView = inflate.findViewById(R.id.input_pwd_view);
        tvPwdTips = inflate.findViewById(R.id.tv_pwd_tips);
        tvVcodeTips = inflate.findViewById(R.id.tv_vcode_tips);
        tvForgetPwd = inflate.findViewById(R.id.tv_forget_pwd);
        llVcodeParent = inflate.findViewById(R.id.ll_vcode_parent);
        tvGetVcode = inflate.findViewById(R.id.tv_get_vcode);
        etVcode = inflate.findViewById(R.id.et_vcode);
        inputPwdView.clearPassword();
        // After a password failure where the server asked for a code, the popup opens on the code
        // panel and hides the password grid until a code is entered; both tip lines start hidden.
        if (isShowVcode) {
            llPaypwdParent.setVisibility(View.GONE);
            tvVcodeEnter.setVisibility(View.VISIBLE);
            llVcodeParent.setVisibility(View.VISIBLE);
            tvPwdTips.setVisibility(View.INVISIBLE);
            tvVcodeTips.setVisibility(View.INVISIBLE);
        } else {
            llVcodeParent.setVisibility(View.GONE);
            tvVcodeEnter.setVisibility(View.GONE);
            llPaypwdParent.setVisibility(View.VISIBLE);
            tvPwdTips.setVisibility(View.INVISIBLE);
            tvVcodeTips.setVisibility(View.INVISIBLE);
        }

        // A focusable, full-screen popup anchored at the bottom of the window, so it takes key
        // input for the password grid and code field.
        pwdInputPw = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pwdInputPw.setOutsideTouchable(true);
        pwdInputPw.setFocusable(true);
        pwdInputPw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pwdInputPw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pwdInputPw.showAtLocation(btRecharge, Gravity.BOTTOM, 0, 0);
        ivClosePayPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdInputPw.dismiss();
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdInputPw.dismiss();
                Intent intent = new Intent();
                intent.putExtra("isfrist", "3");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);

            }
        });
        tvVcodeEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vCode[0] = etVcode.getText().toString();
                // Only codes of exactly 4 or 6 characters are accepted; after that the code panel
                // is swapped for the password grid and focus moves to it. Any other length gives a
                // toast and keeps the code panel.
                if (!TextUtils.isEmpty(vCode[0]) && (vCode[0].length() == 4 || vCode[0].length() == 6)) {
                    llVcodeParent.setVisibility(View.GONE);
                    tvVcodeEnter.setVisibility(View.GONE);
                    llPaypwdParent.setVisibility(View.VISIBLE);
                    inputPwdView.requestFocus();
                    inputPwdView.requestFocusFromTouch();
                } else {
                    ToastUtils.showShort(mContext, "请输入4-6位验证码");
                }
            }
        });

        inputPwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public void onInputFinish(String psw) {
                if (dialog == null) {
                    dialog = DialogUtils.showLoadingDialog(mContext);
                }
                dialog.show();
                if (pricePyViewModel == null) {
                    pricePyViewModel = new RechargePricePyViewModel(mContext, WithdrawActivity.this, WithdrawActivity.this);
                }
                String amount = String.valueOf(Float.parseFloat(inputMoney) / 10);
                pricePyViewModel.recharge(defaultPayType, amount, psw, TextUtils.isEmpty(vCode[0]) ? "" : vCode[0]);
            }

        });

        tvGetVcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = ACache.get(mContext).getAsString("user_phone");
                if (sendCodeViewModel1 == null) {
                    sendCodeViewModel1 = new SendCodePyViewModel(mContext, WithdrawActivity.this, WithdrawActivity.this, WithdrawActivity.this);
                }
                // The timestamp is in whole seconds. The same value is passed to the DES helper
                // and sent with the request, and one random character goes on each side of the
                // encoded value.
                String timesamp = (System.currentTimeMillis() / 1000) + "";
                sendCodeViewModel1.sendPicMsg(mobile, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, mobile, timesamp) + AndroidDes3Util.getRandomChar(1), "1", timesamp);
            }
        });

        pwdInputPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                inputMethodWindow(false, 10);
            }
        });
    }

    //控制输入法控件显示或隐藏的方法
    private void inputMethodWindow(final boolean isShow, long timeDelay) {
        // Runs after the given delay on a new main-thread handler. Showing toggles the soft input,
        // and hiding needs the window token of the view that currently has focus.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isShow)
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                else
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

        }, timeDelay);
    }


    @Override
    public void toMap(BindBean bean) {
        bindLists = bean.getBindlist();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        inputMethodWindow(true, 10);
        if (bindLists != null && bindLists.size() > 0) {
            List<String> bindTypeList = new ArrayList<>();
            List<String> bindNameList = new ArrayList<>();
            for (BindPyBean bean1 : bindLists) {
                String bindtype = bean1.getBindtype();
                String bindname = bean1.getName();
                if (bindtype.equals("ZJPAY")) {
                    String cardid = bean1.getCardid();
                    // Bank card names are masked as the first four digits, nine asterisks and the
                    // last three digits: "1234567890123" becomes "1234*********123". This needs a
                    // card id of at least four characters.
                    bindname = cardid.substring(0, 4) + "*********" + cardid.substring(cardid.length() - 3, cardid.length());
                }
                bindTypeList.add(bindtype);
                bindNameList.add(bindname);
            }
            if (bindTypeList.contains(defaultPayType)) {
                int num = bindTypeList.indexOf(defaultPayType);
                tvTypeName.setText(bindNameList.get(num));
            } else {
                defaultPayType = "ZJPAY";
                tvTypeSelector.setText("银行卡");
                ivTypeSelector.setImageResource(R.mipmap.zhifu_ka);
                int num = bindTypeList.indexOf("ZJPAY");
                tvTypeName.setText(num >= 0 ? bindNameList.get(num) : "");
            }
        }
        // The account name line is shown even when the list is empty, in which case its text stays
        // unchanged.
        tvTypeName.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showShort(mContext, "验证码发送成功，请注意查收");
            handler.postDelayed(runnable, 1000);
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtils.showShort(mContext, "验证码发送失败，请稍后重试");
            finish();
        }
    }

    @Override
    public void requestError(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (msg.contains("提现次数超限")) {
            ToastUtils.showShort(mContext, "支付密码输入错误过多账户已被锁定,请点击忘记密码进行找回，或明日重试");
        } else {
            ToastUtils.showShort(mContext, msg);
        }
    }

    @Override
    public void onSuccessMsg(String msg) {
        ToastUtils.showShort(mContext, msg);
    }

    @Override
    public void onSuccessNext(RechargePriceBean pageBean) {
        finish();
    }

    @Override
    public void onErrorNext(String msg, String type, RechargePriceBean pageBean) {
        pwdErrorTips = msg;
        inputPwdView.clearPassword();
        tvPwdTips.setText(msg);
        tvPwdTips.setVisibility(View.VISIBLE);
        tvVcodeTips.setText(msg);
        tvVcodeTips.setVisibility(View.VISIBLE);
        if (type.equals("PWDFAIL")) {
            // This flag stays set for the rest of the activity's life, because only this branch
            // changes it.
            isShowVcode = pageBean.isFlag();
            if (isShowVcode) {
                llVcodeParent.setVisibility(View.VISIBLE);
                tvVcodeEnter.setVisibility(View.VISIBLE);
                llPaypwdParent.setVisibility(View.GONE);
                etVcode.requestFocus();
                etVcode.requestFocusFromTouch();
            } else {
                llVcodeParent.setVisibility(View.GONE);
                tvVcodeEnter.setVisibility(View.GONE);
                llPaypwdParent.setVisibility(View.VISIBLE);
                inputPwdView.requestFocus();
                inputPwdView.requestFocusFromTouch();
            }
        } else if (type.equals("VCODEFAIL")) {
            etVcode.setText("");
            llVcodeParent.setVisibility(View.VISIBLE);
            tvVcodeEnter.setVisibility(View.VISIBLE);
            llPaypwdParent.setVisibility(View.GONE);
            etVcode.requestFocus();
            etVcode.requestFocusFromTouch();
        }

    }

    private void showPayType(String defType) {
        // Hides the keyboard first so it does not cover the channel sheet that follows.
        inputMethodWindow(false, 10);
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_pop_pay_type, null);
        LinearLayout content = inflate.findViewById(R.id.content);
        ImageView close = inflate.findViewById(R.id.iv_close_pay_type);
        ListView payTypeList = inflate.findViewById(R.id.lv_pay_type);
        TextView tvPayType = inflate.findViewById(R.id.tv_pay_type);
        tvPayType.setText("收款方式");
        PopupWindow payTypePw = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View mainView = LayoutInflater.from(this).inflate(R.layout.main, null);
        // A throwaway inflated layout is used as the anchor view for the popup.
        payTypePw.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);

        // Icons and names come from two parallel array resources of the same order. Each entry is
        // marked selected when it matches the given channel and bound when the bind list holds
        // that type.
        TypedArray drable = mContext.getResources().obtainTypedArray(R.array.sell_type_icon);
        TypedArray names = mContext.getResources().obtainTypedArray(R.array.sell_type_name);
        List<TypeBean> curBeanList = new ArrayList<>();
        // This loop index shadows the countdown field of the same name, so the countdown is not
        // touched here.
        for (int i = 0; i < names.length(); i++) {
            TypeBean moneyTypeBean = new TypeBean();
            String curName = names.getString(i);
            if (defType.equals("WXPAY") && curName.equals("微信")) {
                moneyTypeBean.setSelect(true);
            } else if (defType.equals("ALIPAY") && curName.equals("支付宝")) {
                moneyTypeBean.setSelect(true);
            } else if (defType.equals("ZJPAY") && curName.equals("银行卡")) {
                moneyTypeBean.setSelect(true);
            } else {
                moneyTypeBean.setSelect(false);
            }
            moneyTypeBean.setName(curName);
            moneyTypeBean.setDrawable((BitmapDrawable) drable.getDrawable(i));
            if (bindLists != null && bindLists.size() > 0) {
                for (BindPyBean bean : bindLists) {
                    String bindtype = bean.getBindtype();
                    if (bindtype.equals("WXPAY") && curName.equals("微信")) {
                        moneyTypeBean.setBind(true);
                        moneyTypeBean.setBindName(bean.getName());
                        moneyTypeBean.setBindAccount(bean.getCardid());
                        // Only WeChat gets limit tips: at least 1 yuan per withdraw and at most
                        // 20000 yuan per day.
                        String msg = "单笔不低于1元\n单日最高限额2万元";
                        moneyTypeBean.setBindTips(msg);
                    } else if (bindtype.equals("ALIPAY") && curName.equals("支付宝")) {
                        moneyTypeBean.setBind(true);
                        moneyTypeBean.setBindName(bean.getName());
                        moneyTypeBean.setBindAccount(bean.getCardid());
                    } else if (bindtype.equals("ZJPAY") && curName.equals("银行卡")) {
                        moneyTypeBean.setBind(true);
                        String cardid = bean.getCardid();
                        // The bank card name is masked the same way as in toMap, while the full
                        // card id is kept as the bind account for the click handler.
                        String bindname = cardid.substring(0, 4) + "*********" + cardid.substring(cardid.length() - 3, cardid.length());
                        moneyTypeBean.setBindName(bindname);
                        moneyTypeBean.setBindAccount(bean.getCardid());
                    }
                }
            } else {
                moneyTypeBean.setBind(false);
                moneyTypeBean.setBindName("");
                moneyTypeBean.setBindAccount("");
            }
            curBeanList.add(moneyTypeBean);
        }
        // The adapter gets the list of channels built above, with each one's selected and bound
        // state.
        RechargeAdapter rechargeAdapter = new RechargeAdapter(mContext, curBeanList, false);
        payTypeList.setAdapter(rechargeAdapter);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypePw.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypePw.dismiss();
            }
        });


        payTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The handler takes position 0 as WeChat, 1 as Alipay and 2 as bank card, so the
                // order of the names resource must match.
                TypeBean typeBean = (TypeBean) adapterView.getAdapter().getItem(position);

                // Tapping an unbound channel starts binding instead of selecting it. WeChat goes
                // through Umeng authorization, and Alipay and bank card open bind screens whose
                // results reload the list in onActivityResult.
                if (!typeBean.isBind()) {
                    if (position == 0) {
                        UmengShareUtil.Builder(mContext).getPlatformInfo(SHARE_MEDIA.WEIXIN, authListener);
                    } else if (position == 1) {
                        ActivityNavigator.navigator().navigateTo(BindAliActivity.class, BIND_ALIPAY);
                    } else if (position == 2) {
                        ActivityNavigator.navigator().navigateTo(BindBankCardActivity.class, BIND_ZJPAY);
                    }
                } else {
                    if (position == 0) {
                        defaultPayType = "WXPAY";
                        tvTypeSelector.setText("微信");
                        tvTypeName.setText(typeBean.getBindName());
                        tvTypeName.setVisibility(View.VISIBLE);
                        ivTypeSelector.setImageResource(R.mipmap.zhifu_weixin);
                    } else if (position == 1) {
                        defaultPayType = "ALIPAY";
                        tvTypeSelector.setText("支付宝");
                        tvTypeName.setText(typeBean.getBindName());
                        tvTypeName.setVisibility(View.VISIBLE);
                        ivTypeSelector.setImageResource(R.mipmap.zhifu_alipay);
                    } else if (position == 2) {
                        defaultPayType = "ZJPAY";
                        tvTypeSelector.setText("银行卡");
                        String cardid = typeBean.getBindAccount();
                        String bindname = cardid.substring(0, 4) + "*********" + cardid.substring(cardid.length() - 3, cardid.length());
                        tvTypeName.setText(bindname);
                        tvTypeName.setVisibility(View.VISIBLE);
                        ivTypeSelector.setImageResource(R.mipmap.zhifu_ka);
                    }
                    // Only a bound choice is saved, and initView reads it back on the next visit.
                    mACache.put("lastwithdrawtype", defaultPayType);
                }
                // The sheet closes after every tap, bound or not.
                payTypePw.dismiss();

            }
        });
        // The TypedArrays are freed here; each drawable was already taken out and stored in its
        // TypeBean, so the list keeps working.
        drable.recycle();
        names.recycle();
    }

    /**
     * Binds the authorized WeChat account with its openid and a nickname stripped of emoji. The
     * user type is "0" for employee or hirer roles and "1" for all others, including a missing
     * role, which counts as 0. Success comes back in toBind.
     */
    private void BandingWeichat(Map<String, String> map) {
        String nickname = map.get("screen_name");
        String openid = map.get("openid");
        String filteredName = StringUtil.filterEmoji(nickname, "");
        String role = ACache.get(mContext).getAsString("user_role");
        int curRole;
        if (TextUtils.isEmpty(role)) {
            curRole = 0;
        } else {
            curRole = Integer.parseInt(role);
        }
        String userType;
        if (curRole == UserRole.employee.getRole() || curRole == UserRole.hirer.getRole()) {
            userType = "0";
        } else {
            userType = "1";
        }
        if (withdrawalViewModel == null) {
            withdrawalViewModel = new WithdrawalViewModel(mContext, this, this);
        }
        withdrawalViewModel.getBindWeChat(userType, openid, "WXPAY", filteredName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng gets every result first so the WeChat authorization can finish. The bind list is
        // reloaded only for the two bind request codes, and it does not check resultCode.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BIND_ALIPAY || requestCode == BIND_ZJPAY) {
            getBindList();
        }
    }

    @Override
    public void toMap(String msg) {
        // The message is parsed as an integer and the result is not kept; a non-numeric message
        // throws NumberFormatException.
        Integer.parseInt(msg);
    }

    @Override
    public void toBind(String msg) {
        ToastUtils.showShort(mContext, "绑定成功");
        getBindList();
    }

    @Override
    public void toSet() {

    }

    @Override
    public void getMsgPic(Bitmap bitmap) {
        if (codeDialog != null && codeDialog.isShowing()) {
            codeDialog.setPicData(bitmap);
        }
    }

    @Override
    public void onSendSuccess(boolean isSuccess) {
        // Closing the code dialog and starting the countdown through onSuccess happens only when
        // the send worked and that dialog is showing.
        if (isSuccess) {
            if (codeDialog != null && codeDialog.isShowing()) {
                codeDialog.dismiss();
                onSuccess(isSuccess);
            }

        }
    }

    @Override
    public void onSucceeded() {
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();
        if (pricePyViewModel == null) {
            pricePyViewModel = new RechargePricePyViewModel(mContext, this, this);
        }
        String amount = String.valueOf(Float.parseFloat(inputMoney) / 10);
        pricePyViewModel.recharge_fingerprint_pay(defaultPayType,
                amount,
                DeviceIdUtil.getDeviceId(mContext),
                TextUtils.isEmpty(vCode[0]) ? "" : vCode[0]);
    }



    @Override
    public void onFailed() {
        // Failures are counted only on API level 26 and below. The third failure closes the prompt
        // and falls back to the password popup; on newer levels this callback does nothing.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.O) {
            ToastUtils.showShort(this, "指纹识别失败，请重试！");
            errornum++;
            if (errornum >= 3) {

                biometricPromptManager.dismiss();

                showInputPwd();
                inputMethodWindow(true, 10);
            }
        }
    }

    @Override
    public void onError(int code, String reason) {
        ToastUtils.showShort(this, reason);
        biometricPromptManager.dismiss();
        showInputPwd();
        inputMethodWindow(true, 10);
    }
    @Override
    public void onCancel() {

    }
    @Override
    public void onUsePassword() {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not post again or update the popup's views after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}

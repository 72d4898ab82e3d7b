/*
 * Shows the paid amount after a payment and may offer to turn on fingerprint payment for the
 * logged-in user. onCreate reads the "price" extra and loads two per-user flags from ACache, keyed
 * with "my_user_id": whether fingerprint payment is already on, and whether the offer was already
 * settled. onResume shows the offer once per instance when neither flag is set and the biometric
 * prompt is available. Choosing to set it starts biometric authentication, while skipping or
 * cancelling stores the settled flag. A RESULT_OK result carrying "pwd" builds a signed,
 * DES3-encoded request for FingerprintPayViewModel, whose answer in FingerprintPayData updates
 * both flags.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.utils.AndroidDes3Util;
import com.common.utils.DeviceIdUtil;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.viewmodel.oddjob.FingerprintPayViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.FingerprintPayPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
数钱钱    --支付成功页面
 */
public class PaySuccessfulActivity extends BaseActivity implements View.OnClickListener, BiometricPromptManager.OnBiometricIdentifyCallback, FingerprintPayPresenter {
    private TextView tv_go_home, tv_price;
    private String price;
    /**
     * Guards onResume so the dialog is built at most once per activity instance, even though
     * onResume runs every time the activity returns to the foreground.
     */
    private boolean isshow = false;
    private String user_finger_pay_key; //本地存储的本次登录的用户
    private boolean isSetFingerPay; // 本地存储用户是否开启了指纹
    private BiometricPromptManager biometricPromptManager;
    private AlertView alertView1;
    /**
     * This is the cache key for the "offer settled" flag. It is written true on skip, cancel,
     * onSucceeded, an empty password and both outcomes of the server request, so the offer does
     * not return.
     */
    private String finger_pay_set;
    private boolean fingerPaySet;//是否跳过指纹设置
    private int CODE= 1;
    private FingerprintPayViewModel fingerprintPayViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_successful);
        mToolBarHelper.getToolbarTitle().setText("付款成功");
        mToolBarHelper.getToolbarBack().setVisibility(View.GONE);
        mToolBarHelper.setIsShownDividerLine(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            price = bundle.getString("price");
        }
        tv_go_home = (TextView) findViewById(R.id.tv_go_home);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_go_home.setOnClickListener(this);
        // price stays null when no extras arrive, and the TextView then shows empty text.
        tv_price.setText(price);
        biometricPromptManager = BiometricPromptManager.from(this);
        // Both keys append the stored "my_user_id", so each user on the device has separate flags;
        // e.g. user id 42 gives "is_open_fingerprint_login42".
        user_finger_pay_key = "is_open_fingerprint_login" + ACache.get(this).getAsString("my_user_id");
        isSetFingerPay = ACache.get(this).getAsBoolean(user_finger_pay_key);
        finger_pay_set = "finger_pay_setting" + ACache.get(this).getAsString("my_user_id");
        fingerPaySet = ACache.get(this).getAsBoolean(finger_pay_set);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All four must hold: the offer is not yet settled, the biometric prompt is available,
        // fingerprint payment is not already on, and the dialog has not been shown in this
        // instance.
        if (!fingerPaySet && biometricPromptManager.isBiometricPromptEnable() && !isSetFingerPay && !isshow) {
            isshow = true;
            alertView1 = new AlertView(null, "设置指纹，便捷又安全", null, null,
                    new String[]{"跳过", "设置"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Index 1 is "设置" in the button array. Index 0, "跳过", only marks the offer
                    // settled, and only the set path calls dismiss here.
                    if (position == 1) {
                        biometricPromptManager.authenticate(PaySuccessfulActivity.this);
                        alertView1.dismiss();
                    } else {
                        ACache.get(PaySuccessfulActivity.this).put(finger_pay_set, true);
                    }
                }
            });
            alertView1.show();
        }
    }

    @Override
    public void onUsePassword() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_home) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //密码
            String pwd = data.getStringExtra("pwd");
            // The view model is created on the first result and reused for later ones.
            if (fingerprintPayViewModel == null) {
                fingerprintPayViewModel = new FingerprintPayViewModel(mContext, this, this);
            }
            String access_token = mACache.getAsString("access_token");
            String finger_user_ids = mACache.getAsString("finger_user_id");
            // The timestamp is in whole seconds; e.g. 1234567 ms gives "1234".
            String ts = "" + System.currentTimeMillis() / 1000;
            String devicenumber = DeviceIdUtil.getDeviceId(mContext);
            StringBuilder p = new StringBuilder();
            // Builds the query string in getparameters' fixed key order, with clienttype sent as
            // "0".
            p.append(getparameters(
                    MD5Utils.MD5Encode(pwd), // 密码需要 MD5加密
                    access_token,
                    "0",
                    finger_user_ids,
                    ts,
                    devicenumber)
            );
            // The sign is the MD5 of the query string built so far, so it covers every parameter
            // except itself and is appended last.
            p.append("&sign=" + MD5Utils.MD5Encode(p.toString()));
            // Only the two-digit day is used, so the key changes each day; e.g. on the 5th the
            // suffix is "05".
            String date = new SimpleDateFormat("dd").format(new Date(System.currentTimeMillis()));
            String key = "YOUR_DES3_KEY_PREFIX" + date; // 密钥 = 固定前缀 + 当月日期(dd)
            // One random character is added on each side of the encoded text, making s two
            // characters longer than it.
            String s = AndroidDes3Util.getRandomChar(1)
                    + AndroidDes3Util.encode(p.toString(), key)
                    + AndroidDes3Util.getRandomChar(1); // 加密串

            // An empty password skips the request, shows a failure toast and marks the offer
            // settled, so it is not offered again.
            if (!TextUtils.isEmpty(pwd)) {
                fingerprintPayViewModel.getFingerprintPay(s);
            } else {
                ToastUtils.showShort(PaySuccessfulActivity.this, "指纹支付开启失败");
                ACache.get(PaySuccessfulActivity.this).put(finger_pay_set, true);
            }

        }
    }

    @Override
    public void onSucceeded() {
        ACache.get(this).put(finger_pay_set, true);
        ToastUtils.showShort(this, "指纹开启成功");
        // 记录本机已经开启了指纹登录
        ACache.get(this).put(user_finger_pay_key, true);
    }

    @Override
    public void onFailed() {
        // The failure toast shows only on API 26 and lower; newer versions show nothing here.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) { // 兼容8.0
            ToastUtils.showShort(this, "指纹识别失败，请重试！");
        }
    }

    @Override
    public void onError(int code, String reason) {
        // This dismisses the prompt but leaves finger_pay_set untouched, so a later instance can
        // offer again.
        ToastUtils.showShort(this, reason);
        biometricPromptManager.dismiss();
    }

    @Override
    public void onCancel() {
        ACache.get(this).put(finger_pay_set, true);
    }


    private String getparameters(String paypwd, String access_token, String clienttype, String userid, String ts, String devicenumber) {
        // The keys are joined in alphabetical order (access_token, clienttype, devicenumber,
        // paypwd, ts, userid) without URL encoding; e.g. ts "1234" yields
        // "...&ts=1234&userid=...".
        return "access_token=" + access_token + "&clienttype=" + clienttype + "&devicenumber=" + devicenumber + "&paypwd=" + paypwd + "&ts=" + ts + "&userid=" + userid;

    }

    //验证密码接口 返 回
    @Override
    public void FingerprintPayData(String message) {
        // Any message other than exactly "SUCCESS" counts as failure. Both branches mark the offer
        // settled, and only success sets the per-user enabled flag to true.
        if (message.equals("SUCCESS")) {
            ACache.get(PaySuccessfulActivity.this).put(finger_pay_set, true);
            ToastUtils.showShort(PaySuccessfulActivity.this, "指纹支付开启成功");
            // 记录本机已经开启了指纹登录
            ACache.get(PaySuccessfulActivity.this).put(user_finger_pay_key, true);
        } else {
            ACache.get(PaySuccessfulActivity.this).put(finger_pay_set, true);
            ToastUtils.showShort(PaySuccessfulActivity.this, "指纹支付开启失败");
            ACache.get(PaySuccessfulActivity.this).put(user_finger_pay_key, false);
        }
    }


}

/*
 * Shows the wallet security screen: entries to set and reset the payment password, the identity
 * certification status, bank card binding and a fingerprint payment switch. Certification and
 * binding clicks are routed by cached strings (iscard, confirm, verify_state, user_role), and each
 * resume requests the wallet balance, whose reply refreshes the binding flag through toMap.
 * Turning fingerprint payment on runs in order: switch tap, biometric authentication, onSucceeded
 * opening WritePwdCheckActivity with request CODE, onActivityResult signing and encrypting the
 * entered password, and FingerprintPayData storing the server outcome. Turning it off needs a
 * confirm dialog and a fingerprint match. isSetFingerPay holds the state the user asked for, while
 * the cache entry under user_finger_pay_key holds the saved state that the switch is restored
 * from.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.utils.AndroidDes3Util;
import com.common.utils.DeviceIdUtil;
import com.common.utils.MD5Utils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.user.activity.FaceIdActivity;
import com.lanvovia.appdlg.user.activity.IdentificationActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.utils.biometriclib.BiometricPromptManager;
import com.lanvovia.data.wallet.model.invoice.WalletPyBean;
import com.lanvovia.viewmodel.Wallet.WalletPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.WalletPyPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.FingerprintPayViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.FingerprintPayPresenter;

import java.text.SimpleDateFormat;

/**
 * 钱包安全设置
 */
public class WalletSettingActivity extends BaseActivity implements WalletPyPresenter, View.OnClickListener, FingerprintPayPresenter, BiometricPromptManager.OnBiometricIdentifyCallback {
    private TextView            mTvResetPwd;
    private Switch              st_finger_pay;
    private TextView            tv_resetting_pwd;       //重置支付密码
    private TextView            tv_certification;       //认证信息
    private TextView            tv_bind_state;          //银行卡绑定状态
    private LinearLayout        mLlFingerPay;
    private LinearLayout        lin_certification;
    private LinearLayout        lin_bind_card;
    private WalletPyViewModel   viewModel;
    private AlertView           alert_sfz;
    /**
     * Starts as the cached "isbindbank" value and is replaced by the server's value in toMap; the
     * bank card entry reacts to clicks only while it is non-empty.
     */
    private String              isbindcard;             //银行卡是否绑定
    /**
     * Cached "shouchi_sfz" code read once in initView; 0 unverified, 1 in progress, 2 verified, 3
     * failed, and any other value leaves the label untouched.
     */
    private String              confirm;                //认证信息
    /**
     * Cached "idcardwanzheng" flag; "1" lets confirm decide the label and click action, any other
     * non-empty value falls back to verify_state, and empty disables both.
     */
    private String              iscard;                 //是否身份证认证
    private BiometricPromptManager biometricPromptManager;
    private LinearLayout        mLlResetPwd;           //设置支付密码
    private LinearLayout        mLlResettingPwd;       //重置支付密码
    /**
     * The state the user last asked for from the switch, set before authentication; the callbacks
     * use it to tell enabling from disabling.
     */
    private boolean            isSetFingerPay;
    private FingerprintPayViewModel  fingerprintPayViewModel;
    /**
     * Per-user cache key made of a fixed prefix plus the cached "my_user_id", so each account
     * keeps its own fingerprint payment flag.
     */
    private String  user_finger_pay_key;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_wallet_setting);
        // Must be built before initListener, which reads the saved flag under this key.
        user_finger_pay_key = "is_open_fingerprint_login"+ACache.get(this).getAsString("my_user_id");
        initView();
        initListener();
    }

    private void initView() {
        getToolBarHelper().setToolbarTitle("账户安全");
        isbindcard = ACache.get(mContext).getAsString("isbindbank");
        confirm = ACache.get(mContext).getAsString("shouchi_sfz");
        iscard = ACache.get(mContext).getAsString("idcardwanzheng");
        viewModel = new WalletPyViewModel(this, this, this);
        mTvResetPwd = (TextView) findViewById(R.id.tv_reset_pwd);
        st_finger_pay = (Switch) findViewById(R.id.st_finger_pay);
        tv_resetting_pwd = (TextView) findViewById(R.id.tv_resetting_pwd);
        lin_certification = (LinearLayout) findViewById(R.id.lin_certification);
        tv_certification = (TextView) findViewById(R.id.tv_certification);
        lin_bind_card = (LinearLayout) findViewById(R.id.lin_bind_card);
        tv_bind_state = (TextView) findViewById(R.id.tv_bind_state);
        mLlFingerPay = (LinearLayout) findViewById(R.id.ll_finger_pay);
        biometricPromptManager = BiometricPromptManager.from(this);
        mLlResetPwd = (LinearLayout) findViewById(R.id.ll_reset_pwd);
        mLlResettingPwd = (LinearLayout) findViewById(R.id.ll_resetting_pwd);
        lin_certification.setOnClickListener(this);
        lin_bind_card.setOnClickListener(this);

        // The label keeps its layout text when iscard is empty, and confirm values outside 0 to 3
        // also leave it unchanged.
        if (!TextUtils.isEmpty(iscard)) {
            if (iscard.equals("1")) {
                if (!TextUtils.isEmpty(confirm)) {
                    //confirm：1-验证中，2-验证成功，3-验证失败
                    if (confirm.equals("1")) {
                        tv_certification.setText("验证中");
                    } else if (confirm.equals("2")) {
                        tv_certification.setText("已验证");
                    } else if (confirm.equals("3")) {
                        tv_certification.setText("验证失败");
                    } else if (confirm.equals("0")) {
                        tv_certification.setText("未验证");
                    }
                } else {
                    //未完成
                    tv_certification.setText("未验证");
                }
            } else {
                tv_certification.setText("未验证");
            }
        }

        String cachedRole = ACache.get(mContext).getAsString("user_role");
        // A missing cached role is read as 0 instead of being parsed.
        int role = TextUtils.isEmpty(cachedRole) ? 0 : Integer.parseInt(cachedRole);
        // 银行卡绑定入口按角色显示
        if (role == UserRole.employee.getRole()) {
            lin_bind_card.setVisibility(View.VISIBLE);
        } else if (role == UserRole.agent.getRole()) {
            lin_bind_card.setVisibility(View.VISIBLE);
        } else if (role == UserRole.enterprise.getRole()) {
            // Enterprise accounts get no bank card entry; roles matching none of the three
            // branches keep whatever visibility the layout sets.
            lin_bind_card.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mLlResetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // isfrist "0" here and "3" below open the same WalletResetPwdActivity, which
                // decides from the value whether the password is being set or reset.
                intent.putExtra("isfrist", "0");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        });
        mLlResettingPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isfrist", "3");
                ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class, intent);
            }
        });
        // The switch is set from the saved flag before the listener is attached, so this initial
        // setChecked causes no listener call.
        isSetFingerPay = ACache.get(this).getAsBoolean(user_finger_pay_key);
        st_finger_pay.setChecked(isSetFingerPay);
        st_finger_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The rollback setChecked calls made by this class also fire this listener; the
                // pressed check keeps them from starting authentication again.
                if(buttonView.isPressed()){
                    //用户手动点击开关时才会调用,其他的时候调用的都不算
                    isSetFingerPay = isChecked;
                    if(!biometricPromptManager.hasEnrolledFingerprints()){
                      ToastUtils.showLong(mContext, "手机未开启指纹，请先去“设置”中开启");
                      // Rolls the switch back; this re-enters the listener but is ignored because
                      // the button is not pressed.
                      st_finger_pay.setChecked(false);
                      return;
                    }
                    if(isChecked){//调起指纹设置支付密码
                        biometricPromptManager.authenticate(WalletSettingActivity.this);
                    }else{//关闭指纹支付，先验证指纹
                        new AlertView(null, "确定要关闭指纹登录吗", null, null, new String[]{"取消", "确定"},
                                mContext, AlertView.Style.Alert, new OnItemClickListener(){
                            @Override
                            public void onItemClick(Object o, int position){
                                // Position 1 is "确定", and only then is a fingerprint match
                                // required before turning off; "取消" puts the switch back on.
                                if(position == 1){
                                    biometricPromptManager.authenticate(WalletSettingActivity.this);
                                }else{
                                    st_finger_pay.setChecked(true);
                                }
                            }
                        }).show();
                    }
                }
            }
        });
    }
    /**
     * Request code passed when opening WritePwdCheckActivity in onSucceeded, and checked here for
     * results other than RESULT_OK.
     */
    private int CODE = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WritePwdCheckActivity returns RESULT_OK on every shown exit, with an empty pwd when the
        // user backs out, so an empty pwd rather than the result code tells cancel from input.
        if (resultCode == Activity.RESULT_OK ){
            String pwd = data.getStringExtra("pwd");
            if(fingerprintPayViewModel == null){
                fingerprintPayViewModel = new FingerprintPayViewModel(mContext, this, this);
            }
            String access_token = mACache.getAsString("access_token");
            String userid = mACache.getAsString("finger_user_id");
            // Unix seconds as text, e.g. 12345678 ms gives "12345".
            String ts = System.currentTimeMillis() / 1000 + "";
            String deviceNumber = DeviceIdUtil.getDeviceId(mContext);
            StringBuilder stringBuilder = new StringBuilder();
            // The password is sent as its MD5 inside the fixed parameter string, then a sign field
            // holding the MD5 of that whole string is appended, e.g.
            // "access_token=…&userid=7&sign=" plus the MD5 of everything before it.
            stringBuilder.append(getparameters(MD5Utils.MD5Encode(pwd), access_token, "1", userid, ts, deviceNumber));
            stringBuilder.append("&sign=" + MD5Utils.MD5Encode(stringBuilder.toString()));
            String sDate = new SimpleDateFormat("dd").format(new java.util.Date(System.currentTimeMillis()));
            // The Triple DES key is a fixed prefix plus the two-digit day of month from the device
            // clock, e.g. "05" on the fifth, so the key changes daily.
            String key = "YOUR_DES3_KEY_PREFIX" + sDate;
            // The ciphertext is wrapped between two getRandomChar(1) values before it is sent.
            String encodedParams = AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.encode(stringBuilder.toString(), key) + AndroidDes3Util.getRandomChar(1);
            // The request goes out only for a non-empty password; an empty one means the user left
            // the password screen.
            if(!TextUtils.isEmpty(pwd)){
                fingerprintPayViewModel.getFingerprintPay(encodedParams);
            }else{
                // Cancel path: isSetFingerPay is true here when enabling was requested, so the
                // saved flag and the switch both become false.
                ACache.get(this).put(user_finger_pay_key, Boolean.valueOf(!isSetFingerPay));
                st_finger_pay.setChecked(!isSetFingerPay);
            }
        } else if (requestCode == CODE) {
            // Any other result for this request code restores the switch from the saved flag.
            st_finger_pay.setChecked(ACache.get(this).getAsBoolean(user_finger_pay_key));
        }
    }

    /**
     * Builds the query string with its keys in alphabetical order and no URL encoding; the sign is
     * computed over exactly this text, so reordering the keys changes the sign.
     */
    private String getparameters(String newPaypwd, String accessToken, String clientType, String userid, String TimeStamp, String deviceNumber) {
        String params =
                "access_token=" + accessToken + "&"
                        + "clienttype=" + clientType + "&"
                        + "devicenumber=" + deviceNumber + "&"
                        + "paypwd=" + newPaypwd + "&"
                        + "ts=" + TimeStamp + "&"
                        + "userid=" + userid;
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Wallet type is "0" for employee or hirer roles and "1" for all others, including a
        // missing role read as 0; the balance reply arrives in toMap.
        String cachedRole = ACache.get(mContext).getAsString("user_role");
        int role = TextUtils.isEmpty(cachedRole) ? 0 : Integer.parseInt(cachedRole);
        String walletType;
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            walletType = "0";
        } else {
            walletType = "1";
        }
        // Runs on every resume, so returning from the binding or verification screens refreshes
        // isbindcard.
        viewModel.getWalletBalance(walletType);
    }

    @Override
    public void toMap(WalletPyBean data) {
        // Only the binding flag comes from the server reply; the label below is recomputed from
        // the same cached iscard and confirm read in initView, so it shows the same result as at
        // start.
        isbindcard = data.getIsBindBank();
        if (!TextUtils.isEmpty(iscard)) {
            if (iscard.equals("1")) {
                if (!TextUtils.isEmpty(confirm)) {
                    //confirm：1-验证中，2-验证成功，3-验证失败
                    if (confirm.equals("1")) {
                        tv_certification.setText("验证中");
                    } else if (confirm.equals("2")) {
                        tv_certification.setText("已验证");
                    } else if (confirm.equals("3")) {
                        tv_certification.setText("验证失败");
                    } else if (confirm.equals("0")) {
                        tv_certification.setText("未验证");
                    }
                } else {
                    //未完成
                    tv_certification.setText("未验证");
                }
            } else {
                tv_certification.setText("未验证");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_certification:  //认证信息选择
                // Nothing happens on click while iscard is empty.
                if (!TextUtils.isEmpty(iscard)) {
                    if (iscard.equals("1")) {
                        if (!TextUtils.isEmpty(confirm)) {
                            //confirm：1-验证中，2-验证成功，3-验证失败
                            if (confirm.equals("1")) {
                                ToastUtils.showShort(mContext, "验证中,请稍后");
                            } else if (confirm.equals("2")) {
                                ToastUtils.showShort(mContext, "验证已成功");
                            } else if (confirm.equals("3")) {
                                // Failed (3), unverified (0) and missing confirm all reopen face
                                // verification with isform "normal"; other confirm values do
                                // nothing.
                                Intent intent = new Intent(this, FaceIdActivity.class);
                                intent.putExtra("isform", "normal");
                                startActivity(intent);
                            } else if (confirm.equals("0")) {
                                Intent intent = new Intent(this, FaceIdActivity.class);
                                intent.putExtra("isform", "normal");
                                startActivity(intent);
                            }
                        } else {
                            //未完成
                            Intent intent = new Intent(this, FaceIdActivity.class);
                            intent.putExtra("isform", "normal");
                            startActivity(intent);
                        }
                    } else {
                        // Without complete ID data, verify_state decides: 0 or 3 asks for
                        // verification, 1 means waiting, and anything else, including a missing
                        // value, asks for ID photos.
                        if ("0".equals(mACache.getAsString("verify_state")) || "3".equals(mACache.getAsString("verify_state"))) {
                            Dialog();
                        } else if ("1".equals(mACache.getAsString("verify_state"))) {
                            //待审核
                            ToastUtils.showShort(mContext, "身份证认证中，再等等吧");
                        } else {
                            new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                                    .setContentText("您提交的身份认证信息不完整，请先补充身份证照片")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                                            String cachedRole = ACache.get(mContext).getAsString("user_role");
                                            int role = TextUtils.isEmpty(cachedRole) ? 0 : Integer.parseInt(cachedRole);
                                            // Agent and enterprise roles verify a licence and all
                                            // others verify an ID card; Dialog uses the same
                                            // split.
                                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class);
                                            } else {
                                                ActivityNavigator.navigator().navigateTo(IdentificationActivity.class);
                                            }
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .setTitleText("提示:")
                                    .show();

                        }


                    }
                }

                break;
            case R.id.lin_bind_card://银行卡绑定
                // The entry does nothing until isbindcard holds a value; after that the same
                // verify_state gate as above guards SetBindActivity.
                if (!TextUtils.isEmpty(isbindcard)) {
                    if ("0".equals(mACache.getAsString("verify_state")) || "3".equals(mACache.getAsString("verify_state"))) {
                        Dialog();
                    } else if ("1".equals(mACache.getAsString("verify_state"))) {
                        //待审核
                        ToastUtils.showShort(mContext, "身份证认证中，再等等吧");
                    } else {
                        ActivityNavigator.navigator().navigateTo(SetBindActivity.class);
                    }
                }
                break;
        }
    }

    /**
     * 认证信息是否完善提示框
     */
    public void Dialog() {
        // Only the "去验证" button gives a position other than CANCEL_POSITION and leads to
        // verification; cancel shows a hint instead.
        alert_sfz = new AlertView("提示", "您需先通过身份认证", "取消",
                null, new String[]{"去验证"}, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != AlertView.CANCEL_POSITION) {
                            String cachedRole = mACache.getAsString("user_role");
                            int role = TextUtils.isEmpty(cachedRole) ? 0 : Integer.parseInt(cachedRole);
                            if (role == UserRole.agent.getRole() || role == UserRole.enterprise.getRole()) {
                                Intent intent2 = new Intent(mContext, LicenseVerificationActivity.class);
                                ActivityNavigator.navigator().navigateTo(LicenseVerificationActivity.class, intent2);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void FingerprintPayData(String data) {
        // Any reply other than "SUCCESS" is stored as disabled, so the saved flag and the switch
        // match the server outcome.
        if(data.equals("SUCCESS")){
            ACache.get(this).put(user_finger_pay_key, Boolean.valueOf(true));
            ToastUtils.showShort(this, "指纹支付开启成功");
            st_finger_pay.setChecked(true);
            isSetFingerPay = true;
        }else{
            ToastUtils.showShort(this, "指纹支付开启失败");
            ACache.get(this).put(user_finger_pay_key, Boolean.valueOf(false));
            st_finger_pay.setChecked(false);
            isSetFingerPay = false;
        }
    }

    @Override
    public void onSucceeded() {
        // Enabling still needs the payment password, which WritePwdCheckActivity collects and
        // onActivityResult handles; disabling is saved at once with isSetFingerPay false.
        if(isSetFingerPay){
            ActivityNavigator.navigator().navigateTo(WritePwdCheckActivity.class, CODE);
        }else{
            ACache.get(this).put(user_finger_pay_key, Boolean.valueOf(isSetFingerPay));
            ToastUtils.showShort(mContext, "指纹支付关闭成功");
            st_finger_pay.setChecked(isSetFingerPay);
        }
    }

    @Override
    public void onFailed() {
        // The failure toast is shown only on API levels up to 26 (O).
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.O){
            ToastUtils.showShort(this, "指纹识别失败，请重试！");
        }
    }

    @Override
    public void onError(int code, String reason) {
        ToastUtils.showShort(mContext, reason);
        biometricPromptManager.dismiss();
        // The switch goes back to the last saved state rather than the requested one.
        st_finger_pay.setChecked(ACache.get(this).getAsBoolean(user_finger_pay_key));
    }

    @Override
    public void onUsePassword() {

    }

    @Override
    public void onCancel() {
        // Cancelling authentication flips the switch back to the opposite of the requested state.
        st_finger_pay.setChecked(!isSetFingerPay);
    }
}

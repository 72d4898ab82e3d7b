/*
 * Runs a phone-number sign-up screen that asks the server for a verification code, then registers
 * the user with that code and logs them in. The text watcher enables the send and Next buttons
 * from the field contents, and the getNew or tv_yuyin button asks SendCodePyViewModel to send a
 * code. The view model reports back through onSendSuccess, which sets ifCode and may start the
 * MyCount countdown. Next calls go2Login, which sends the registration through
 * RegisterPyViewModel. The getRegister or logInUserInfo callback then stores the returned
 * credentials, updates the user's location and opens the next screen based on isfrom and
 * xianshiguo. The remaining countdown time, codetime, is saved in onPause and read back in
 * onResume.
 */
package selnozo.com.dlg.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.AndroidDes3Util;
import com.common.utils.DeviceIdUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.RegisterPyViewModel;
import com.lanvovia.viewmodel.user.UpdateUserLocationPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;
import com.lanvovia.viewmodel.user.presenter.RegisterPyPresenter;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.meituan.android.walle.WalleChannelReader;

import selnozo.com.dlg.MyApplication;
import selnozo.com.dlg.R;

public class RegisterActivity extends BaseActivity implements RegisterPyPresenter, LogInPyPresenter, SuccessObjectPresenter, View.OnClickListener, SuccessGetPicCodePyPresenter, AddUserLoginPresenter {
    /**
     * Fixed value passed as the channel argument of getRegister, next to the channel that
     * WalleChannelReader reads from the package.
     */
    private String channel = "1";
    private ACache firstEnterCache;
    /**
     * Loaded from the "noADDPWD" entry of the "dlg_data" cache in initView. When it is true,
     * saveUserInfo skips SettingLoginPwdActivity and goes straight on.
     */
    boolean xianshiguo = false;

    private RegisterPyViewModel registerViewModel;
    private SendCodePyViewModel codeViewModel;
    private UpdateUserLocationPyViewModel mUpdateUserLocationViewModel;
    /**
     * Set by getRegister or logInUserInfo just before saveUserInfo, which reads every stored field
     * from it.
     */
    private LoginInPyBean infoBean;


    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mPhoneText;
    private ImageView mIvPhoneClear;
    private RelativeLayout mRlCode;
    private VerificationCodeEditText mCodeText;
    private TextView mGetNew;
    private TextView mTvCodeError;
    private TextView mTvInfo;
    private TextView mTvYuyin;
    private TextView mBtnNext;
    private RelativeLayout mRlAgreement;
    private TextView mTvXieyi;
    private TextView mTvPrivacyAgreement;
    private String type;

    private String code;
    private String input_code;

    String psd;
    String clienttype;

    /**
     * Set to true only after a send succeeds, and nothing in this class sets it back to false.
     * Until then, Next shows a toast instead of registering.
     */
    private boolean ifCode = false;
    private MyCount myCount;
    /**
     * Remaining countdown in milliseconds, where 0 means no countdown is running. onTick writes
     * it, onFinish clears it, and onPause and onResume save and restore it.
     */
    protected long codetime = 0;
    /**
     * Expected to be "person" or "company". It picks the type and clienttype codes and the branch
     * in saveUserInfo.
     */
    private String isfrom;
    String phone;
    /**
     * Holds "duanxin" or "yuyin" depending on which button sent the last request, so onSendSuccess
     * can tell the two apart.
     */
    String isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register, ToolBarType.NO);
        initView();
    }

    private void initView() {
        // This named "dlg_data" cache is separate from mACache, which holds the session and
        // countdown values.
        firstEnterCache = ACache.get(mContext, "dlg_data");
        xianshiguo = firstEnterCache.getAsBoolean("noADDPWD");

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mPhoneText = (EditText) findViewById(R.id.phone_text);
        mIvPhoneClear = (ImageView) findViewById(R.id.iv_phone_clear);
        mRlCode = (RelativeLayout) findViewById(R.id.rl_code);
        mCodeText = (VerificationCodeEditText) findViewById(R.id.code_text);
        mGetNew = (TextView) findViewById(R.id.getNew);
        mTvCodeError = (TextView) findViewById(R.id.tv_code_error);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvYuyin = (TextView) findViewById(R.id.tv_yuyin);
        mBtnNext = (TextView) findViewById(R.id.btn_next);
        mRlAgreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        mTvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        mTvPrivacyAgreement = (TextView) findViewById(R.id.tv_privacy_agreement);

        // Both fields share one watcher, so an edit in either field re-checks both buttons.
        mPhoneText.addTextChangedListener(watcher);
        mCodeText.addTextChangedListener(watcher);

        mBtnNext.setOnClickListener(this);
        mGetNew.setOnClickListener(this);
        mTvYuyin.setOnClickListener(this);
        mTvXieyi.setOnClickListener(this);
        mTvPrivacyAgreement.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvPhoneClear.setOnClickListener(this);

        isfrom = getIntent().getStringExtra("isfrom");
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mPhoneText.setText(phone);
        }

        // Next starts disabled and dimmed. Only the watcher enables it.
        mBtnNext.setEnabled(false);
        mBtnNext.setAlpha(0.6f);
    }

    @Override
    public void onClick(View v) {
        // Fields are re-read on every click, and spaces are removed from the phone so a number
        // typed in groups still validates as digits.
        code = mCodeText.getText().toString().trim();
        phone = mPhoneText.getText().toString();
        phone = phone.replaceAll(" ", "");
        input_code = mCodeText.getText().toString();
        switch (v.getId()) {
        }

        // Rejects an empty or malformed phone with a toast before any request is made. The view
        // model is created on first use and reused after that.
        if (v.getId() == R.id.getNew) {
            isClick = "duanxin";
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext, "请输入手机号码");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.showShort(mContext, "请输入正确的电话号码");
                return;
            }

            if (codeViewModel == null) {
                codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
            }
            // Epoch time in whole seconds as a string. For example, 12,345,678 ms becomes "12345".
            // The same value goes into the encoded string and into sendPicMsg.
            String sendMessageTime = System.currentTimeMillis() / 1000 + "";
            // The output of geSendCodeDES is wrapped in one random character on each side.
            String randomStr = AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, sendMessageTime)
                    + AndroidDes3Util.getRandomChar(1);
            // Passes "1" as the third argument. The tv_yuyin path below passes "0".
            codeViewModel.sendPicMsg(phone, randomStr, "1", sendMessageTime);
        }

        if (v.getId() == R.id.btn_next) {
            // Registration cannot start until a send has succeeded at least once in this activity
            // instance.
            if (!ifCode) {
                Toast.makeText(mContext, "请先发送验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            go2Login();
        }

        // Repeats the getNew checks and request, but tags isClick as "yuyin" and passes "0".
        if (v.getId() == R.id.tv_yuyin) {
            isClick = "yuyin";
            input_code = mCodeText.getText().toString();
            phone = mPhoneText.getText().toString();
            phone = phone.replaceAll(" ", "");

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext, "请输入手机号码");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.showShort(mContext, "请输入正确的电话号码");
                return;
            }
            if (codeViewModel == null) {
                codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
            }
            String sendMessageTime = System.currentTimeMillis() / 1000 + "";
            String randomStr = AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, sendMessageTime)
                    + AndroidDes3Util.getRandomChar(1);
            codeViewModel.sendPicMsg(phone, randomStr, "0", sendMessageTime);
        }

        // This else-if chain runs separately from the ifs above. Both agreement links open
        // DefaultWebActivity with a title and URL bundle.
        if (v.getId() == R.id.tv_xieyi) {
            LogUtils.d("点击用户协议");

            Bundle bundle = new Bundle();
            bundle.putString("TITLE_NAME", H5WebType.agreement.getName());
            bundle.putString("H5_URL", CommonUrl.H5_USERLICENSE_URL);
            ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
        } else if (v.getId() == R.id.tv_privacy_agreement) {
            LogUtils.d("点击隐私协议");

            Bundle bundle = new Bundle();
            bundle.putString("TITLE_NAME", H5WebType.privacy.getName());
            bundle.putString("H5_URL", "https://api.workapp.example/html/detail/privacy-explain.html");
            ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
        } else if (v.getId() == R.id.iv_phone_clear) {
            // Clearing the text fires the watcher, which hides the clear icon and disables both
            // buttons.
            mPhoneText.setText("");
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    /**
     * Checks the input again at submit time. An empty phone shows a toast, while a bad phone or
     * empty code shows its message in mTvCodeError, phone first.
     */
    private void go2Login() {
        code = mCodeText.getText().toString().trim();
        phone = mPhoneText.getText().toString();
        phone = phone.replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "请输入手机号码");
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            mTvCodeError.setText("请输入正确的电话号码");
            mTvCodeError.setVisibility(View.VISIBLE);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mTvCodeError.setText("请输入验证码");
            mTvCodeError.setVisibility(View.VISIBLE);
            return;
        }

        // One loading dialog is reused. getRegister or requestError dismisses it.
        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();

        if (registerViewModel == null) {
            registerViewModel = new RegisterPyViewModel(mContext, this, this);
        }
        // Maps "person" to "0" and "company" to "1". Any other value leaves type as it was.
        if (isfrom.equals("person")) {
            type = "0";
        } else if (isfrom.equals("company")) {
            type = "1";
        }
        // Sends the device IMEI, the package channel and the app version name along with the form
        // data.
        registerViewModel.getRegister(phone, type, channel, code, DeviceIdUtil.getIMEI(mContext),WalleChannelReader.getChannel(mContext.getApplicationContext()), SystemUtil.getVersionName(mContext));

    }

    /**
     * Starts a 60,000 ms countdown that ticks every 1,000 ms, so the button counts down from 59
     * and becomes usable again after a minute.
     */
    @Override
    public void onSuccess(boolean success) {
        ToastUtils.showShort(mContext, "验证码发送成功");
        ifCode = true;
        mGetNew.setEnabled(false);
        myCount = new MyCount(60000, 1000);
        myCount.start();
    }


    /**
     * Required by AddUserLoginPresenter and left empty.
     */
    @Override
    public void addUserLogin(String success) {

    }

    /**
     * A successful registration counts as a login. Credentials are stored and navigation starts in
     * saveUserInfo, then the location is sent.
     */
    @Override
    public void getRegister(LoginInPyBean pyBean) {
        ToastUtils.showShort(mContext, "注册成功");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        infoBean = pyBean;
        saveUserInfo();
        // The location view model is created once and shared with logInUserInfo.
        if (mUpdateUserLocationViewModel == null) {
            mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(this,this, this);
        }
        // Same isfrom mapping as in go2Login, giving "0" or "1" for the location update.
        if (isfrom.equals("person")) {
            clienttype = "0";
        } else if (isfrom.equals("company")) {
            clienttype = "1";
        }
        // The location update runs only when the application already has a position. Otherwise it
        // is skipped without any message.
        if (MyApplication.getInstance().getMyLatLng()!=null){
            mUpdateUserLocationViewModel.updateUserLocation(MyApplication.getInstance().getMyLatLng().latitude, MyApplication.getInstance().getMyLatLng().longitude,infoBean.getUserid(),clienttype); //登录成功更新用户位置
        }

    }

    /**
     * A false result is ignored. "duanxin" goes through onSuccess and its countdown, while "yuyin"
     * only shows a toast and sets ifCode, with no countdown.
     */
    @Override
    public void onSendSuccess(boolean sendSuccess) {
        if (sendSuccess){
            if (isClick.equals("duanxin")) {
                onSuccess(sendSuccess);
            }
            if (isClick.equals("yuyin")){
                ToastUtils.showShort(mContext,"请注意接听语音电话 获取验证码");
                ifCode = true;
            }
        }
    }

    @Override
    public void getMsgPic(Bitmap bitmap) {
    }

    /**
     * Shared error callback for the view models. It closes the loading dialog and shows the server
     * message in the code error label.
     */
    @Override
    public void requestError(String errorMsg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mTvCodeError.setText(errorMsg);
        mTvCodeError.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as getRegister, without the success toast or dialog handling.
     */
    @Override
    public void logInUserInfo(LoginInPyBean pyBean) {
        infoBean = pyBean;
        saveUserInfo();
        if (mUpdateUserLocationViewModel == null) {
            mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(this,this, this);
        }
        if (isfrom.equals("person")) {
            clienttype = "0";
        } else if (isfrom.equals("company")) {
            clienttype = "1";
        }
        if (MyApplication.getInstance().getMyLatLng()!=null){
            mUpdateUserLocationViewModel.updateUserLocation(MyApplication.getInstance().getMyLatLng().latitude, MyApplication.getInstance().getMyLatLng().longitude,pyBean.getUserid(),clienttype);//更新用户位置
        }
    }

    /**
     * Only the "FORBIDDEN" type gets a reaction. Other error types are dropped here.
     */
    @Override
    public void logInErrorBack(String errorMsg, String type, LoginInPyBean bean) {
        if (type.equals("FORBIDDEN")) {
            final AlertView mAlertView = new AlertView("提示", errorMsg, "取消", null, new String[]{"联系客服"}, mContext,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Any position other than CANCEL_POSITION means the single extra button was
                    // pressed, which opens the dialer.
                    if (position != AlertView.CANCEL_POSITION) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            });
            mAlertView.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A missing or non-numeric "CODE_TIME" makes parsing fail. The exception is swallowed and
        // codetime keeps its current value.
        try {
            codetime = Long.parseLong(mACache.getAsString("CODE_TIME"));
        } catch (Exception e) {
        }
        // Restarts the countdown from the saved remaining time, but only if none is running. Time
        // spent away from the screen does not count against it.
        if (codetime != 0 && myCount == null) {
            mGetNew.setEnabled(false);
            myCount = new MyCount(codetime, 1000);
            myCount.start();
        }
    }

    /**
     * Saves the remaining time and posts it on RxBus as "CODE_TIME_TAG". The timer is then
     * cancelled and nulled so onResume can create a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mACache.put("CODE_TIME", codetime + "");
        RxBus.get().post("CODE_TIME_TAG", codetime);
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }

    /**
     * Countdown that disables getNew and shows the seconds left, keeping codetime in step on every
     * tick.
     */
    private class MyCount extends CountDownTimer {
        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetNew.setEnabled(true);
            mGetNew.setText("重新获取");
            mGetNew.setVisibility(View.VISIBLE);
            mGetNew.setTextColor(getResources().getColor(R.color.color_text_33));
            codetime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetNew.setText(((millisUntilFinished / 1000)) + "秒后");
            mGetNew.setTextColor(getResources().getColor(R.color.color_text_b5));
            mGetNew.setEnabled(false);
            codetime = millisUntilFinished;
        }
    }


    /**
     * Releases the send and register view models and stops any running timer, so no callbacks
     * touch the views after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (codeViewModel != null) {
            codeViewModel.onDestroy();
        }
        if (registerViewModel != null) {
            registerViewModel.onDestroy();
        }
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The phone is trimmed and has its spaces removed before any length check.
            phone = mPhoneText.getText().toString().trim();
            phone = phone.replaceAll(" ", "");
            code = mCodeText.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                mIvPhoneClear.setVisibility(View.GONE);
            } else {
                mIvPhoneClear.setVisibility(View.VISIBLE);
            }

            // The send button is enabled only at exactly 11 digits after spaces are removed, and
            // not while the countdown runs.
            if (phone.length() == 11 && codetime == 0) {
                mGetNew.setEnabled(true);
                mGetNew.setTextColor(getResources().getColor(R.color.color_text_33));
            } else {
                mGetNew.setEnabled(false);
                mGetNew.setTextColor(getResources().getColor(R.color.color_text_b5));
            }

            // Next needs a phone of at least 11 characters and a code of at least 4. An 11-digit
            // phone with a 3-character code leaves it disabled at 0.6 alpha. getNew, by contrast,
            // needs exactly 11.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && phone.length() >= 11 && code.length() >= 4) {
                mBtnNext.setEnabled(true);
                mBtnNext.setAlpha(1.0f);
            } else {
                mBtnNext.setEnabled(false);
                mBtnNext.setAlpha(0.6f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //存储用户信息
    private void saveUserInfo() {
        // Stores the access token and user id under both the "finger_" keys and the plain keys,
        // with the audit state, entid and a "no_or_yes_pwd" of "0".
        mACache.put("finger_access_token", infoBean.getAccess_token());
        mACache.put("finger_user_id", infoBean.getUserid());
        mACache.put("finger_access_token", infoBean.getAccess_token());
        mACache.put("finger_user_id", infoBean.getUserid());
        mACache.put("access_token", infoBean.getAccess_token());
        mACache.put("my_user_id", infoBean.getUserid());
        mACache.put("verify_state", infoBean.getPaudit());
        mACache.put("entid", infoBean.getEntid());
        mACache.put("no_or_yes_pwd", "0");
        // The phone saved with the session comes from the field at this moment, with spaces
        // removed.
        phone = mPhoneText.getText().toString().trim();
        phone = phone.replaceAll(" ", "");
        mACache.put("user_phone", phone);
        // Sets the user id as the push alias, with no tags.
        JPushInterface.setAliasAndTags(mContext, infoBean.getUserid(), null, new JPushTagAliasCallBack());
        // Posts "LOGIN_SUCCESS" on RxBus before any navigation starts.
        RxBus.get().post("LOGIN_SUCCESS", "登录成功");
        // Person accounts get role "1". If xianshiguo is true they go to HomeActivity, otherwise
        // to SettingLoginPwdActivity with isfrom and phone.
        if (isfrom.equals("person")) {
            mACache.put("user_role", "1");
            if (xianshiguo) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // CLEAR_TASK together with NEW_TASK makes HomeActivity the only activity in its
                // task, so Back cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, SettingLoginPwdActivity.class);
                intent.putExtra("isfrom", "person");
                intent.putExtra("phone", phone);

                // The isToReallyMeUrl flag is forwarded only when the caller set it to true.
                if (getIntent().getExtras().getBoolean("isToReallyMeUrl", false)) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("isToReallyMeUrl", true);
                    intent.putExtras(extras);
                }

                startActivity(intent);
            }
        } else if (isfrom.equals("company")) {
            // isagent "0" or empty gives the enterprise role and "1" gives the agent role. Any
            // other value leaves user_role unwritten.
            if (!TextUtils.isEmpty(infoBean.getIsagent())) {
                if (infoBean.getIsagent().equals("0")) {
                    mACache.put("user_role", UserRole.enterprise.getRole() + "");//用户角色企业雇主

                } else if (infoBean.getIsagent().equals("1")) {
                    mACache.put("user_role", UserRole.agent.getRole() + "");//用户角色劳务代理

                }
            } else {
                mACache.put("user_role", UserRole.enterprise.getRole() + "");//用户角色企业雇主
            }

            if (xianshiguo) {
                // An entid that is non-empty and not "0" goes to HomeActivity. Otherwise
                // LicenseVerificationActivity opens with isForm set to "login".
                if (!TextUtils.isEmpty(infoBean.getEntid()) && !"0".equals(infoBean.getEntid())) {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                    intent.putExtra("isForm", "login");
                    startActivity(intent);
                }
            } else {
                // Without the xianshiguo flag, company accounts also go to
                // SettingLoginPwdActivity, with isfrom "company" and the phone.
                Intent intent = new Intent(mContext, SettingLoginPwdActivity.class);
                intent.putExtra("isfrom", "company");
                intent.putExtra("phone", phone);

                if (getIntent().getExtras().getBoolean("isToReallyMeUrl", false)) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("isToReallyMeUrl", true);
                    intent.putExtras(extras);
                }

                startActivity(intent);
            }
        }
    }
}

/*
 * Binds a phone number to the account whose userid arrives in the launching intent, then logs the
 * user in from the bind result. The user asks for a verification code by SMS or voice through
 * SendCodePyViewModel, types it, and Next sends phone, code and userid to IsBindingPhoneViewModel.
 * Both view models report back through the presenter interfaces this activity implements. A
 * successful bind is stored in mACache and routed by the "isfrom" extra to HomeActivity,
 * SettingLoginPwdActivity or LicenseVerificationActivity. A MyCount timer locks the SMS button
 * while a code is pending, and its remaining time survives pause and resume under the CODE_TIME
 * cache key.
 */
package selnozo.com.dlg.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.AndroidDes3Util;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ContentWithSpaceEditText;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.user.model.ChangerPhoneBean;
import com.lanvovia.data.user.model.IsBindingPhoneBean;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.IsBindingPhoneViewModel;
import com.lanvovia.viewmodel.user.presenter.IsBindingPhonePresenter;

import selnozo.com.dlg.R;

/**
 * One instance serves as click listener and as every view-model callback, so SendCodePyViewModel
 * is built with this passed three times and IsBindingPhoneViewModel with this passed twice.
 */
public class BindingPhoneActivity extends BaseActivity implements SuccessObjectPresenter, IsBindingPhonePresenter, SuccessGetPicCodePyPresenter, View.OnClickListener {
    TextView time;
    LinearLayout getcodeLayout;
    LinearLayout waitLayout;
    TextView getNew;
    EditText psdText;
    CheckBox cbEye;
    EditText codeText;
    Button btnNext;
    private SendCodePyViewModel codeViewModel;
    ContentWithSpaceEditText phoneText;
    private EditText code_phone_text;
    private ImageView iv_code;
    /**
     * Refilled from the phone box, with spaces removed, on every click and in go2Login;
     * saveUserInfo later caches this value as user_phone.
     */
    String phone;
    String psd;
    private String code;
    private IsBindingPhoneViewModel isBindingPhoneViewModel;
    private IsBindingPhoneBean isBindingPhoneBean;
    private String isfrom;
    private ACache firstEnterCache;
    private Boolean xianshiguo = false;
    private String input_code;
    private LinearLayout lin_xieyi;
    private TextView tv_xieyi;
    private LinearLayout lin_yuyin;
    private TextView tv_yuyin;
    /**
     * Set to "duanxin" or "yuyin" just before a send so onSendSuccess knows which button caused
     * the reply; stays null until one of them is tapped.
     */
    String isClick;

    /**
     * Null means no countdown is running: onResume only starts one when this is null, and onPause
     * cancels it and nulls it again.
     */
    private MyCount myCount;

    private String userid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone, ToolBarType.Default);
        mToolBarHelper.setToolbarTitle("绑定手机号");
        // A separate cache named "dlg_data", read only in saveUserInfo for a per-user flag under
        // "noADDPWD" plus the userid.
        firstEnterCache = ACache.get(mContext, "dlg_data");
        initView();

    }

    //获取倒计时
    protected long codetime = 0;

    private void initView() {
        // Read once here and sent with every bind request from go2Login.
        userid = getIntent().getStringExtra("userid");

        phoneText = (ContentWithSpaceEditText) findViewById(R.id.phone_text);
        codeText = (EditText) findViewById(R.id.code_text);
        code_phone_text = (EditText) findViewById(R.id.code_phone_text);
        time = (TextView) findViewById(R.id.time);
        getcodeLayout = (LinearLayout) findViewById(R.id.getcode_layout);
        waitLayout = (LinearLayout) findViewById(R.id.wait_layout);
        getNew = (TextView) findViewById(R.id.getNew);
        psdText = (EditText) findViewById(R.id.psd_text);
        cbEye = (CheckBox) findViewById(R.id.cb_eye);
        btnNext = (Button) findViewById(R.id.btn_next);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        lin_xieyi = (LinearLayout) findViewById(R.id.lin_xieyi);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        lin_yuyin = (LinearLayout) findViewById(R.id.lin_yuyin);
        tv_yuyin = (TextView) findViewById(R.id.tv_yuyin);
        btnNext.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        getcodeLayout.setOnClickListener(this);
        lin_xieyi.setOnClickListener(this);
        lin_yuyin.setOnClickListener(this);
        // Picks the branch in saveUserInfo; only "person" and "company" are handled there.
        isfrom = getIntent().getStringExtra("isfrom");
        getNew.setTextColor(getResources().getColor(R.color.color_yellow));
        tv_xieyi.setTextColor(getResources().getColor(R.color.color_yellow));
        tv_yuyin.setTextColor(getResources().getColor(R.color.color_yellow));
        btnNext.setBackground(getResources().getDrawable(R.drawable.bg_bantuoyuan_login_button));
        // Checked shows the password as plain text; unchecked masks it again.
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    psdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    psdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 光标置于最后一个字符后面
                psdText.setSelection(psdText.getText().toString().length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The inputs are read before the switch so every branch sees the current text; removing
        // spaces turns an entry like "138 0000 0000" into "13800000000" before validation.
        input_code = code_phone_text.getText().toString();
        phone = phoneText.getText().toString();
        phone = phone.replaceAll(" ", "");
        switch (v.getId()) {
            case R.id.getcode_layout:
                isClick = "duanxin";
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(mContext, "请输入手机号");
                    return;
                }
                if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(mContext, "请输入正确的电话号码");
                    return;
                }
                if (codeViewModel == null) {
                    codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
                }
                // Seconds since the epoch, as a string; the same value goes both into the encoded
                // token and into the request, so the two always match.
                String timestamp = (System.currentTimeMillis() / 1000) + "";
                // The encoded token gets one random character on each side; the "1" argument is
                // the only difference from the voice request below, which passes "0".
                codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, timestamp) + AndroidDes3Util.getRandomChar(1), "1", timestamp);
                break;
            case R.id.btn_next:
                // isFastDoubleClick comes from BaseActivity and drops taps that follow too
                // closely, so only one bind request goes out.
                if (!isFastDoubleClick()) {
                    //防止重复点击
                    go2Login();
                }
                break;
            case R.id.lin_yuyin:
                isClick = "yuyin";
                input_code = code_phone_text.getText().toString();
                phone = phoneText.getText().toString();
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

                String timestamps = (System.currentTimeMillis() / 1000) + "";
                codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, timestamps) + AndroidDes3Util.getRandomChar(1), "0", timestamps);

                break;

            case R.id.lin_xieyi:
                LogUtils.d("点击用户协议");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE_NAME", H5WebType.agreement.getName());
                bundle.putString("H5_URL", CommonUrl.H5_USERLICENSE_URL);
                ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, bundle);
                break;
        }

    }

    /**
     * Validates phone format and a non-empty code, shows the loading dialog, which is created once
     * and reused, and sends the bind request; the reply arrives in isBinding, which dismisses the
     * dialog.
     */
    private void go2Login() {

        code = codeText.getText().toString().trim();
        input_code = code_phone_text.getText().toString();

        psd = psdText.getText().toString();
        phone = phoneText.getText().toString();
        phone = phone.replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "请输入手机号");
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的电话号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, "请输入验证码");
            return;
        }
        //提交

        if (dialog == null) {
            dialog = DialogUtils.showLoadingDialog(mContext);
        }
        dialog.show();
        if (isBindingPhoneViewModel == null) {
            isBindingPhoneViewModel = new IsBindingPhoneViewModel(mContext, this, this);
        }
        isBindingPhoneViewModel.isBinding(phone, code, userid);
    }


    @Override
    public void onSuccess(boolean success) {//发送验证码成功
        ToastUtils.showShort(mContext, "验证码发送成功");
        getcodeLayout.setEnabled(false);
        myCount = new MyCount(60000, 1000);
        myCount.start();

    }

    @Override
    public void onSendSuccess(boolean success) {
        if (success) {
            if (isClick.equals("duanxin")) {
                onSuccess(success);
            }
            if (isClick.equals("yuyin")) {
                ToastUtils.showShort(mContext, "请注意接听语音电话 获取验证码");
            }
        }
    }

    @Override
    public void getMsgPic(Bitmap bitmap) {//验证码图片成功回调
        iv_code.setImageBitmap(bitmap);

    }

    /**
     * The dialog is dismissed before the result is checked; only an isbind of exactly "1" counts
     * as bound, and any other value, null included, shows the failure toast.
     */
    @Override
    public void isBinding(IsBindingPhoneBean bindingPhoneBean) {
        //判断绑定手机返回bean
        isBindingPhoneBean = bindingPhoneBean;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if ("1".equals(bindingPhoneBean.getIsbind())) {
            saveUserInfo();
        } else {
            ToastUtils.showShort(mContext, "绑定手机号失败");
        }
    }

    /**
     * Only closes the loading dialog; the bean is not read.
     */
    @Override
    public void changerPhoneResult(ChangerPhoneBean changerPhoneBean) {
        //绑定手机号返回
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //onResume，计时继续开始
    @Override
    protected void onResume() {
        // Restores the saved remaining time. If the cache has no value or it doesn't parse, the
        // exception is swallowed and codetime keeps its current value. For example, pausing with
        // 42000 ms left restarts a 42-second countdown here, but only if no timer is already
        // running.
        super.onResume();
        try {
            String timeStr = mACache.getAsString("CODE_TIME");
            codetime = Long.parseLong(timeStr);
        } catch (Exception e) {
        }
        if (codetime != 0 && myCount == null) {
            getcodeLayout.setEnabled(false);
            myCount = new MyCount(codetime, 1000);
            myCount.start();
        }
    }

    //onPause，计时停止，记录时间
    @Override
    protected void onPause() {
        super.onPause();
        // Saves the remaining milliseconds and posts them on RxBus, then cancels the timer so it
        // doesn't tick while the screen is hidden.
        mACache.put("CODE_TIME", codetime + "");
        RxBus.get().post("CODE_TIME_TAG", codetime);

        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }

    /**
     * Each tick shows the wait layout with whole seconds left and hides the "get again" text;
     * because m / 1000 truncates, 59999 ms shows as 59.
     */
    private class MyCount extends CountDownTimer {


        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            waitLayout.setVisibility(View.GONE);
            getcodeLayout.setEnabled(true);
            getNew.setText("重新获取");
            getNew.setVisibility(View.VISIBLE);

            // Zeroing this keeps onResume from starting another countdown after this one has
            // ended.
            codetime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            waitLayout.setVisibility(View.VISIBLE);
            time.setText(millisUntilFinished / 1000 + "秒后");
            getNew.setVisibility(View.GONE);
            codetime = millisUntilFinished;
        }
    }

    @Override
    public void onDestroy() {
        // Each view model exists only if its button was used, so each is released only when it
        // isn't null.
        super.onDestroy();
        if (codeViewModel != null) {
            codeViewModel.onDestroy();
        }
        if (isBindingPhoneViewModel != null) {
            isBindingPhoneViewModel.onDestroy();
        }


    }

    /**
     * Caches the phone, token, user id and password flag from the bind result. A "person" user
     * gets the employee role, a JPush alias equal to the userid, a LOGIN_SUCCESS event, and
     * HomeActivity opened with CLEAR_TASK so the earlier screens are dropped. A "company" user
     * always ends up with the enterprise role, whatever isagent holds, and its entid is cached.
     */
    private void saveUserInfo() {
        mACache.put("user_phone", phone);
        mACache.put("access_token", isBindingPhoneBean.getAccess_token());
        mACache.put("my_user_id", isBindingPhoneBean.getUserid());
        mACache.put("no_or_yes_pwd", isBindingPhoneBean.getIssetpass());
        if (isfrom.equals("person")) {
            mACache.put("user_role", UserRole.employee.getRole() + "");
            JPushInterface.setAliasAndTags(mContext, isBindingPhoneBean.getUserid(), null, new JPushTagAliasCallBack());
            RxBus.get().post("LOGIN_SUCCESS", "登录成功");

            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (isfrom.equals("company")) {
            if (!TextUtils.isEmpty(isBindingPhoneBean.getIsagent())) {
                if ("0".equals(isBindingPhoneBean.getIsagent())) {//企业默认角色
                    mACache.put("user_role", UserRole.enterprise.getRole() + "");
                } else if ("1".equals(isBindingPhoneBean.getIsagent())) {
                    mACache.put("user_role", UserRole.enterprise.getRole() + "");
                }

            } else {
                //企业默认角色
                mACache.put("user_role", UserRole.enterprise.getRole() + "");
            }
            mACache.put("entid", isBindingPhoneBean.getEntid());
            // When this per-user flag is true, the password check is skipped and joinNext runs
            // straight away.
            xianshiguo = firstEnterCache.getAsBoolean("noADDPWD" + isBindingPhoneBean.getUserid());
            if (xianshiguo) {
                joinNext();
            } else {
                if (!TextUtils.isEmpty(isBindingPhoneBean.getIssetpass())) {
                    // A user without a password, issetpass "0", is sent to set one, carrying
                    // "company", the phone and any isToReallyMeUrl flag from this activity's own
                    // extras; this branch does not call joinNext.
                    if (isBindingPhoneBean.getIssetpass().equals("0")) {
                        Intent intent = new Intent(mContext, SettingLoginPwdActivity.class);
                        intent.putExtra("isfrom", "company");
                        intent.putExtra("phone", phone);
                        if (getIntent().getExtras().getBoolean("isToReallyMeUrl", false)) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isToReallyMeUrl", true);
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    } else {
                        joinNext();

                    }
                } else {
                    joinNext();
                }
            }

        }
    }

    /**
     * A user with a real entid, meaning not empty and not "0", gets the same JPush alias, login
     * event and home launch as a person. Otherwise the user goes to license verification with
     * isForm "login", and this activity finishes.
     */
    private void joinNext() {
        if (!TextUtils.isEmpty(isBindingPhoneBean.getEntid()) && !"0".equals(isBindingPhoneBean.getEntid())) {
            JPushInterface.setAliasAndTags(mContext, isBindingPhoneBean.getUserid(), null, new JPushTagAliasCallBack());
            RxBus.get().post("LOGIN_SUCCESS", "登录成功");
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LicenseVerificationActivity.class);
            intent.putExtra("isForm", "login");
            startActivity(intent);
            finish();
        }
    }
}

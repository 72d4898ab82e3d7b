/*
 * Resets a forgotten password with a phone number, a verification code sent by SMS or voice call,
 * and a new password. Two text watchers keep the send-code and submit buttons enabled only while
 * the inputs have plausible lengths. Submitting validates again, maps isfrom to a client type and
 * calls ResetPsdPyViewModel, whose reply arrives in resetPsd or requestError. Sending a code goes
 * through SendCodePyViewModel with a timestamp and an encoded phone value, and onSendSuccess
 * starts a 60-second MyCount countdown for SMS. The remaining time is kept in codetime and saved
 * to the CODE_TIME cache entry on pause, so the countdown can be rebuilt on resume.
 */
package selnozo.com.dlg.login.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.AndroidDes3Util;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.web.DefaultWebActivity;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.H5WebType;
import com.lanvovia.viewmodel.user.ResetPsdPyViewModel;
import com.lanvovia.viewmodel.user.presenter.ResetPsdPyPresenter;
import com.jkb.vcedittext.VerificationCodeEditText;

import selnozo.com.dlg.R;

/***
 *  重置密码界面
 */
public class PersonResetPsdActivity extends BaseActivity implements SuccessObjectPresenter, View.OnClickListener, ResetPsdPyPresenter, SuccessGetPicCodePyPresenter {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private SendCodePyViewModel codeViewModel;

    private EditText mPhoneText;
    private ImageView mIvPhoneClear;
    private RelativeLayout mRlCode;
    private VerificationCodeEditText mCodeText;
    private TextView mGetNew;
    private LinearLayout mLlPsw;
    private EditText mEtPwd;
    private ImageView mIvPwdClear;
    private CheckBox mIvPwdIsshow;
    private TextView mTvCodeError;
    private TextView mTvInfo;
    private TextView mTvYuyin;
    private TextView mBtnNext;
    /**
     * phone, psd and code are rewritten by the watchers and by every click, so they always reflect
     * the latest field text rather than a snapshot from submission.
     */
    String phone;
    String psd;
    private String code;
    private String input_code;
    private MyCount myCount;
    /**
     * Milliseconds left on the resend countdown, with 0 meaning none is running. MyCount updates
     * it and onPause saves it under CODE_TIME.
     */
    protected long codetime = 0;
    private String clienttype;
    private ResetPsdPyViewModel resetPsdViewModel;
    /**
     * Taken from the launching intent. "person" or "company" selects the clienttype sent with the
     * reset request.
     */
    private String isfrom;
    /**
     * Set to "duanxin" or "yuyin" by whichever send button was pressed last. onSendSuccess reads
     * it to choose the feedback.
     */
    String isClick;
    private LinearLayout mLinXieyi;
    private TextView mTvXieyi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_reset_psd, ToolBarType.NO);
        initView();

    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mPhoneText = (EditText) findViewById(R.id.phone_text);
        mIvPhoneClear = (ImageView) findViewById(R.id.iv_phone_clear);
        mRlCode = (RelativeLayout) findViewById(R.id.rl_code);
        mCodeText = (VerificationCodeEditText) findViewById(R.id.code_text);
        mGetNew = (TextView) findViewById(R.id.getNew);
        mLlPsw = (LinearLayout) findViewById(R.id.ll_psw);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mIvPwdClear = (ImageView) findViewById(R.id.iv_pwd_clear);
        mIvPwdIsshow = (CheckBox) findViewById(R.id.iv_pwd_isshow);
        mTvCodeError = (TextView) findViewById(R.id.tv_code_error);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvYuyin = (TextView) findViewById(R.id.tv_yuyin);
        mBtnNext = (TextView) findViewById(R.id.btn_next);
        //用户协议
        mLinXieyi = (LinearLayout) findViewById(R.id.lin_xieyi);
        mTvXieyi = (TextView) findViewById(R.id.tv_xieyi);

        mBtnNext.setOnClickListener(this);
        mGetNew.setOnClickListener(this);
        mTvYuyin.setOnClickListener(this);
        mIvPhoneClear.setOnClickListener(this);
        mIvPwdClear.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mPhoneText.addTextChangedListener(watcher1);
        mCodeText.addTextChangedListener(watcher);
        mEtPwd.addTextChangedListener(watcher);

        // The phone number passed in by the caller prefills the field, and the submit button
        // starts disabled and dimmed until the watcher enables it.
        phone = getIntent().getStringExtra("phone");
        isfrom = getIntent().getStringExtra("isfrom");
        mPhoneText.setText(phone);
        mBtnNext.setEnabled(false);
        mBtnNext.setAlpha(0.6f);
        mIvPwdIsshow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Every click first re-reads all fields and strips spaces from the phone number, so the
        // branches below see the current input.
        code = mCodeText.getText().toString().trim();
        psd = mEtPwd.getText().toString();
        phone = mPhoneText.getText().toString();
        phone = phone.replaceAll(" ", "");
        input_code = mCodeText.getText().toString();
        int id = v.getId();
        // 验证码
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
            //type:  0:语音 1:短信
            String random = System.currentTimeMillis() / 1000L + "";
            // Type "1" requests an SMS code. The encoded phone value is wrapped with one random
            // character on each side.
            codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, random) + AndroidDes3Util.getRandomChar(1), "1",random);

        }
        if (v.getId() == R.id.btn_next) {
            // Returns early when isFastDoubleClick reports true, so rapid taps do not send the
            // reset request twice.
            if (isFastDoubleClick()) {
                return;
            }
            go2Login();

        }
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
            //type:  0:语音 1:短信
            String random = System.currentTimeMillis() / 1000L + "";
            // Identical to the SMS branch except for type "0", which requests a voice call.
            codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, random) + AndroidDes3Util.getRandomChar(1), "0",random);
        }
        if (v.getId() == R.id.lin_xieyi) {
            LogUtils.d("点击用户协议");
            Bundle args = new Bundle();
            args.putString("TITLE_NAME", H5WebType.agreement.getName());
            args.putString("H5_URL", CommonUrl.H5_USERLICENSE_URL);
            ActivityNavigator.navigator().navigateTo(DefaultWebActivity.class, args);
        } else if(id == R.id.iv_pwd_clear){
            mEtPwd.setText("");
        } else if(id == R.id.iv_phone_clear){
            mPhoneText.setText("");
        } else if(id == R.id.iv_back){
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: empty phone,
     * malformed phone, empty code, empty password, then password format. Only after all of them
     * pass is the request sent.
     */
    private void go2Login() {
        code = mCodeText.getText().toString().trim();
        input_code = mCodeText.getText().toString();
        psd = mEtPwd.getText().toString();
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
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            ToastUtils.showShort(mContext, "请输入密码");
            return;
        }
        if (!StringUtils.isPassWord(psd)) {
            ToastUtils.showShort(mContext, "请输入6-16位密码");
            return;
        }

        if (resetPsdViewModel == null) {
            resetPsdViewModel = new ResetPsdPyViewModel(mContext, this, this);
        }
        //clienttype："0"表示个人，"1"表示企业
        if (isfrom.equals("person")) {
            clienttype = "0";
        } else if (isfrom.equals("company")) {
            clienttype = "1";
        }

        resetPsdViewModel.getReset(phone, psd, code, clienttype);
    }

    // 请求失败回调
    @Override
    public void requestError(String msg) {
        // The server message is shown inline under the code field rather than as a toast, and the
        // submit button becomes clickable again for a retry.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        mTvCodeError.setText(msg);
        mTvCodeError.setVisibility(View.VISIBLE);
        mBtnNext.setClickable(true);

    }


    @Override
    public void onSuccess(boolean status) {
        ToastUtils.showShort(mContext, "验证码发送成功");
        mGetNew.setEnabled(false);
        // Counts down 60 000 ms in 1 000 ms steps. The label starts at about "60秒后" and ends with
        // "重新获取".
        if (myCount != null) {
            myCount.cancel();
        }
        myCount = new MyCount(60 * 1000, 1000);
        myCount.start();
    }

    @Override
    public void onSendSuccess(boolean status) {

        // Only the SMS path starts the countdown. A voice request just shows a toast and leaves
        // the send button as it is.
        if (status) {
            if (isClick.equals("duanxin")) {
                onSuccess(status);
            }

            if (isClick.equals("yuyin")) {
                ToastUtils.showShort(mContext, "请注意接听语音电话 获取验证码");
            }

        }

    }

    @Override
    public void resetPsd(String status) {
        // The status string is ignored. Any call here is treated as success and opens
        // LoginActivity.
        ToastUtils.showShort(mContext, "密码修改成功，请重新登录");
        ActivityNavigator.navigator().navigateTo(LoginActivity.class, AppKey.PageRequestCodeKey.LOGIN_KEY);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复未结束的倒计时
        try {
            // If CODE_TIME is missing or not a number, the parse throws and codetime keeps its
            // current value.
            codetime = Long.parseLong(mACache.getAsString("CODE_TIME"));
        } catch (Exception e) {
        }

        if (codetime != 0) {
            // onPause nulls myCount, so after a pause a new timer is built from the saved value.
            // For example, 42 000 ms saved means a 42-second countdown resumes. Time spent away
            // from the screen is not subtracted.
            if (myCount == null) {
                mGetNew.setEnabled(false);
                myCount = new MyCount(codetime, 1000);
                myCount.start();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The remaining time is saved before the timer is cancelled, so onResume can rebuild it.
        mACache.put("CODE_TIME", codetime + "");
        RxBus.get().post("CODE_TIME_TAG", codetime);

        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the view models that were actually created are destroyed, because both are made
        // lazily.
        if (codeViewModel != null) codeViewModel.onDestroy();
        if (resetPsdViewModel != null) resetPsdViewModel.onDestroy();

        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }

    }

    /**
     * Mirrors the countdown into codetime on every tick. onFinish sets it back to 0, so a later
     * resume starts no timer.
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
            mGetNew.setVisibility(View.VISIBLE);
            // Integer division rounds down; for example, 42 999 ms left shows "42秒后".
            mGetNew.setText(millisUntilFinished / 1000 + "秒后");

            mGetNew.setTextColor(getResources().getColor(R.color.color_text_b5));

            codetime = millisUntilFinished;
        }
    }

    @Override
    public void getMsgPic(Bitmap status) {

    }

    /**
     * Shared by the code and password fields. The submit button is enabled only when the phone has
     * at least 11 characters, the code at least 4 and the password at least 6, all trimmed. The
     * phone field is not watched here, so editing only the phone does not change the submit
     * button.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phone = mPhoneText.getText().toString().trim().replaceAll(" ", "");
            psd = mEtPwd.getText().toString().trim();
            code = mCodeText.getText().toString().trim();

            if (TextUtils.isEmpty(psd)) {
                mIvPwdClear.setVisibility(View.GONE);
            } else {
                mIvPwdClear.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(psd)
                    || phone.length() < 11 || code.length() < 4 || psd.length() < 6) {
                mBtnNext.setEnabled(false);
                mBtnNext.setAlpha(0.6f);

            } else {
                mBtnNext.setEnabled(true);
                mBtnNext.setAlpha(1.0f);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Watches only the phone field. It toggles the clear icon and enables the send-code button
     * only at exactly 11 characters after spaces are removed.
     */
    private TextWatcher watcher1 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            phone = mPhoneText.getText().toString().trim().replaceAll(" ", "");
            if (TextUtils.isEmpty(phone)) {
                mIvPhoneClear.setVisibility(View.GONE);
            } else {
                mIvPhoneClear.setVisibility(View.VISIBLE);
            }

            // Eleven digits typed with two spaces are 13 raw characters, but they count as 11 here
            // and enable sending. A 12th digit disables it again.
            if (phone.length() == 11) {
                mGetNew.setEnabled(true);
                mGetNew.setTextColor(getResources().getColor(R.color.color_text_33));
            } else {
                mGetNew.setEnabled(false);
                mGetNew.setTextColor(getResources().getColor(R.color.color_text_b5));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}

/*
 * Binds a third-party account, chosen by the "loginType" extra, to a phone number through an SMS
 * code and then logs in. Tapping the code area first asks IsBindingBySignViewModel whether the
 * phone is already bound for that login type. The isBinding callback then either sends the code
 * through SendCodePyViewModel or shows a refusal toast. A sent code starts a 60-second MyCount
 * countdown whose remaining time lives in codetime and is carried across pause and resume through
 * mACache. The login button validates input and calls thirdUnBindLogIn; on success the returned
 * bean's token and user id are cached and HomeActivity is opened.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.utils.AndroidDes3Util;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.common.view.CodeDialog;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.data.user.model.UserIsBindingBean;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.user.AddUserLoginViewModel;
import com.lanvovia.viewmodel.user.IsBindingBySignViewModel;
import com.lanvovia.viewmodel.user.LogInPyViewModel;
import com.lanvovia.viewmodel.user.UpdateUserLocationViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;
import com.lanvovia.viewmodel.user.presenter.IsBindingPresenter;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The activity passes itself as every presenter to its view models, so results arrive in the
 * overridden callbacks below rather than as return values.
 */
public class ThirdUnitLogin extends BaseActivity implements View.OnClickListener, SuccessObjectPresenter, LogInPyPresenter, AddUserLoginPresenter, SuccessGetPicCodePyPresenter, IsBindingPresenter {

    private CircleImageView ivHead;
    private Button btnLogin;
    private TextView nameText, getNew, getcode, time;
    private EditText phoneText, codeText;
    private LinearLayout getcodeLayout, waitLayout;
    /**
     * Remaining countdown in milliseconds; 0 means no countdown is pending. It is written on every
     * tick, reset in onFinish and persisted in onPause.
     */
    protected long codetime = 0;

    private SendCodePyViewModel codeViewModel;
    private LogInPyViewModel logInViewModel;
    private CodeDialog dialog;
    private MyCount myCount;
    /**
     * Set by logInUserInfo and read by saveUserInfo, so saving only works after a login response
     * has arrived.
     */
    private LoginInPyBean infoBean;
    private AddUserLoginViewModel addUserLoginViewModel;

    private String opoenId, loginType, unionId, name, qqNewOpenId, weiboNewOpenId;
    private String phone, code, isBinding;

    private IsBindingBySignViewModel mIsBindingBySignViewModel;
    private UpdateUserLocationViewModel mUpdateUserLocationViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_third_unit_login);
        initView();
    }

    private void initView() {
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        nameText = (TextView) findViewById(R.id.name_text);
        phoneText = (EditText) findViewById(R.id.phone_text);
        codeText = (EditText) findViewById(R.id.code_text);
        getcodeLayout = (LinearLayout) findViewById(R.id.getcode_layout);
        waitLayout = (LinearLayout) findViewById(R.id.wait_layout);
        time = (TextView) findViewById(R.id.time);
        getNew = (TextView) findViewById(R.id.getNew);
        getcode = (TextView) findViewById(R.id.getcode);
        btnLogin = (Button) findViewById(R.id.btn_login);

        getcodeLayout.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // Every identifier comes from the launching Intent's extras; the QQ and Weibo ids are
        // passed on unchanged to thirdUnBindLogIn.
        opoenId = getIntent().getExtras().getString("openId");
        loginType = getIntent().getExtras().getString("loginType");
        isBinding = getIntent().getExtras().getString("isBinding");
        name = getIntent().getExtras().getString("name");
        unionId = getIntent().getExtras().getString("unionId");
        qqNewOpenId = getIntent().getExtras().getString("qqNewOpenId");
        weiboNewOpenId= getIntent().getExtras().getString("weiboNewOpenId");

        // The values "3", "4" and "5" choose the toolbar title and head icon; any other value
        // keeps the layout defaults.
        if (loginType.equals("3")) {
            mToolBarHelper.setToolbarTitle("微信联合登录");
            ivHead.setBackgroundResource(R.mipmap.weixin);
        }
        if (loginType.equals("4")) {
            mToolBarHelper.setToolbarTitle("QQ联合登录");
            ivHead.setBackgroundResource(R.mipmap.qq);
        }
        if (loginType.equals("5")) {
            mToolBarHelper.setToolbarTitle("新浪联合登录");
            ivHead.setBackgroundResource(R.mipmap.weibo);
        }
        getNew.setText("获取验证码");

        nameText.setText(name);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.getcode_layout) {
            phone = phoneText.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext, "电话不能为空");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.showShort(mContext, "电话格式不正确");
                return;
            }

            // Created here because the isBinding callback, which arrives later, calls sendPicMsg
            // on it without a null check.
            if (codeViewModel == null) {
                codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
            }

            if (mIsBindingBySignViewModel == null) {
                mIsBindingBySignViewModel = new IsBindingBySignViewModel(mContext, this, this);
            }
            // The code is not requested directly; the binding check runs first and its callback
            // decides whether to send.
            mIsBindingBySignViewModel.isBinding(phone, loginType);
        }

        if (v.getId() == R.id.btn_login) {
            go2Login();
        }
    }

    /**
     * 登陆
     */
    private void go2Login() {
        phone = phoneText.getText().toString().trim();
        code = codeText.getText().toString().trim();
        // Empty checks come before format checks so that an empty field gets its own message.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(mContext, "验证码不能为空");
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(mContext, "电话格式不正确");
            return;
        }
        if (!StringUtils.isVerifyCode(code)) {
            ToastUtils.showShort(mContext, "验证码格式不正确");
            return;
        }

        if (logInViewModel == null) {
            logInViewModel = new LogInPyViewModel(mContext, this, this);
        }
        // Phone and code are re-read from the fields just above, so the submitted values are
        // whatever the fields hold at tap time.
        logInViewModel.thirdUnBindLogIn(phone, code, opoenId, unionId, qqNewOpenId, weiboNewOpenId, loginType, isBinding);

    }

    private void getCode() {
        phone = phoneText.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showShort(mContext, "电话格式不正确");
            return;
        }
        if (codeViewModel == null) {
            codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
        }
    }

    @Override
    public void onSuccess(boolean content) {
        ToastUtils.showShort(mContext, "验证码发送成功");
        getcodeLayout.setEnabled(false);
        myCount = new MyCount(60000, 1000);
        myCount.start();
    }

    @Override
    public void logInUserInfo(LoginInPyBean infoBean) {
        this.infoBean = infoBean;
        saveUserInfo();
    }

    @Override
    public void logInErrorBack(String res, String status, LoginInPyBean bean) {
        // Only a "FORBIDDEN" status opens a dialog; any other failure status is ignored here and
        // the screen stays as it is.
        if (status.equals("FORBIDDEN")) {
            new AlertView("提示", res, "取消", null, new String[]{"联系客服"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // -1 is the cancel button
                    if (position != AlertView.CANCEL_POSITION) {
                        // Any non-cancel button opens the dialer with the number from the tel: URI
                        // already filled in; NEW_TASK is set on the dial intent.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    @Override
    public void addUserLogin(String res) {
        LogUtils.e("新增登录信息成功：" + res);
        // Shares the save-and-navigate path with logInUserInfo and relies on infoBean already
        // being set.
        saveUserInfo();
    }

    private void saveUserInfo() {
        // The token and user id are cached before navigating, so they are in place when
        // HomeActivity comes up.
        mACache.put("access_token", infoBean.getAccess_token());
        mACache.put("my_user_id", infoBean.getUserid());

        Intent intent = new Intent(mContext, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and finishes the
        // activities above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        // Posted after startActivity so subscribers are told the login finished.
        RxBus.get().post("LOGIN_SUCCESS", "登录成功");
    }

    @Override
    public void getMsgPic(Bitmap b) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setPicData(b);
        }
    }

    @Override
    public void onSendSuccess(boolean isSuccess) {
        // Acts only while the dialog is showing; a false result leaves the dialog open for another
        // attempt.
        if (isSuccess && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            onSuccess(isSuccess);
        }
    }

    @Override
    public void isBinding(List<UserIsBindingBean> list) {
        // A null or empty list is treated as a service failure, not as "not bound".
        if (list != null && list.size() > 0) {
            // "0" in the first entry means the phone is not yet bound for this login type, so a
            // code may be sent.
            if (list.get(0).getIsBinding().equals("0")) {
                // Seconds since the epoch, truncated; for example 5432 ms gives "5". The same
                // string goes into geSendCodeDES and is also passed as the last argument, so the
                // two always match.
                String timeStamp = "" + System.currentTimeMillis()/1000;
                // The token sent is the geSendCodeDES output with one random character added
                // before it and one after it.
                codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, timeStamp) + AndroidDes3Util.getRandomChar(1), "1", timeStamp);
            } else {
                // An unrecognised loginType leaves the message empty.
                String name = "";
                if (loginType.equals("3")) {
                    name = "该用户已绑定过微信账号";
                } else if (loginType.equals("4")) {
                    name = "该用户已绑定过QQ账号";
                } else if (loginType.equals("5")){
                    name = "该用户已绑定过新浪微博账号";
                }
                ToastUtils.showShort(mContext, name);
            }
        } else {
            ToastUtils.showShort(mContext, "服务繁忙请稍后重试");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A missing or unparsable cached value throws, is caught, and leaves codetime
            // unchanged.
            codetime = Long.parseLong(mACache.getAsString("CODE_TIME"));
        } catch (Exception e) {

        }

        // Restarts the countdown from the remaining time: paused with 35000 ms left, a resume runs
        // MyCount(35000, 1000). The myCount null check keeps a second timer from starting while
        // one still runs.
        if (codetime != 0 && myCount == null) {
            getcodeLayout.setEnabled(false);
            myCount = new MyCount(codetime, 1000);
            myCount.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the remaining milliseconds so a later resume, or a subscriber to CODE_TIME_TAG,
        // can continue the countdown.
        mACache.put("CODE_TIME", codetime + "");
        RxBus.get().post("CODE_TIME_TAG", codetime);

        // Cancelling the timer and setting it to null is what lets onResume start a fresh one.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each view model is created lazily, so only those actually built are released.
        if (codeViewModel != null) {
            codeViewModel.onDestroy();
        }
        if (logInViewModel != null) {
            logInViewModel.onDestroy();
        }
        if (addUserLoginViewModel != null) {
            addUserLoginViewModel.onDestroy();
        }
        if (mIsBindingBySignViewModel != null) {
            mIsBindingBySignViewModel.onDestroy();
        }
        if (mUpdateUserLocationViewModel != null) {
            mUpdateUserLocationViewModel.onDestroy();
        }
    }

    /**
     * Drives the resend-countdown UI and keeps codetime equal to the remaining milliseconds.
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
            // Resetting to 0 keeps onResume from restarting a countdown that has already finished.
            codetime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            waitLayout.setVisibility(View.VISIBLE);
            // Integer division truncates, so 42300 ms remaining shows 42 seconds.
            time.setText(millisUntilFinished / 1000 + "秒后");
            getNew.setVisibility(View.GONE);
            codetime = millisUntilFinished;
        }
    }
}

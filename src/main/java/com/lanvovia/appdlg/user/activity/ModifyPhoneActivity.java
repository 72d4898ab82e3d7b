/*
 * Lets a logged-in user move the account to a new phone number. The user asks for an SMS code for
 * the new number, then submits the number and code, and on success the session is ended and the
 * app goes back to the home screen. Taps go through onClick, which checks the input and calls the
 * send-code or change-phone view model; results come back through the presenter callbacks this
 * activity implements. A 60-second resend countdown is kept in codetime and saved to the cache
 * under CODE_TIME on pause, so it can be picked up again on resume.
 */
package com.lanvovia.appdlg.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.utils.AndroidDes3Util;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ContentWithSpaceEditText;
import com.lanvovia.data.user.model.ChangerPhoneBean;
import com.lanvovia.data.user.model.IsBindingPhoneBean;
import com.lanvovia.data.user.model.LoginOutBean;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.user.IsBindingPhoneViewModel;
import com.lanvovia.viewmodel.user.LogOutPyViewModel;
import com.lanvovia.viewmodel.user.presenter.IsBindingPhonePresenter;
import com.lanvovia.viewmodel.user.presenter.LogOutPyPresenter;

/**
 * @describe 修改绑定手机号页面
 **/
public class ModifyPhoneActivity extends BaseActivity
        implements SuccessGetPicCodePyPresenter
        , SuccessObjectPresenter
        , IsBindingPhonePresenter
        , LogOutPyPresenter
        , View.OnClickListener {
    private Button            btnNext;
    private LinearLayout      linYuyin;
    private TextView          tvYuyin;
    private ContentWithSpaceEditText phoneText;//绑定手机号输入文本框
    private EditText          codePhoneText;
    private EditText          codeText;
    private EditText          psdText;
    private LinearLayout      getcode;
    private ImageView         ivCode;
    private LinearLayout      getcodeLayout;//获取验证码布局
    private LinearLayout      waitLayout;//等待布局
    private TextView          time;//等待时间
    private TextView          getNew;//获取新验证码
    private CheckBox          cbEye;//眼睛按钮

    private SendCodePyViewModel       codeViewModel;//获取验证码
    private IsBindingPhoneViewModel   bindingPhoneViewModel;//修改绑定手机号接口
    private LogOutPyViewModel         logOutViewModel;//退出登录接口

    /**
     * Set to true only by a successful send-code result, and nothing here sets it back to false.
     * The Next button will not submit until it is true, so one successful send still allows a
     * later submit after the countdown has ended.
     */
    private boolean ifCode = false;//是否获取到验证码状态
    private LinearLayout linXieyi;
    private TextView     tvXieyi;

    private String phone;       //新手机号
    private String code;        //短信验证码
    private String input_code;  //图片验证码

    /**
     * Updated by onTick and set to 0 by onFinish. A value of 0 means no countdown is running, and
     * onResume uses that to decide whether to restart one.
     */
    protected long codetime = 0;  //验证码倒计时剩余毫秒数
    /**
     * Non-null only while a countdown runs on the visible screen. onPause cancels it and sets it
     * to null so that onResume's null check lets a fresh timer be built from the saved remainder.
     */
    private MyCount myCount;//界面倒计时

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_modify_phone, ToolBarType.Default);
        initView();
    }

    private void initView() {
        //------------------------------------标题-----------------------------------------
        getToolBarHelper().setToolbarTitle("修改绑定手机号");

        //------------------------------------获取验证码弹窗-----------------------------------------
        phoneText = (ContentWithSpaceEditText) findViewById(R.id.phone_text);
        codePhoneText = (EditText) findViewById(R.id.code_phone_text);  //图形验证码输入文本框
        getcode = (LinearLayout) findViewById(R.id.getcode);

        ivCode = (ImageView) findViewById(R.id.iv_code);  //图形验证码图片
        codeText = (EditText) findViewById(R.id.code_text);  //手机收到的验证码

        getcodeLayout = (LinearLayout) findViewById(R.id.getcode_layout);  //获取验证按钮

        waitLayout = (LinearLayout) findViewById(R.id.wait_layout);  //等待状态布局
        time = (TextView) findViewById(R.id.time); //等待时间
        getNew = (TextView) findViewById(R.id.getNew);  //获取新验证码

        //------------------------------------密码布局-----------------------------------------
        psdText = (EditText) findViewById(R.id.psd_text);
        cbEye = (CheckBox) findViewById(R.id.cb_eye);

        //------------------------------------语音-----------------------------------------
        linYuyin = (LinearLayout) findViewById(R.id.lin_yuyin);  //语音布局
        tvYuyin = (TextView) findViewById(R.id.tv_yuyin);  //语音文字

        //------------------------------------下一步-----------------------------------------
        btnNext = (Button) findViewById(R.id.btn_next);

        //------------------------------------协议-----------------------------------------
        linXieyi = (LinearLayout) findViewById(R.id.lin_xieyi);
        tvXieyi = (TextView) findViewById(R.id.tv_xieyi);
    }


    /**
     * ----------------------------------------生命周期----------------------------------------
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached on every resume rather than once in onCreate; each call replaces
        // the same listener, so repeats do no harm.
        btnNext.setOnClickListener(this);
        getcode.setOnClickListener(this);
        getcodeLayout.setOnClickListener(this);

        // If CODE_TIME is missing or not a number, the parse throws and the exception is
        // swallowed, so codetime keeps its current value (0 on first entry).
        try {
            codetime = Long.parseLong(mACache.getAsString("CODE_TIME"));
        } catch (Exception e) {
        }
        //将获取验证码设置为倒数计时
        if (codetime != 0 && myCount == null) {
            getcodeLayout.setEnabled(false);
            myCount = new MyCount(codetime, 1000);//初始化计时器
            myCount.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //手动销毁获取验证码倒数计时
        mACache.put("CODE_TIME", codetime + "");
        RxBus.get().post("CODE_TIME_TAG", codetime);

        // Cancelling stops ticks from updating the views while paused. Setting the field to null
        // is what allows onResume to create a new timer.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }


    /**
     * ----------------------------------------点击事件----------------------------------------
     */
    @Override
    public void onClick(View view) {
        // isFastDoubleClick comes from BaseActivity; when it reports a rapid repeat tap, the whole
        // click is ignored.
        if (!isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.btn_next://下一步
                    // Spaces are stripped from every field before the checks, so a number typed
                    // with spaces is checked and sent without them.
                    phone = phoneText.getText().toString().replaceAll(" ", "");
                    input_code = codePhoneText.getText().toString().replaceAll(" ", "");
                    code = codeText.getText().toString().replaceAll(" ", "");
                    //手机号为空输入提示
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(mContext, "请输入手机号");
                        return;
                    }
                    //手机号格式判断
                    if (!StringUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShort(mContext, "请输入正确的电话号码");
                        return;
                    }
                    //是否点击获取验证码提示
                    if (!ifCode) {
                        Toast.makeText(mContext, "请先发送验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //获取验证码输入提示
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShort(mContext, "请输入验证码");
                        return;
                    }

                    //加载等待状态
                    if (dialog == null) {
                        dialog = DialogUtils.showLoadingDialog(mContext);
                    }
                    dialog.show();
                    // The view model is created on first submit and given this activity as its
                    // presenters, so its results arrive in changerPhoneResult or requestError.
                    if (bindingPhoneViewModel == null) {
                        bindingPhoneViewModel = new IsBindingPhoneViewModel(mContext, this, this);
                    }
                    bindingPhoneViewModel.changerPhone(phone, code);
                    break;

                case R.id.getcode:
                    break;

                case R.id.getcode_layout: //获取验证码
                    // Same phone checks as Next, but without the sent-code and code-entered
                    // checks, because this is the step that sends the code.
                    phone = phoneText.getText().toString().replaceAll(" ", "");//手机号
                    input_code = codePhoneText.getText().toString().replaceAll(" ", "");//图形验证码
                    //手机号为空提示
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort(mContext, "请输入手机号");
                        return;
                    }
                    //手机号格式验证
                    if (!StringUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShort(mContext, "请输入正确的电话号码");
                        return;
                    }
                    if (codeViewModel == null) {
                        codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
                    }
                    //加密：
                    String now = System.currentTimeMillis() / 1000 + "";
                    String tempPwd1 = AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, now) + AndroidDes3Util.getRandomChar(1);
                    codeViewModel.sendPicMsg(phone, tempPwd1, "1", now);
                    break;
            }
        }
    }

    /**
     * ----------------------------------------响应事件----------------------------------------
     */
    //获取图形验证码图片回调
    @Override
    public void getMsgPic(Bitmap pngBitMap) {
        // Shows the picture-code image returned by the view model.
        ivCode.setImageBitmap(pngBitMap);
    }

    //发送验证码结果回调
    @Override
    public void onSendSuccess(boolean isFinishURL) {
        // Passes the result to onSuccess, so the send-code result and the generic success callback
        // share one handler.
        onSuccess(isFinishURL);
    }

    @Override
    public void onSuccess(boolean isFinishURL) {
        // On success, code entry is unlocked and a 60000 ms timer ticking every 1000 ms is
        // started. For example, after 15 ticks the label reads 45 seconds. On failure, only a
        // toast is shown and the button stays enabled.
        if (isFinishURL) {//获取验证码成功，给出提示
            ifCode = true;
            ToastUtils.showShort(mContext, "验证码发送成功");
            getcodeLayout.setEnabled(false);
            myCount = new MyCount(60 * 1000, 1000);//初始化计时器
            myCount.start();
        } else {//获取验证码失败，给出提示
            ToastUtils.showShort(mContext, "验证码发送失败，请重试");
        }
    }

    //网络请求失败
    @Override
    public void requestError(String error) {
        // Shows the error text in a dialog with a single button; its click listener is empty.
        new AlertView(null, error, "知道了", null, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
            }
        }).show();
    }

    //获取注册手机绑定状态请求数据响应成功
    @Override
    public void isBinding(IsBindingPhoneBean result) {
        // Only hides the loading dialog, and only if it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //修改绑定手机号请求数据响应成功
    @Override
    public void changerPhoneResult(ChangerPhoneBean result) {
        // After the number is changed, the user is told to log in with the new number. A logout
        // request is then sent with the cached access token, and logOut does the local cleanup
        // when it returns.
        LogUtils.e("===========修改手机号成功");
        ToastUtils.showShort(mContext, "恭喜您绑定成功，请使用新绑定手机号进行登录");
        if (logOutViewModel == null) {
            logOutViewModel = new LogOutPyViewModel(mContext, this, this);
        }
        logOutViewModel.logOut(ACache.get(mContext).getAsString("access_token"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The send-code view model is null if the user never asked for a code, hence the check.
        if (codeViewModel != null) {
            codeViewModel.onDestroy();
        }
    }

    //退出登录返回
    @Override
    public void logOut(LoginOutBean result) {
        LogUtils.e("收到退出登录成功");
        // 清空cookie
        boolean cookieState = MApp.getCookieStore().removeAllCookie();
        if (cookieState) {
            LogUtils.d("清除 cookie 成功");
        }
        mACache.remove("my_user_id");
        // The user id is removed and then set to "0" rather than left absent.
        mACache.put("my_user_id", "0");
        mACache.remove("my_user_info");
        mACache.remove("name");
        mACache.remove("user_logo");
        mACache.remove("user_role");
        mACache.remove("preference_user_setting");
        mACache.remove("verify_state");
        mACache.remove("access_token");
        mACache.remove("entid");
        mACache.remove("3");
        mACache.remove("nick_name");
        mACache.remove("shouchi_sfz");
        mACache.remove("isbindbank");
        mACache.remove("no_or_yes_pwd");
        mACache.remove("news_status");
        mACache.remove("USER_PERCENT");
        mACache.remove("voice_status");
        mACache.remove("lastrechargetype");
        mACache.remove("lastwithdrawtype");
        mACache.remove("save_industry_ids");

        // Home is opened first, and the push alias, chat logout and HTTP client reset below still
        // run in this same call.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        //退出登录时候 把极光的推送状态设置为空
        JPushInterface.setAlias(this, "", new JPushTagAliasCallBack());
        //在登出的时候 把环信也登出了
        HXOperationHelper.getInstance(MApp.getInstance().getApplicationContext()).logout();
        //重新初始化okhttp
        MApp.getInstance().initOkHttp();
        // Lets other screens that subscribe to LOGOUT_SUCCESS on RxBus react to the logout.
        RxBus.get().post("LOGOUT_SUCCESS", "退出登录成功");
    }

    /**
     * ----------------------------------------获取验证码--计时器----------------------------------------
     */
    private class MyCount extends CountDownTimer {
        /**
         * A non-static inner class, so it updates this activity's views and codetime directly.
         */
        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the wait row, re-enables the button and shows the "重新获取" label. Setting
            // codetime to 0 stops the next onResume from restarting a countdown.
            waitLayout.setVisibility(View.GONE);
            getcodeLayout.setEnabled(true);
            getNew.setText("重新获取");
            getNew.setVisibility(View.VISIBLE);
            codetime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            waitLayout.setVisibility(View.VISIBLE);
            // Integer division truncates the time. For example, 42300 ms left shows "42秒后", and
            // codetime is updated each tick so that onPause saves the latest remainder.
            time.setText((millisUntilFinished / 1000) + "秒后");
            getNew.setVisibility(View.GONE);
            codetime = millisUntilFinished;
        }
    }
}

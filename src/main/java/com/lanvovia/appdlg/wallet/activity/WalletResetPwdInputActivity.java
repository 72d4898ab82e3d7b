/*
 * Collects a payment password on a digit grid and sends it to ResetPwdInputPyViewModel. The
 * verification code and isHasPassWord arrive in the bundle from WalletResetPwdActivity.
 * onInputFinish then steps through the entries: the old password first when one exists, then the
 * new password, then a confirmation that must match. On a match, submit sends old password, new
 * password and code, and getResetCodeOk closes this screen together with WalletResetPwdActivity
 * and WalletSettingActivity.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.view.gridpasswordview.GridPasswordView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.Wallet.ResetPwdInputPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.ResetPwdInputPyPresenter;

import java.util.Stack;

/**
 * 输入密码
 */

public class WalletResetPwdInputActivity extends BaseActivity implements ResetPwdInputPyPresenter {

    private TextView mTvMarkedWords;
    private GridPasswordView mPasswordInputView;
    private ResetPwdInputPyViewModel viewModel;
    /**
     * old_pwd starts empty and stays empty when no password exists, so submit then sends an empty
     * old password. pwd is null until the first new entry.
     */
    private String identifyingCode, pwd, old_pwd = "";
    private boolean isHasPassWord;//true：已有密码，需先输入旧密码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_public_input_pwd);
        initView();
        initData();
        initLIstener();
    }

    private void initView() {
        mTvMarkedWords = (TextView) findViewById(R.id.tv_marked_words);
        mPasswordInputView = (GridPasswordView) findViewById(R.id.passwordInputView);
    }

    private void initData() {
        getToolBarHelper().setToolbarTitle("修改支付密码");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a bundle, identifyingCode stays null and isHasPassWord stays false, so the
            // old-password step is skipped.
            identifyingCode = bundle.getString("code");
            isHasPassWord = bundle.getBoolean("isHasPassWord", false);
        }
        if (isHasPassWord) {
            mTvMarkedWords.setText("请输入旧支付密码");
        } else {
            mTvMarkedWords.setText("请输入6位数字的支付密码");
        }
        viewModel = new ResetPwdInputPyViewModel(this, this,this);


        // Focus is forced after 500 ms so the grid receives input once the screen is laid out.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPasswordInputView.forceInputViewGetFocus();
            }
        }, 500);
    }

    private void initLIstener() {
        mPasswordInputView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Example with isHasPassWord true: 111111 fills old_pwd, 222222 fills pwd, and a
                // second 222222 submits. A second entry of 333333 instead clears pwd and asks for
                // the new password again, while old_pwd is kept.
                if (TextUtils.isEmpty(old_pwd) && isHasPassWord) {
                    old_pwd = psw;
                    mPasswordInputView.clearPassword();
                    mTvMarkedWords.setText("请输入新支付密码");
                } else if (TextUtils.isEmpty(pwd)) {
                    pwd = psw;
                    mPasswordInputView.clearPassword();
                    mTvMarkedWords.setText("请确认支付密码");
                } else {
                    // On a mismatch only pwd is reset, so the next entry counts as a new first
                    // entry and the old-password step is not repeated.
                    if (!pwd.equals(psw)) {
                        pwd = "";
                        mPasswordInputView.clearPassword();
                        mTvMarkedWords.setText("请输入新支付密码");
                        ToastUtils.showShort(WalletResetPwdInputActivity.this, "两次密码不一致");
                    } else {
                        submit();
                    }
                }
            }
        });
    }

    private void submit() {
        // Argument order is old password, new password, verification code.
        viewModel.getResetPwd(old_pwd, pwd, identifyingCode);
    }

    @Override
    public void getResetCodeOk(boolean result) {
        LogUtils.d("修改密码 成功");
        ToastUtils.showShort(this, "修改密码 成功");
        Stack<Class> classStack = new Stack<>();
        classStack.add(WalletResetPwdInputActivity.class);
        classStack.add(WalletResetPwdActivity.class);
        classStack.add(WalletSettingActivity.class);
        ActivityNavigator.navigator().removerActivity(classStack);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InputMethodManager imm = (InputMethodManager) getSystemService(WalletResetPwdInputActivity.INPUT_METHOD_SERVICE);//获取系统的输入法服务对象
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏键盘
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        InputMethodManager imm = (InputMethodManager) getSystemService(WalletResetPwdInputActivity.INPUT_METHOD_SERVICE);//获取系统的输入法服务对象
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏键盘
    }
}

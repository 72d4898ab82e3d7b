/*
 * Runs a payment-password reset screen. A grid PIN view collects the new password twice and, once
 * both entries match, sends it to ResetPwdCZViewModel with the code from the launching intent.
 * Which step the user is on is known only from whether old_pwd and pwd are still empty. Success
 * comes back through getResetCodeOk, which closes the screen.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.common.view.gridpasswordview.GridPasswordView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.Wallet.ResetPwdCZViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.ResetPwdInputPyPresenter;

public class WalletCZPwdActivity extends BaseActivity implements ResetPwdInputPyPresenter {
    private TextView mTvMarkedWords;
    private GridPasswordView mPasswordInputView;
    /**
     * Starts empty so that, when isHasPassWord is set, the first finished entry lands here; once
     * filled it stops the listener from taking that branch again.
     */
    private String old_pwd = "";
    /**
     * Null until the first new-password entry; set to empty on a mismatch so the next entry counts
     * as a fresh first entry.
     */
    private String pwd;
    private ResetPwdCZViewModel viewModel;
    private String identifyingCode;
    private boolean isHasPassWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_czpwd);
        initView();
        initData();
        initLIstener();
    }

    private void initView() {
        mTvMarkedWords = (TextView) findViewById(R.id.tv_marked_words);
        mPasswordInputView = (GridPasswordView) findViewById(R.id.passwordInputView);
    }

    private void initData() {
        getToolBarHelper().setToolbarTitle("重置支付密码");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a bundle both keep their defaults: identifyingCode stays null and
            // isHasPassWord false, which skips the old-password step.
            identifyingCode = bundle.getString("code");
            LogUtils.i("identifyingCode2 received");
            isHasPassWord = bundle.getBoolean("isHasPassWord", false);
        }
        viewModel = new ResetPwdCZViewModel(this, this, this);

        // Posted to run 500 ms later on the main thread instead of immediately during onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPasswordInputView.forceInputViewGetFocus();
            }
        }, 500);
    }

    private void initLIstener() {
        mPasswordInputView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {                       //输入过程中触发

            }

            @Override
            public void onInputFinish(String psw) {
                // Example with isHasPassWord true: the first entry goes to old_pwd, the second to
                // pwd, and the third is compared with pwd. With it false, the first entry goes
                // straight to pwd and the second is the confirmation.
                if (TextUtils.isEmpty(old_pwd) && isHasPassWord) {
                    old_pwd = psw;

                    mPasswordInputView.clearPassword();
                    mTvMarkedWords.setText("请输入新支付密码");
                } else if (TextUtils.isEmpty(pwd)) {
                    pwd = psw;
                    mPasswordInputView.clearPassword();
                    mTvMarkedWords.setText("请确认支付密码");
                } else {
                    // On a mismatch only pwd is cleared and old_pwd is kept, so the user restarts
                    // at the new password, not the old one.
                    if (!pwd.equals(psw)) {
                        pwd = "";
                        mPasswordInputView.clearPassword();
                        mTvMarkedWords.setText("请输入新支付密码");
                        ToastUtils.showShort(WalletCZPwdActivity.this, "两次密码不一致");
                    } else {
                        submit();
                    }
                }

            }
        });
    }

    /**
     * The result arrives asynchronously through getResetCodeOk.
     */
    private void submit() {
        viewModel.getResetPwd(pwd, identifyingCode);

    }

    @Override
    public void getResetCodeOk(boolean result) {
        LogUtils.d("修改密码 成功");
        ToastUtils.showShort(this, "修改支付密码成功");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden on both back and destroy, so it does not stay open once this
        // window goes away.
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}

/*
 * Collects the payment password for enabling fingerprint payment and hands it back to
 * WalletSettingActivity. Filling the grid returns RESULT_OK with the typed text as "pwd". Each
 * shown exit path (toolbar back, back key, onBackPressed) also returns RESULT_OK, but with an
 * empty "pwd", which the caller reads as cancel. Each path hides the soft keyboard before
 * finishing.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.common.view.gridpasswordview.GridPasswordView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;

/**
 * 指纹支付校验密码
 */
public class WritePwdCheckActivity extends BaseActivity {
    private GridPasswordView mPasswordInputView;
    private TextView mTvMarkedWords;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_public_input_pwd, ToolBarType.Default);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTvMarkedWords = (TextView) findViewById(R.id.tv_marked_words);
        mPasswordInputView = (GridPasswordView) findViewById(R.id.passwordInputView);

        getToolBarHelper().getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("pwd", "");
                setResult(Activity.RESULT_OK, intent);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
            }
        });

        // Focuses the grid so the keyboard opens without a tap.
        mPasswordInputView.forceInputViewGetFocus();
    }

    private void initData() {
        getToolBarHelper().setToolbarTitle("输入密码");
    }

    private void initListener() {

        mPasswordInputView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String psw) {
                Intent intent = new Intent();
                intent.putExtra("pwd", psw);
                setResult(Activity.RESULT_OK ,intent);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
            }

            @Override
            public void onTextChanged(String psw) {

            }
        });
    }
    @Override
    public void onBackPressed() {
        // Mirrors the other cancel exits by returning an empty pwd.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.putExtra("pwd", "");
        setResult(Activity.RESULT_OK, intent);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here with the same empty result, and returning true keeps the
        // default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("pwd", "");
            setResult(Activity.RESULT_OK, intent);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Screen where the user binds an Alipay account for withdrawals. initView wires the fields: the
 * account box strips spaces as they are typed, and the bind button is enabled only while the
 * trimmed account is non-empty. initData then fills the real-name box from the cached name. A
 * click sends role type, account, "ALIPAY" and name through WithdrawalViewModel.BindAli. The view
 * model answers in toBind, which returns RESULT_OK and closes the screen.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.Wallet.WithdrawalViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.WithDrawalPresenter;
import com.lanvovia.viewmodel.key.UserRole;

/**
 * 绑定支付宝界面
 */

public class BindAliActivity extends BaseActivity implements WithDrawalPresenter {
    /**
     * mTvRealName is an EditText despite its prefix.
     */
    private EditText mEdAccount, mTvRealName;
    private Button mBtBindAli;
    private WithdrawalViewModel viewModel;
    /**
     * Last non-blank trimmed account typed; the click handler reads the field directly instead.
     */
    private String mAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_bind_ali, ToolBarType.Default);
        mToolBarHelper.getToolbarTitle().setText("绑定支付宝");
        initView();
        initData();
    }

    private void initView() {
        viewModel = new WithdrawalViewModel(this, this, this);
        mTvRealName = (EditText) findViewById(R.id.tv_realName);
        mEdAccount = (EditText) findViewById(R.id.ed_account);
        mBtBindAli = (Button) findViewById(R.id.bt_bindAli);
        //默认禁止按钮点击
        mBtBindAli.setEnabled(false);
        String role = mACache.getAsString("user_role");
        int user_role = 0;
        if (!TextUtils.isEmpty(role)){
            user_role = Integer.parseInt(role);
        }
        // Only agent and enterprise roles may edit the real name; every other role, including 0
        // for a missing role, sees the cached name locked.
        if (user_role == UserRole.agent.getRole() || user_role == UserRole.enterprise.getRole()){
            mTvRealName.setEnabled(true);
            // This runs before initData sets the cached name, so the caret goes to the end of
            // whatever the layout holds at this point.
            mTvRealName.setSelection(mTvRealName.getText().toString().length());
        }else {
            mTvRealName.setEnabled(false);
        }
        /**监听输入框，去掉输入的空格*/
        mEdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Splitting on spaces and joining the pieces removes every space, for example
                // "6222 0201" becomes "62220201". The setText call fires this watcher again, but
                // that second pass finds no space, so it does not loop.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str2 = "";
                    for (int i = 0; i < str.length; i++) {
                        str2 += str[i];
                    }
                    mEdAccount.setText(str2);
                    // The caret goes back to where the edit began, close to where the user was
                    // typing.
                    mEdAccount.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so the button stays disabled.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mBtBindAli.setEnabled(false);
                } else {
                    mBtBindAli.setEnabled(true);
                    mAccount = s.toString().trim();
                }
            }
        });
        mBtBindAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定
                String role = ACache.get(mContext).getAsString("user_role");
                int user_role = 0;
                if (!TextUtils.isEmpty(role)){
                    user_role = Integer.parseInt(role);
                }
                String type = "1";
                // Employee and hirer roles send type "0"; every other role, including a missing
                // one, sends "1".
                if (user_role == UserRole.employee.getRole() || user_role == UserRole.hirer.getRole()){
                    type = "0";
                }else {
                    type = "1";
                }
                viewModel.BindAli(type, mEdAccount.getText().toString().trim(),"ALIPAY",mTvRealName.getText().toString().trim());
            }
        });
    }

    private void initData() {
        String name = ACache.get(mContext).getAsString("name");
        mTvRealName.setText(name);
    }

    @Override
    public void toSet() {

    }

    @Override
    public void toMap(String toMap) {

    }

    @Override
    public void toBind(String toBind) {
        ToastUtils.showLong(mContext, "绑定成功");
        // RESULT_OK tells the screen that started this one for a result that the account was
        // bound.
        setResult(Activity.RESULT_OK);
        finish();
    }
}

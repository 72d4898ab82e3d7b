/*
 * Lets the user type a redemption code, submit it through WithdrawalViewModel, and see the outcome
 * in a long toast. A text watcher keeps the submit button disabled until the input reaches eight
 * characters and caches the trimmed text. The click handler passes that cached text to exchange(),
 * and the result arrives in toMap.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.Wallet.WithdrawalViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.WithDrawalPresenter;

/**
 * 兑换码
 */

public class ExchangeActivity extends BaseActivity implements WithDrawalPresenter {

    private Button mBtExchange;
    private EditText mEdWrite;
    /**
     * Trimmed input, refreshed on every edit and read only by the exchange button's click handler.
     */
    private String mExchangeCode;
    private WithdrawalViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_exchange, ToolBarType.Default);
        mToolBarHelper.getToolbarTitle().setText("兑换码");
        initView();
        initData();
    }

    private void initView() {
        mEdWrite = ((EditText) findViewById(R.id.ed_write));
        mBtExchange = ((Button) findViewById(R.id.bt_exchange));
        // Starts disabled so the button cannot be pressed before the watcher has seen any text.
        mBtExchange.setEnabled(false);
        mEdWrite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mExchangeCode = s.toString().trim();
                // The length test uses the trimmed text, the same code that is stored and sent.
                if (!TextUtils.isEmpty(mExchangeCode) && mExchangeCode.length() >= 8) {
                    mBtExchange.setEnabled(true);
                } else {
                    mBtExchange.setEnabled(false);
                }
            }
        });
        mBtExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.exchange(mExchangeCode);
            }
        });
    }

    private void initData() {
        // The activity fills all three constructor arguments, so results come back through this
        // class's presenter methods.
        viewModel = new WithdrawalViewModel(this, this, this);
    }

    @Override
    public void toMap(String message) {
        // A message of "0" counts as success; any other value, including null, shows the failure
        // toast.
        if ("0".equals(message)) {
            ToastUtils.showLong(mContext, "兑换成功");
        } else {
            ToastUtils.showLong(mContext, "兑换失败");
        }
    }

    @Override
    public void toBind(String message) {

    }

    @Override
    public void toSet() {

    }
}

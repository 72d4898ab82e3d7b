/*
 * Collects a payment password through a grid input and acts according to the "type" extra. Types
 * "3" and "4" hand the typed password back to the caller as a result. Type "4" also shows the
 * amount, a forgot-password link and a recharge link. Any other type runs a two-pass
 * enter-and-confirm flow, then sends the password with the "vcode" extra through
 * ResetPwdInputPyViewModel, which reports back via getResetCodeOk or toSet; both close the screen.
 * initView must run first, because initData and initListener use the views it binds.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.sys.ActivityNavigator;
import com.common.view.gridpasswordview.GridPasswordView;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.Wallet.ResetPwdInputPyViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.ResetPwdInputPyPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.WithDrawalPresenter;
import com.lanvovia.viewmodel.key.AppKey;

public class PublicInputPwdActivity extends BaseActivity implements WithDrawalPresenter, ResetPwdInputPyPresenter {
    private GridPasswordView mPasswordInputView;
    private RelativeLayout mRlSelectReceiptPric;
    private TextView mTvSelectReceiptPrice, mTvForgetPayPassword, mTvMarkedWords;
    private ResetPwdInputPyViewModel viewModel;
    /**
     * Without a "type" extra this stays "-1", so the screen falls into the enter-and-confirm flow.
     */
    private String type = "-1";
    /**
     * While confirming, pwd holds the first entry; when it is null or empty, the next finished
     * input counts as a first entry.
     */
    private String pwd, vcode, receiptPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_public_input_pwd, ToolBarType.Default);
        Intent intent = getIntent();
        // May be null if the extra is absent; it is passed unchanged to getResetPwd.
        vcode = intent.getStringExtra("vcode");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTvMarkedWords = (TextView) findViewById(R.id.tv_marked_words);
        mPasswordInputView = (GridPasswordView) findViewById(R.id.passwordInputView);
        mRlSelectReceiptPric = (RelativeLayout) findViewById(R.id.rl_select_receipt_pric);
        mTvSelectReceiptPrice = (TextView) findViewById(R.id.tv_select_receipt_price);
        mTvForgetPayPassword = (TextView) findViewById(R.id.tv_forget_pay_password);
        mPasswordInputView.forceInputViewGetFocus();//开启软键盘
    }

    private void initData() {
        // The activity is passed as both presenters, so the view model's results come back to
        // getResetCodeOk and toSet below.
        viewModel = new ResetPwdInputPyViewModel(this, this, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The default argument keeps "-1" when the bundle has no "type" key.
            type = bundle.getString("type", type);
            receiptPrice = bundle.getString("receiptpric");
        }
        // Only type "4" gets the payment layout; type "3" keeps the set-password title here, yet
        // it still returns the password directly on input finish.
        if (type.equals("4")) {
            getToolBarHelper().setToolbarTitle("支付");
            // For example, receiptpric "12.5" shows "12.5元"; a missing or empty value leaves the
            // layout's text as is.
            if (!TextUtils.isEmpty(receiptPrice)) {
                mTvSelectReceiptPrice.setText(receiptPrice + "元");
            }
            mTvMarkedWords.setText("输入支付密码");
            mRlSelectReceiptPric.setVisibility(View.VISIBLE);
            getToolBarHelper().getToolbarTextRight().setVisibility(View.VISIBLE);
            mTvForgetPayPassword.setVisibility(View.VISIBLE);
            mTvForgetPayPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.navigator().navigateTo(WalletResetPwdActivity.class);
                }
            });
            getToolBarHelper().getToolbarTextRight().setText("充值");
            getToolBarHelper().getToolbarTextRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.navigator().navigateTo(RechargeActivity.class);
                }
            });

        } else {
            getToolBarHelper().setToolbarTitle("设置支付密码");
        }

    }


    private void initListener() {
        mPasswordInputView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                //密码变化的回调
            }

            @Override
            public void onInputFinish(String psw) {
                // The password goes back in the "pwd" extra with RESULT_OK, and nothing is sent to
                // the view model.
                if (type.equals("3") || type.equals("4")) {
                    Intent intent = new Intent();
                    intent.putExtra("pwd", psw);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A first entry is stored and the grid cleared, so the same input collects the
                    // confirmation.
                    if (TextUtils.isEmpty(pwd)) {
                        pwd = psw;
                        mPasswordInputView.clearPassword();
                        mTvMarkedWords.setText("请确认支付密码");
                    } else if (!pwd.equals(psw)) {
                        pwd = "";
                        mPasswordInputView.clearPassword();
                        mTvMarkedWords.setText("请输入6位数字的支付密码");
                        ToastUtils.showShort(mContext, "两次密码不一致");
                    } else {
                        // Both entries matched; the screen stays open until the view model calls
                        // back.
                        viewModel.getResetPwd("", pwd, vcode);
                    }
                }
            }
        });
    }


    @Override
    public void getResetCodeOk(boolean isReal) {
        // The global IS_SET_PAY_PWD flag is set to "1" only when type equals "000000"; any other
        // type just shows the toast and closes.
        if (type.equals("000000")) {
            AppKey.OverallVariate.IS_SET_PAY_PWD = "1";
        }
        ToastUtils.showShort(this, "设置支付密码成功");
        finish();
    }


    @Override
    public void toSet() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard that initView forced open, so it does not stay up over the
        // previous screen.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the keyboard hide so it also runs when the screen closes through finish() rather
        // than the back key.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * toMap and toBind must be implemented for the presenter interfaces, but this screen ignores
     * both.
     */
    @Override
    public void toMap(String url) {

    }

    @Override
    public void toBind(String id) {

    }

}

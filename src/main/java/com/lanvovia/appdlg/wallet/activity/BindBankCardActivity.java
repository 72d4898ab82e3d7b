/*
 * Screen where the user binds a bank card under the "ZJPAY" bind type. initView wires the fields
 * and the camera button; that button asks for the CAMERA permission and then opens ScanCamera. The
 * scanned card number comes back in onActivityResult. initData decides from approval state and
 * role whether name and ID number are prefilled and locked, then sets up the bind button. That
 * button validates the input and sends bindBank. The view model answers in toBind or requestError,
 * and both close the loading dialog. onSuccess handles the answer to a code request and starts a
 * resend countdown on the send button.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.sys.ActivityNavigator;
import com.common.utils.DialogUtils;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.Wallet.WithdrawalViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.WithDrawalPresenter;
import com.lanvovia.viewmodel.common.GetCodePicPyViewModel;
import com.lanvovia.viewmodel.common.OrderOperaButViewModel;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.SendCodeTiXianPyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.AppKey;
import com.lanvovia.viewmodel.key.UserRole;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.wintone.smartvision_bankCard.ScanCamera;

import rx.functions.Action1;

/**
 * 绑定银行卡
 */

public class BindBankCardActivity extends BaseActivity implements WithDrawalPresenter, SuccessObjectPresenter,SuccessGetPicCodePyPresenter {
    private EditText mTvRealName, mEdAccount, mEdPhoneNum, ed_idCard;
    private Button mBtSendMsg, mBtBindBank;
    private ImageView mIvPhoto;
    private LinearLayout lin_yuyin;
    private WithdrawalViewModel viewModel;
    private SendCodeTiXianPyViewModel mSendCodeViewModel;
    private SendCodePyViewModel codeViewModel;
    /**
     * Request code that links the ScanCamera launch to its result in onActivityResult.
     */
    public static final int RECODE = 123;
    private OrderOperaButViewModel objViewModel;
    /**
     * Extra "isform" from the launching intent; whether it is empty decides where toBind
     * navigates.
     */
    private String isform;
    private GetCodePicPyViewModel codePicViewModel;
    //点击获取语音验证码还是短信验证啊
    String isClick;

    //60秒获取验证码
    private int i = 60;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run with i of at least 1 schedules the next run one second later, shows i, then
            // decrements it. Starting at 60 the button shows "60s后重发" down to "1s后重发". The run
            // after that finds i at 0, shows "再次发送", enables the button again and resets i to 60.
            try {
                if (i < 1) {
                    mBtSendMsg.setText("再次发送");
                    mBtSendMsg.setEnabled(true);
                    i = 60;
                } else {
                    // Rescheduling comes before the text update, so the one-second rhythm holds
                    // even if the button update throws into the catch below.
                    handler.postDelayed(this, 1000);
                    mBtSendMsg.setText(i-- + "s后重发");
                    mBtSendMsg.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_bind_back, ToolBarType.Default);
        mToolBarHelper.getToolbarTitle().setText("绑定银行卡");
        initView();
        initData();
    }

    private void initView() {
        isform = getIntent().getStringExtra("isform");
        viewModel = new WithdrawalViewModel(this, this, this);
        objViewModel = new OrderOperaButViewModel(this, this, this);
        mTvRealName = (EditText) findViewById(R.id.tv_realName);
        mEdAccount = (EditText) findViewById(R.id.ed_account);
        mEdPhoneNum = (EditText) findViewById(R.id.ed_phoneNum);
        ed_idCard = (EditText) findViewById(R.id.ed_idCard);
        mBtSendMsg = (Button) findViewById(R.id.bt_send_msg);
        mBtBindBank = (Button) findViewById(R.id.bt_bindBank);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        lin_yuyin = (LinearLayout) findViewById(R.id.lin_yuyin);
        if (codeViewModel == null) {
            codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
        }

        mIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission answer arrives asynchronously; the scanner opens only if the user
                // grants the camera.
                RxPermissions rxPermissions = new RxPermissions(BindBankCardActivity.this);
                rxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(BindBankCardActivity.this,ScanCamera.class);
                                    startActivityForResult(intent, RECODE);
                                } else {
                                    // Oups permission denied
                                    Toast.makeText(BindBankCardActivity.this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scanner result with data is used; cancelling the scan leaves the
        // account field unchanged.
        if (requestCode == RECODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String bankNum = data.getStringExtra("cardNum");
                // The scanner's number may hold spaces; they are stripped so the digits match what
                // isBankCard checks on submit.
                mEdAccount.setText(bankNum.replaceAll(" ",""));
            }
        }
    }

    private void initData() {
        // "2" is the approved state here.
        if (AppKey.OverallVariate.USER_APPROVE_STATE.equals("2")) {
            //已认证
            String role = mACache.getAsString("user_role");
            int user_role = 0;
            if (!TextUtils.isEmpty(role)) {
                user_role = Integer.parseInt(role);
            }
            // Only employees get cached identity data prefilled. A cached value is shown and
            // locked, while a missing one leaves its field blank and editable. Name and ID number
            // are handled separately, so one can be locked while the other is editable.
            if (user_role == UserRole.employee.getRole()) {
                //如果是普通员工，名字和身份证号认证后默认显示
                String name = mACache.getAsString("name");
                if (TextUtils.isEmpty(name)) {
                    mTvRealName.setText("");
                    mTvRealName.setEnabled(true);
                } else {
                    mTvRealName.setText(name);
                    mTvRealName.setEnabled(false);
                }
                String namenumber = mACache.getAsString("name_number");
                if (TextUtils.isEmpty(namenumber)) {
                    ed_idCard.setText("");
                    ed_idCard.setEnabled(true);
                } else {
                    ed_idCard.setText(namenumber);
                    ed_idCard.setEnabled(false);
                }
            } else {
                //不是普通员工，都是以认证用户，把框置空，有多少写多少
                mTvRealName.setText("");
                mTvRealName.setEnabled(true);
                ed_idCard.setText("");
                ed_idCard.setEnabled(true);
            }
        } else {
            //未认证，把框置空，有多少写多少
            mTvRealName.setText("");
            mTvRealName.setEnabled(true);
            ed_idCard.setText("");
            ed_idCard.setEnabled(true);
        }


        mBtBindBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定
                String name = mTvRealName.getText().toString().trim();
                String idnumber = ed_idCard.getText().toString().trim();
                String phoneNum = mEdPhoneNum.getText().toString().trim();
                String accountNum = mEdAccount.getText().toString().trim();
                // The role is read again at click time, so a changed cached role is picked up.
                // Employee and hirer map to type "0" and all others to "1".
                String role = ACache.get(mContext).getAsString("user_role");
                int user_role = 0;
                if (!TextUtils.isEmpty(role)) {
                    user_role = Integer.parseInt(role);
                }
                String type = "1";
                if (user_role == UserRole.employee.getRole() || user_role == UserRole.hirer.getRole()) {
                    type = "0";
                } else {
                    type = "1";
                }
                // Checks run in order and stop at the first failure with a toast: name present, ID
                // present, ID valid, card number present, card number valid. The phone number is
                // sent without any check.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(mContext, "请输入持卡人姓名");
                    return;
                }
                if (TextUtils.isEmpty(idnumber)) {
                    ToastUtils.showShort(mContext, "请输入您的身份证号");
                    return;
                }
                if (!StringUtils.personIdValidation(idnumber)) {
                    ToastUtils.showShort(mContext, "请输入正确的身份证号");
                    return;
                }
                if (TextUtils.isEmpty(accountNum)) {
                    ToastUtils.showShort(mContext, "请输入您的卡号");
                    return;
                }
                if (!StringUtils.isBankCard(accountNum)) {
                    ToastUtils.showShort(mContext, "请输入正确的银行证号");
                    return;
                }
                viewModel.bindBank(name, idnumber, phoneNum, type, accountNum, "ZJPAY");
                // The loading dialog goes into the inherited dialog field, which requestError and
                // toBind dismiss when the answer arrives.
                dialog = DialogUtils.showLoadingDialog(mContext);
            }
        });
    }

    @Override
    public void toSet() {

    }

    @Override
    public void toMap(String toMap) {

    }

    @Override
    public void requestError(String s) {
        super.requestError(s);
        // Both the error and the success paths must close the dialog, or it would stay on screen
        // after the request ends.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void toBind(String toBind) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showLong(mContext, "银行卡绑定成功");
        // With no "isform" extra the screen either closes or, when the launch extras carry
        // "first", closes the last two screens through ActivityNavigator and opens WalletActivity.
        // With "isform" set it opens BankCardListActivity instead.
        if (TextUtils.isEmpty(isform)) {
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("first") != null) {
                ActivityNavigator.navigator();
                ActivityNavigator.finishLastTwo();
                ActivityNavigator.navigator().navigateTo(WalletActivity.class);
            } else {
                finish();
            }
        } else {
            ActivityNavigator.navigator().navigateTo(BankCardListActivity.class);
        }
    }

    @Override
    public void onSuccess(boolean result) {
        if (result) {
            if (isClick.equals("duanxin")) {
                ToastUtils.showLong(mContext, "验证码发送成功，请注意查收");
                // The countdown starts only for an SMS code. Its first tick comes a second later,
                // which keeps the button disabled for about a minute.
                handler.postDelayed(runnable, 1000);
            }
            if (isClick.equals("yuyin")) {
                // A voice code only shows a toast; the countdown is not started for it.
                ToastUtils.showShort(mContext, "请注意接听语音电话 获取验证码");
            }
        }
    }

    @Override
    public void onSendSuccess(boolean result) {

    }

    @Override
    public void getMsgPic(Bitmap responseData) {

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}

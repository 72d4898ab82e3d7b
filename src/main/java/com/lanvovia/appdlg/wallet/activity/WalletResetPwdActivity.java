/*
 * Verifies the user's phone by code before a payment password is added, reset or changed. The
 * phone number and user id come from ACache. A tap on the code button or on the voice row asks
 * SendCodePyViewModel to send a code, and a successful send comes back through onSuccess, which
 * sets ifCode and, for the button path, starts a 60-second TimeCount on the button. Only after
 * that will the next button call submit, which branches on the isfrist extra to open the matching
 * next screen or ask PayViewModel first. The countdown's remaining time is saved to the cache in
 * onPause and restored in onResume, so it survives leaving the screen.
 */
package com.lanvovia.appdlg.wallet.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.utils.AndroidDes3Util;
import com.common.utils.KeyBoardUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.common.view.CodeDialog;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.wallet.view.TimeCount;
import com.lanvovia.viewmodel.Wallet.PayViewModel;
import com.lanvovia.viewmodel.Wallet.presenter.PayViewPresenter;
import com.lanvovia.viewmodel.Wallet.presenter.ResetPwdPresenter;
import com.lanvovia.viewmodel.common.GetCodePicPyViewModel;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;

/**
 * 重置支付密码
 */

public class WalletResetPwdActivity extends BaseActivity implements View.OnClickListener, SuccessObjectPresenter, ResetPwdPresenter, SuccessGetPicCodePyPresenter,PayViewPresenter {

    private TextView mTvPhone, mTvPhoneNum, mBtnCode;
    private EditText mEtCode;
    private Button mBtnNext;
    private TimeCount timeCount;
    /**
     * Which send path was used last: "duanxin" for the code button, "yuyin" for the voice row.
     * onSuccess reads it to decide whether to start the countdown.
     */
    String isClick;
    /**
     * Request code used when getHasPwd opens WalletResetPwdInputActivity.
     */
    private static final int REQUEST_INPUT = 0x278;
    private CodeDialog dialog;
    private GetCodePicPyViewModel codePicViewModel;
    /**
     * codeViewModel serves the voice row and sendCodeViewModel the code button, and both report
     * back to this activity as presenter.
     */
    private SendCodePyViewModel codeViewModel;
    private SendCodePyViewModel sendCodeViewModel;//验证码
    private PayViewModel mPayViewModel;
    private LinearLayout lin_yuyin;
    /**
     * identifyingCode is the trimmed text of mEtCode, taken at submit time and passed on to
     * whichever screen comes next.
     */
    private String userId, userPhone, identifyingCode;
    private String isfrist; // "1" 添加，"3" 重置，其他 修改
    /**
     * Set in getHasPwd. The "3" branch of submit sends it as well, with its default false unless
     * getHasPwd has already run.
     */
    private boolean isHasPassWord;
    /**
     * Gate for the next button: it stays false until a send succeeds, so submit cannot run before
     * a code was requested.
     */
    private boolean ifCode = false;
    /**
     * Remaining countdown in milliseconds read back from the cache in onResume; 0 means there is
     * nothing to resume.
     */
    protected long codetime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_wallet_reset_pwd);
        // Must be read before initData, which picks the title from it; submit also branches on it.
        isfrist = getIntent().getStringExtra("isfrist");
        initView();
        initData();
        initlistener();
        // Closes the keyboard on mEtCode before going back, so it does not stay open over the
        // previous screen.
        mToolBarHelper.getToolbarBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeyBoard(mContext,mEtCode);
                ActivityNavigator.navigator().onBackPressed();
            }
        });
    }

    private void initView() {
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvPhoneNum = (TextView) findViewById(R.id.tv_phoneNum);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtnCode = (TextView) findViewById(R.id.btn_code);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        lin_yuyin = (LinearLayout) findViewById(R.id.lin_yuyin);
        lin_yuyin.setOnClickListener(this);
        if (codeViewModel == null) {
            codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
        }
    }

    private void initData() {
        if ("1".equals(isfrist)) {
            getToolBarHelper().setToolbarTitle("添加支付密码");
        } else if("3".equals(isfrist)) {
            getToolBarHelper().setToolbarTitle("重置支付密码");
        }else{
            getToolBarHelper().setToolbarTitle("修改支付密码");
        }
        userId = ACache.get(mContext).getAsString("my_user_id");
        userPhone = ACache.get(mContext).getAsString("user_phone");
        // Masking runs only for an 11-character value; otherwise the number view keeps its layout
        // text.
        if (!TextUtils.isEmpty(userPhone) && userPhone.length() == 11) {
            mTvPhoneNum.setText(StringUtils.showMidHintPhone(userPhone));
        }
        sendCodeViewModel = new SendCodePyViewModel(this, this, this,this);
    }
    /**
     * Resets the button through onReSend when a countdown object exists; onResume calls this as
     * its last step.
     */
    private void initNet() {
        if (timeCount != null) {
            timeCount.onReSend();
        }
    }
    private void initlistener() {
        mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilt only if still null; initData normally creates it.
                if (sendCodeViewModel == null)
                    sendCodeViewModel = new SendCodePyViewModel(WalletResetPwdActivity.this, WalletResetPwdActivity.this, WalletResetPwdActivity.this,WalletResetPwdActivity.this);
                isClick = "duanxin";
                // Time in whole seconds, e.g. 12345678 ms becomes "12345". The same string goes
                // into the encoded value and is also passed as the last argument, so the two
                // match.
                String ts = System.currentTimeMillis() / 1000 + "";
                // The second argument is the geSendCodeDES value with one random character added
                // before and after it. The third argument "1" is what separates this path from the
                // voice row's "0".
                sendCodeViewModel.sendPicMsg(userPhone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, userPhone, ts) + AndroidDes3Util.getRandomChar(1), "1", ts);
            }
        });
        // 下一步
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ifCode) {
                    Toast.makeText(mContext, "请先发送验证码", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }
            }
        });
    }

    private void submit() {
        identifyingCode = mEtCode.getText().toString().trim();
        // Add flow: the code goes on as vcode, with type "000000" and receiptpric "0", to
        // PublicInputPwdActivity, and this screen is closed.
        if ("1".equals(isfrist)) {
            if (!StringUtils.isVerifyCode(identifyingCode)) {
                ToastUtils.showShort(this, "请输入正确的验证码格式");
            } else {
                Intent intent = new Intent();
                intent.putExtra("vcode", identifyingCode);
                intent.putExtra("type", "000000");
                intent.putExtra("receiptpric", "0");
                ActivityNavigator.navigator().navigateTo(PublicInputPwdActivity.class, intent);
                // The keyboard is hidden before finish so it does not stay up over the next
                // screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//获取系统的输入法服务对象
                if (imm != null)
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏键盘
                finish();
            }
        } else if("3".equals(isfrist)){
            if (!StringUtils.isVerifyCode(identifyingCode)) {
                ToastUtils.showShort(this, "请输入正确的验证码格式");
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("code", identifyingCode);
                LogUtils.i("identifyingCode1=="+identifyingCode);
                bundle.putBoolean("isHasPassWord", isHasPassWord);
                intent.putExtras(bundle);
                ActivityNavigator.navigator().navigateTo(WalletCZPwdActivity.class, intent);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//获取系统的输入法服务对象
                if (imm != null)
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏键盘
                finish();
            }
        }else{
            if (!StringUtils.isVerifyCode(identifyingCode)) {
                ToastUtils.showShort(this, "请输入正确的验证码格式");
            } else {
                // Change flow: nothing is opened here. judgePwd is called with this activity as
                // presenter, and getHasPwd opens the next screen.
                if(mPayViewModel == null)
                    mPayViewModel = new PayViewModel(mContext,this);
                mPayViewModel.judgePwd();
            }
        }
    }

    /**控件点击监听
     * @param v*/
    @Override
    public void onClick(View v) {
        // The voice row sends through codeViewModel instead of sendCodeViewModel, but the argument
        // layout is the same as for the code button.
        if (v.getId() == R.id.lin_yuyin) {
            String ts = System.currentTimeMillis() / 1000 + "";
            isClick = "yuyin";
            codeViewModel.sendPicMsg(userPhone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, userPhone, ts) + AndroidDes3Util.getRandomChar(1), "0", ts);
        }
    }

    @Override
    public void onSuccess(boolean result) {
        // A false result leaves ifCode unchanged, so the next button stays blocked.
        if (result) {
            ifCode = true;
            if (isClick.equals("duanxin")) {
                ToastUtils.showLong(mContext, "验证码发送成功，请注意查收");
                mTvPhone.setText("已发送验证码到您的手机");
                // The TimeCount is built only once, so a later success restarts the same instance.
                // The keyboard opens on mEtCode 500 ms after the first start.
                if (timeCount == null) {
                    timeCount = new TimeCount(60000, 1000, mBtnCode);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyBoardUtils.openKeyBoard(mContext,mEtCode);
                        }
                    }, 500);
                }
                timeCount.start();
            }
            // The voice path only shows a hint and starts no countdown.
            if (isClick.equals("yuyin")) {
                ToastUtils.showShort(mContext, "请注意接听语音电话 获取验证码");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards only true results, so ifCode and the countdown are handled in one place.
     */
    @Override
    public void onSendSuccess(boolean result) {
        if (result) {
            onSuccess(result);
        }
    }

    @Override
    public void getMsgPic(Bitmap resource) {

    }

    @Override
    public void getHasPwd(boolean hasPwd) {
        // Stops the countdown and resets the button before leaving, because this activity is not
        // finished and stays behind the input screen.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onReSend();
        }
        isHasPassWord = hasPwd;
        LogUtils.d("重置密码验证验证码成功");
        Bundle bundle = new Bundle();
        bundle.putString("code", identifyingCode);
        bundle.putBoolean("isHasPassWord", isHasPassWord);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//获取系统的输入法服务对象
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏键盘
        // Opened for a result with REQUEST_INPUT, but onActivityResult only calls super.
        // WalletResetPwdInputActivity removes this activity itself after a successful change.
        ActivityNavigator.navigator().navigateTo(WalletResetPwdInputActivity.class, bundle, REQUEST_INPUT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//获取系统的输入法服务对象
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏键盘
    }

    @Override
    public void geterifyCodeOk(boolean result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//获取系统的输入法服务对象
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏键盘
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Long.parseLong throws when nothing is cached, and the empty catch then skips both
            // the restore and initNet.
            codetime = Long.parseLong(mACache.getAsString("CODE_TIME"));
            // Rebuilds only when no countdown object exists. For example, 42000 saved at pause
            // gives a new 42-second countdown with 1-second ticks.
            if (codetime != 0 && timeCount == null) {
                timeCount = new TimeCount(codetime == 0 ? 60000 : codetime, 1000, mBtnCode);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyBoardUtils.openKeyBoard(mContext,mEtCode);
                    }
                }, 500);
                timeCount.start();
            }
            initNet();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timeCount != null) {
            // Saves the remainder as a string under CODE_TIME for onResume and posts it on RxBus
            // under CODE_TIME_TAG. The countdown is then cancelled and dropped so onResume can
            // rebuild it.
            mACache.put("CODE_TIME", timeCount.getResidueTime() + "");
            RxBus.get().post("CODE_TIME_TAG", timeCount.getResidueTime());
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
        }
    }
}

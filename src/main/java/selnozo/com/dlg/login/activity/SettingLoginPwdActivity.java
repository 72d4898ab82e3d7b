/*
 * Lets the user set a login password by typing it twice, or skip that step, for the phone number
 * passed in the launching intent along with an "isfrom" origin tag. Each field has a clear button,
 * driven by one shared TextWatcher, and an eye checkbox that toggles visibility. "Next" checks the
 * input locally, then hands phone and password to AddLoginPwdPyViewModel, which reports back
 * through requestError or getIsaddPwd because the activity is its presenter. Skipping and a
 * successful save both record a per-user flag in the "dlg_data" cache, then open HomeActivity or
 * LicenseVerificationActivity depending on the cached "entid". The back key is swallowed, so the
 * screen closes only through these paths or the toolbar back arrow.
 */
package selnozo.com.dlg.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.cache.ACache;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.viewmodel.user.AddLoginPwdPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddLoginPwdPyPresenter;

import selnozo.com.dlg.R;

public class SettingLoginPwdActivity extends BaseActivity implements View.OnClickListener,AddLoginPwdPyPresenter {


    private RelativeLayout mToolbar;
    private ImageView mToolbarBack;
    private TextView mToolbarTitle;
    private TextView mTvOk;
    private LinearLayout mLlPsw;
    private EditText mEtPwd;
    private ImageView mIvPwdClear;
    private CheckBox mIvPwdIsshow;
    private LinearLayout mLlPsw1;
    private EditText mEtPwd1;
    private ImageView mIvPwdClear1;
    private CheckBox mIvPwdIsshow1;
    private TextView mBtnNext;
    private TextView mTvCodeError;
    /**
     * pwd and pwdagain hold raw text whenever the watcher runs, and are overwritten with trimmed
     * text just before btn_next validates them.
     */
    String phone;//从上一个页面传来的
    String pwd;
    String pwdagain;
    /**
     * A second ACache named "dlg_data", separate from the inherited mACache; it stores the
     * noADDPWD flags that both the skip and the success path write.
     */
    private  ACache firstEnterCache;
    private AddLoginPwdPyViewModel addLoginPwdPyViewModel;
    // 来源页面标识，如 "setting"、"company"
    String isfrom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstEnterCache=ACache.get(this,"dlg_data");
        setContentView(R.layout.activity_setting_login_pwd, ToolBarType.NO);
        // Read before initView runs, because initView uses it to decide whether the toolbar back
        // arrow appears; a null value leaves the arrow hidden.
        isfrom=getIntent().getStringExtra("isfrom");
        phone = getIntent().getStringExtra("phone");
        initView();
    }

    //密码输入框有内容时显示清除按钮
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            pwd = mEtPwd.getText().toString();
            pwdagain = mEtPwd1.getText().toString();
           if (TextUtils.isEmpty(pwd)) {
                mIvPwdClear.setVisibility(View.GONE);
            } else {
                mIvPwdClear.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(pwdagain)) {
                mIvPwdClear1.setVisibility(View.GONE);
            } else {
                mIvPwdClear1.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }



    };

    private void initView() {
        // The null check keeps a single view model even if initView runs again.
        if (addLoginPwdPyViewModel == null){
            addLoginPwdPyViewModel = new AddLoginPwdPyViewModel(this,this,this);
        }

        mToolbar = (RelativeLayout) findViewById(R.id.toolbar);
        mToolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mLlPsw = (LinearLayout) findViewById(R.id.ll_psw);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mIvPwdClear = (ImageView) findViewById(R.id.iv_pwd_clear);
        mIvPwdIsshow = (CheckBox) findViewById(R.id.iv_pwd_isshow);
        mLlPsw1 = (LinearLayout) findViewById(R.id.ll_psw1);
        mEtPwd1 = (EditText) findViewById(R.id.et_pwd1);
        mIvPwdClear1 = (ImageView) findViewById(R.id.iv_pwd_clear1);
        mIvPwdIsshow1 = (CheckBox) findViewById(R.id.iv_pwd_isshow1);
        mBtnNext = (TextView) findViewById(R.id.btn_next);
        mTvCodeError = (TextView) findViewById(R.id.tv_code_error);
        mTvOk.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mIvPwdClear.setOnClickListener(this);
        mIvPwdClear1.setOnClickListener(this);
        //eye控件的监听
        mIvPwdIsshow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                if (isOpen) {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the display mode switches, so
                // the user can keep typing where they left off.
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            }
        });
        mIvPwdIsshow1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                if (isOpen) {
                    mEtPwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtPwd1.setSelection(mEtPwd1.getText().toString().length());
            }
        });

        mEtPwd1.addTextChangedListener(watcher);
        mEtPwd.addTextChangedListener(watcher);
        // The back arrow is shown and clickable only when isfrom is "setting". From any other
        // origin, with the back key also blocked, the user must either skip or submit.
        if (isfrom!=null){
            if (isfrom.equals("setting")){
                mToolbarBack.setVisibility(View.VISIBLE);
                mToolbarBack.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok://暂不设置
                // The skip flag is keyed by user id when a cached id other than "0" exists,
                // otherwise by the bare key. For example, id "42" writes "noADDPWD42" = true, and
                // no id writes "noADDPWD" = true.
                String userId =mACache.getAsString("my_user_id");
                if (userId!=null && !userId.equals("0")){
                    firstEnterCache.put("noADDPWD"+userId,true);//拒绝设置密码为true
                }else{
                    firstEnterCache.put("noADDPWD",true);
                }
                String entId = mACache.getAsString("entid");
                // A non-empty "entid" other than "0" leads to the home screen. Otherwise the user
                // goes to licence verification, tagged with isForm "login".
                if (!TextUtils.isEmpty(entId) && !"0".equals(entId)) {
                    Intent mainIntent = new Intent(this, HomeActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The isToReallyMeUrl extra is forwarded to HomeActivity only when the
                    // incoming extras set it to true.
                    if (getIntent().getExtras().getBoolean("isToReallyMeUrl",false)){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isToReallyMeUrl",true);
                        mainIntent.putExtras(bundle);
                    }
                    startActivity(mainIntent);
                    finish();
                } else {//执照验证
                    Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                    intent.putExtra("isForm","login");
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btn_next:
                // Inputs are trimmed before checking, so surrounding spaces are ignored. The
                // checks run in order and stop at the first failure, so only one message shows:
                // empty first field, then StringUtils.isPassWord rejection, then empty second
                // field, then mismatch.
                pwd = mEtPwd.getText().toString().trim();
                pwdagain = mEtPwd1.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    mTvCodeError.setText("请输入密码");
                    mTvCodeError.setVisibility(View.VISIBLE);
                    return;
                }
                if (!StringUtils.isPassWord(pwd)) {
                    mTvCodeError.setText("请输入6-16位密码");
                    mTvCodeError.setVisibility(View.VISIBLE);
                    return;
                }
                if (TextUtils.isEmpty(pwdagain)) {
                    mTvCodeError.setText("请再次输入密码");
                    mTvCodeError.setVisibility(View.VISIBLE);
                    return;
                }
                if (!pwd.equals(pwdagain)) {
                    mTvCodeError.setText("输入的两次密码不一致");
                    mTvCodeError.setVisibility(View.VISIBLE);
                    return;
                }

                // Nothing else happens here. The outcome arrives through getIsaddPwd on success or
                // requestError on failure.
                addLoginPwdPyViewModel.addLoginPwd(phone,pwd);

                break;
            case R.id.iv_pwd_clear:
                // Clearing the text fires the shared watcher, which hides this clear button again.
                mEtPwd.setText("");
                break;
            case R.id.iv_pwd_clear1:
                mEtPwd1.setText("");
                break;
            case R.id.toolbar_back:
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
    @Override
    public void requestError(String msg) {
        // Request errors reuse the label that local validation writes to, so a later message
        // replaces an earlier one.
        mTvCodeError.setText(msg);
        mTvCodeError.setVisibility(View.VISIBLE);
    }
    @Override
    public void getIsaddPwd(boolean result) {
        //添加密码成功
        if (result){
            ToastUtils.showShort(mContext,"添加密码成功");
            String userId =mACache.getAsString("my_user_id");
            if (userId!=null && !userId.equals("0")){
                firstEnterCache.put("noADDPWD"+userId,true);//拒绝设置密码为true
            }else{
                firstEnterCache.put("noADDPWD",true);
            }
            mACache.put("no_or_yes_pwd","1");
            if ("company".equals(isfrom)){
                String entId = mACache.getAsString("entid");
                if (!TextUtils.isEmpty(entId) && !"0".equals(entId)) {
                    Intent mainIntent = new Intent(this, HomeActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getIntent().getExtras().getBoolean("isToReallyMeUrl",false)){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isToReallyMeUrl",true);
                        mainIntent.putExtras(bundle);
                    }
                    startActivity(mainIntent);
                    finish();
                } else {//执照验证
                    Intent intent = new Intent(mContext, LicenseVerificationActivity.class);
                    intent.putExtra("isForm","login");
                    startActivity(intent);
                    finish();
                }
            }else {
                Intent mainIntent = new Intent(this, HomeActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (getIntent().getExtras().getBoolean("isToReallyMeUrl",false)){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isToReallyMeUrl",true);
                    mainIntent.putExtras(bundle);
                }
                startActivity(mainIntent);
                finish();

            }

        }
    }
}

/*
 * Runs the employer-side login screen, where a user signs in with an SMS code, a password (a phone
 * number or a numeric account), a fingerprint handled by BiologicalLoginActivity, or a third-party
 * authorization through the Umeng share SDK. A single TextWatcher on all three input fields keeps
 * the login button enabled or disabled. gotoSubmit and toThirdLogIn send the request through
 * LogInPyViewModel, and the view model answers through the presenter interfaces this activity
 * implements (logInUserInfo, logInErrorBack, requestError, requestComplete). On success,
 * saveUserInfo caches the token and profile fields, requests the enterprise details, registers the
 * JPush alias and then opens home, license verification, password setup or phone binding. Mutable
 * fields such as loginType, Third, channel, openId, phone and infoBean carry state from the click
 * handlers to these callbacks, and the SMS resend countdown lives through pause and resume by
 * being stored in the cache.
 */
package selnozo.com.dlg.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.AndroidDes3Util;
import com.common.utils.DeviceIdUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.common.view.LoadingView;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.hxim.cache.UserCacheManager;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.activity.LicenseVerificationActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.FignerUtils.FingerprintCore;
import com.lanvovia.appdlg.utils.IsInstallWxQqSinaAli;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.dialog.ButtomTypeDialog;
import com.lanvovia.data.user.model.IsFristLoginBean;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.data.user.model.QqIdBean;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
import com.lanvovia.data.user.url.UserUrl;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.EnterpriceUserInfoPyViewModel;
import com.lanvovia.viewmodel.user.IsRegisterPyViewModel;
import com.lanvovia.viewmodel.user.LogInPyViewModel;
import com.lanvovia.viewmodel.user.UpdateUserLocationPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;
import com.lanvovia.viewmodel.user.presenter.EnterpriseUserInfoPyPresenter;
import com.lanvovia.viewmodel.user.presenter.IsRegisterPyPresenter;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;
import com.example.umengshare.UmengShareUtil;
import com.http.okgo.OkGo;
import com.http.okgo.callback.AbsCallback;
import com.http.okgo.convert.StringConvert;
import com.hyphenate.util.NetUtils;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import selnozo.com.dlg.MyApplication;
import selnozo.com.dlg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.rx.RxAdapter;

import okhttp3.Call;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 聘用页 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IsRegisterPyPresenter, SuccessGetPicCodePyPresenter, SuccessObjectPresenter, LogInPyPresenter, AddUserLoginPresenter, EnterpriseUserInfoPyPresenter, ButtomTypeDialog.Listener {
    /**
     * Created lazily the first time a third-party authorization completes, reused on later
     * attempts, and dismissed in logInUserInfo once a login result arrives.
     */
    protected Dialog loadingDiaLog;
    private boolean isOpenFingerprintLogin;
    /**
     * Cache key for the fingerprint switch, built by appending the cached finger_user_id. If that
     * id is "42", the key is "is_open_fingerprint_login42", so each user who signed in on this
     * device has their own switch.
     */
    private String user_finger_login;
    private ACache mAcache;
    private ImageView mIvBack;
    private TextView mTvWelcome;
    private EditText mEtPhone;
    private ImageView mIvPhoneClear;
    private EditText mEtPwd;
    private ImageView mIvPwdClear;
    private CheckBox mIvPwdIsshow;
    private VerificationCodeEditText mEtCode;
    private TextView mTvLogin;
    private TextView mTvForgetPwd;
    private TextView mTvRegister;
    private TextView mTvMoreLogin;
    private TextView mTvPwdError;
    private TextView mTvGetCode;
    private RelativeLayout mRlCode;
    /**
     * Only one countdown exists at a time: onPause cancels it and sets it to null, and onResume
     * builds a new one from codetime.
     */
    private CodeTimer codeTimer;
    /**
     * Named cache "dlg_data". saveUserInfo reads the per-user "noADDPWD"+userid flag from it to
     * decide whether to skip the password-setup prompt after a third-party login.
     */
    private ACache firstEnterCache;
    private SendCodePyViewModel codeViewModel;
    /**
     * Entries offered by the "more login" dialog. The current loginType is never in the list,
     * because clickItem and onActivityResult swap the chosen entry with the mode being left.
     */
    private List<String> itemList = new ArrayList<>();
    /**
     * Current login mode. The watcher, gotoSubmit, changeLoginType and JudgeLogin all compare it
     * with equals against the same literal labels, so any new mode must use exactly those strings.
     */
    private String loginType = "验证码登录";
    private ButtomTypeDialog loginTypeDialog;
    private LoadingView mLoadingView;
    private LinearLayout mLlPsw;
    private ImageView mLoginWx;
    private ImageView mLoginQq;
    private ImageView mLoginSina;
    private FingerprintCore mFingerprintCore;
    /**
     * Request code used for both launches of BiologicalLoginActivity. onActivityResult only acts
     * when this code comes back together with result code 2.
     */
    private int REQUESTCODE = 1;
    /**
     * Sent as the client type with every login call and with the first-login check.
     */
    String clienttype = "1";
    private LogInPyViewModel loginViewModel;
    private String phone;
    /**
     * Set to "3" when a third-party authorization starts, and set back to "1" on authorization
     * error, on cancel, on a failed request, and after redirecting to phone binding.
     * logInUserInfo and saveUserInfo branch on it.
     */
    private String Third = "1";
    private String vcode;
    private String code;
    private String channel;
    /**
     * openId and channel are filled in by mUMAuthListener and read by toThirdLogIn. For QQ, openId
     * first holds the access token and getQqOpenid replaces it with the unionid.
     */
    private String openId;
    /**
     * Assigned only in the third-party branch of saveUserInfo. JudgeLogin reads whatever value it
     * holds at that moment, which is false unless a third-party login ran earlier in this
     * activity.
     */
    boolean xianshiguo = false;
    private LoginInPyBean infoBean;
    private String from = "";
    private IsRegisterPyViewModel isRegisterPyViewModel;
    /**
     * Set to "duanxin" just before an SMS request. onSuccess starts the countdown only when this
     * marker is present.
     */
    private String isClick;
    /**
     * Becomes true only after an SMS code was sent successfully from this activity instance. For
     * code login, JudgeLogin refuses to navigate while it is false.
     */
    private boolean ifCode = false;
    private String psd;
    /**
     * Selects how getIsRegister reacts. The password-field focus listener sets it to "jiance",
     * which only warns when the phone is unregistered.
     */
    private String isRegister;
    private UpdateUserLocationPyViewModel mUpdateUserLocationViewModel;
    private EnterpriceUserInfoPyViewModel enterpriceUserInfoViewModel;
    private String pwd;

    /**
     * Remaining countdown in milliseconds, where 0 means no countdown. It starts near 60000 after
     * a send, onTick lowers it, and onPause saves it (for example "42000") so onResume can
     * continue from there.
     */
    protected long codetime = 0L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, ToolBarType.NO);
        initView();
    }


    /**
     * Receives the result of UmengShareUtil.getPlatformInfo started by thirdLogin. Only onComplete
     * continues the login; error and cancel reset the third-party state.
     */
    private UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The dialog stays on screen through the whole third-party exchange and is dismissed
            // in logInUserInfo.
            if (loadingDiaLog == null) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            // Each platform gets its own channel value and a different identifier field: WEIXIN
            // uses unionid, QQ uses accessToken (still to be exchanged), and SINA uses id.
            if (platform == SHARE_MEDIA.WEIXIN) {//微信
                channel = "2";
                openId = data.get("unionid");
                LogUtils.e("微信个人信息：" + data.keySet());
            } else if (platform == SHARE_MEDIA.QQ) {//qq
                channel = "3";
                openId = data.get("accessToken");
                LogUtils.e("QQ个人信息：" + data.keySet());
            } else if (platform == SHARE_MEDIA.SINA) {//新浪
                channel = "4";
                openId = data.get("id");
                LogUtils.e("微博个人信息：" + data.keySet());
            }
            // QQ returns only a token here, so getQqOpenid first looks up the unionid and then
            // calls toThirdLogIn. The other platforms log in directly with the identifier they
            // returned.
            if (channel.equals("3")) {
                getQqOpenid();
            } else {
                toThirdLogIn();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Resetting channel and Third means a later password or code login does not take the
            // third-party branches in logInUserInfo and saveUserInfo.
            channel = "1";
            Third = "1";
            ToastUtils.showShort(mContext, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            channel = "1";//重置状态，
            Third = "1";//重置状态，
            ToastUtils.showShort(mContext, "授权取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };


    protected void initView() {

        // Both caches have to exist before the fingerprint switch and the saved phone are read
        // just below.
        firstEnterCache = ACache.get(mContext, "dlg_data");
        mAcache = ACache.get(this);
        // The key depends on the last user who logged in with a fingerprint, so the switch that is
        // read belongs to that user and not to whoever types next.
        user_finger_login = "is_open_fingerprint_login" + ACache.get(this).getAsString("finger_user_id");
        isOpenFingerprintLogin = mAcache.getAsBoolean(user_finger_login);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            from = extras.getString("from");
        }
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvWelcome = (TextView) findViewById(R.id.tv_welcome);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvPhoneClear = (ImageView) findViewById(R.id.iv_phone_clear);
        mLlPsw = (LinearLayout) findViewById(R.id.ll_psw);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mIvPwdClear = (ImageView) findViewById(R.id.iv_pwd_clear);
        mIvPwdIsshow = (CheckBox) findViewById(R.id.iv_pwd_isshow);
        mRlCode = (RelativeLayout) findViewById(R.id.rl_code);
        mEtCode = (VerificationCodeEditText) findViewById(R.id.et_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_getCode);
        mTvPwdError = (TextView) findViewById(R.id.tv_pwd_error);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvMoreLogin = (TextView) findViewById(R.id.tv_more_login);
        mTvLogin = (TextView) findViewById(R.id.tv_login);
        mTvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        mLoginWx = (ImageView) findViewById(R.id.login_wx);
        mLoginQq = (ImageView) findViewById(R.id.login_qq);
        mLoginSina = (ImageView) findViewById(R.id.login_sina);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        // Kept hidden until gotoSubmit swaps it in place of the login button during a request.
        mLoadingView.setVisibility(View.GONE);
        mIvBack.setOnClickListener(this);
        mIvPhoneClear.setOnClickListener(this);
        mIvPwdClear.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvMoreLogin.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvForgetPwd.setOnClickListener(this);
        mLoginWx.setOnClickListener(this);
        mLoginQq.setOnClickListener(this);
        mLoginSina.setOnClickListener(this);
        // The screen opens in code-login mode: the password row is hidden and cleared, and the
        // button stays disabled until the watcher sees valid input.
        mTvPwdError.setVisibility(View.INVISIBLE);
        mLlPsw.setVisibility(View.GONE);
        mRlCode.setVisibility(View.VISIBLE);
        mEtPwd.setText("");
        mTvLogin.setEnabled(false);
        mTvLogin.setAlpha(0.6f);
        // The phone saved by saveUserInfo on the last successful login is filled in, together with
        // a welcome-back title.
        String myPhone = mAcache.getAsString("user_phone");
        if ((myPhone != null) && (!TextUtils.isEmpty(myPhone))) {
            mTvWelcome.setText("欢迎回来");
            mEtPhone.setText(myPhone);
            mIvPhoneClear.setVisibility(View.VISIBLE);
        }
        // The same watcher is attached to all three fields, so an edit anywhere re-checks the
        // whole form.
        mEtPhone.addTextChangedListener(watcher);
        mEtPwd.addTextChangedListener(watcher);
        mEtCode.addTextChangedListener(watcher);

        //指纹登录
        mFingerprintCore = new FingerprintCore(this);
        // 设备支持指纹且用户已开启指纹登录时，直接进入指纹登录页
        if (mFingerprintCore.isSupport() && isOpenFingerprintLogin) {
            // When the device supports fingerprints and the cached switch is on, the fingerprint
            // screen opens right away. If that screen returns a different mode, onActivityResult
            // switches this screen to it.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("typr", "指纹登录");
            bundle.putString("from", from);
            intent.putExtras(bundle);
            ActivityNavigator.navigator().navigateTo(this, BiologicalLoginActivity.class, intent, REQUESTCODE);
            // Order of the menu: fingerprint (only when enabled) comes before password. Code login
            // is left out because it is the starting mode.
            itemList.add("指纹登录");
        }
        itemList.add("密码登录");

        // A third-party button is hidden when its client app is not installed, so authorization is
        // only started for installed clients.
        if (!IsInstallWxQqSinaAli.isWeixinAvilible(this)) {
            mLoginWx.setVisibility(View.GONE);
        }
        if (!IsInstallWxQqSinaAli.isQQClientAvailable(this)) {
            mLoginQq.setVisibility(View.GONE);
        }
        if (!IsInstallWxQqSinaAli.isSinaInstalled(this)) {
            mLoginSina.setVisibility(View.GONE);
        }


        // Switching the transformation method moves the cursor, so setSelection puts it back after
        // the last character.
        mIvPwdIsshow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                if (ischeck) {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            }
        });

        //检查是否注册
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone = mEtPhone.getText().toString().trim().replaceAll(" ", "");
                    if (!TextUtils.isEmpty(phone) && (phone.length() == 11)) {
                        if (!StringUtils.isPhoneNumber(phone)) {
                            ToastUtils.showShort(mContext, "请输入正确的电话号码");
                            return;
                        }
                        isRegister = "jiance";
                        isRegisterPyViewModel = new IsRegisterPyViewModel(mContext, LoginActivity.this, LoginActivity.this);
                        isRegisterPyViewModel.IsRegister(phone);
                    }
                }
            }
        });


    }

    /**
     * Rebuilds phone, pwd and code from all fields on every change, whichever field fired, so
     * these fields always match the current screen text.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            phone = mEtPhone.getText().toString().trim().replaceAll(" ", "");
            pwd = mEtPwd.getText().toString().trim().replaceAll(" ", "");
            code = mEtCode.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                mIvPhoneClear.setVisibility(View.GONE);
            } else {
                mIvPhoneClear.setVisibility(View.VISIBLE);
            }
            // In password mode the button turns on at 11+ phone characters and 4+ password
            // characters; "abcd" enables it and "abc" does not. The 4-character minimum only
            // controls the button, and gotoSubmit applies StringUtils.isPassWord afterwards.
            if (loginType.equals("密码登录")) {
                mTvPwdError.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(pwd)) {
                    mIvPwdClear.setVisibility(View.GONE);
                } else {
                    mIvPwdClear.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)
                        && (phone.length() >= 11) && pwd.length() >= 4) {
                    mTvLogin.setEnabled(true);
                    mTvLogin.setAlpha(1);
                } else {
                    mTvLogin.setEnabled(false);
                    mTvLogin.setAlpha(0.6f);
                }
            } else if (loginType.equals("验证码登录")) {
                // In code mode the same phone rule applies, with at least 4 code characters. The
                // code text is not trimmed here.
                mTvPwdError.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
                        && (phone.length() >= 11) && code.length() >= 4) {
                    mTvLogin.setEnabled(true);
                    mTvLogin.setAlpha(1);
                } else {
                    mTvLogin.setEnabled(false);
                    mTvLogin.setAlpha(0.6f);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onClick(View v) {
        // Network-dependent actions check NetUtils.hasNetwork first and return early with a toast
        // when there is no connection.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_phone_clear:
                mEtPhone.setText("");
                break;
            case R.id.iv_pwd_clear:
                mEtPwd.setText("");
                mTvPwdError.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_getCode:
                if (!NetUtils.hasNetwork(mContext)) {
                    ToastUtils.showShort(mContext, "您的手机网络不顺畅，请检查网络连接！");
                    return;
                }
                // Spaces are removed everywhere in the number, not just at the ends, before it is
                // validated.
                phone = mEtPhone.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(mContext, "请输入手机号码");
                    return;
                }
                if (StringUtils.isPhoneNumber(phone)) {
                    if (codeViewModel == null) {
                        codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
                    }
                    // A running countdown blocks a new request. For example, codetime 42000 shows
                    // "请在42s秒后获取验证码".
                    if (codetime > 0) {
                        ToastUtils.showShort(LoginActivity.this, "请在" + (codetime / 1000) + "s秒后获取验证码");
                    } else {
                        isClick = "duanxin";
                        // The timestamp is in seconds. The token is AndroidDes3Util.geSendCodeDES
                        // of the phone and this timestamp, with one random character added at each
                        // end, and the same timestamp is also passed as its own argument.
                        String currentTime = System.currentTimeMillis() / 1000 + "";
                        codeViewModel.sendPicMsg(phone, AndroidDes3Util.getRandomChar(1) + AndroidDes3Util.geSendCodeDES(mContext, phone, currentTime) + AndroidDes3Util.getRandomChar(1), "1", currentTime);
                    }
                } else {
                    ToastUtils.showShort(mContext, "请输入正确的电话号码");
                }
                break;
            case R.id.tv_register: {
                if (!NetUtils.hasNetwork(mContext)) {
                    ToastUtils.showShort(mContext, "您的手机网络不顺畅，请检查网络连接！");
                    return;
                }
                phone = mEtPhone.getText().toString().trim().replaceAll(" ", "");
                // Opens registration with isfrom "company", the marker every screen opened from
                // here receives.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("isfrom", "company");
                startActivity(intent);
                break;
            }
            case R.id.tv_more_login:
                // A new dialog is built on every tap, so it always shows the current itemList. Its
                // choice comes back through clickItem.
                loginTypeDialog = new ButtomTypeDialog(this);
                loginTypeDialog.setOnListener(this);
                loginTypeDialog.setData(itemList);
                loginTypeDialog.show();
                break;
            case R.id.tv_login:
                if (!NetUtils.hasNetwork(mContext)) {
                    ToastUtils.showShort(mContext, "您的手机网络不顺畅，请检查网络连接！");
                    return;
                }
                // isFastDoubleClick from the base class drops rapid repeated taps, so only one
                // login request starts.
                if (!isFastDoubleClick()) {
                    gotoSubmit();
                }
                break;
            case R.id.tv_forget_pwd:
                if (!NetUtils.hasNetwork(mContext)) {
                    ToastUtils.showShort(mContext, "您的手机网络不顺畅，请检查网络连接！");
                    return;
                }
                // Uses the phone captured by the watcher on the last edit. The number is passed on
                // only when it validates; otherwise the reset screen opens empty.
                if (TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(LoginActivity.this, PersonResetPsdActivity.class);
                    intent.putExtra("isfrom", "company");
                    startActivity(intent);
                } else {
                    if (StringUtils.isPhoneNumber(phone)) {
                        Intent intent = new Intent(LoginActivity.this, PersonResetPsdActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("isfrom", "company");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LoginActivity.this, PersonResetPsdActivity.class);
                        intent.putExtra("isfrom", "company");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.login_wx:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_qq:
                thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.login_sina:
                thirdLogin(SHARE_MEDIA.SINA);
                break;
        }
    }

    @Override
    public void clickItem(int position, String type) {
        switch (type) {
            case "验证码登录":
            case "密码登录":
                itemList.set(position, loginType);
                loginType = type;
                changeLoginType();
                break;
            case "指纹登录":
                mTvPwdError.setVisibility(View.INVISIBLE);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("typr", type);
                bundle.putString("from", from);
                intent.putExtras(bundle);
                ActivityNavigator.navigator().navigateTo(this, BiologicalLoginActivity.class, intent, REQUESTCODE);
                break;
            default:
                break;
        }


    }

    /**
     * Clearing the field that is being hidden fires the watcher, and because loginType has already
     * changed, it re-checks the newly visible, empty field. The button is also disabled
     * explicitly.
     */
    private void changeLoginType() {
        switch (loginType) {
            case "密码登录":
                mTvPwdError.setVisibility(View.INVISIBLE);
                mLlPsw.setVisibility(View.VISIBLE);
                mRlCode.setVisibility(View.GONE);
                mEtCode.setText("");
                mTvLogin.setEnabled(false);
                mTvLogin.setAlpha(0.6f);
                break;
            case "验证码登录":
                mTvPwdError.setVisibility(View.INVISIBLE);
                mLlPsw.setVisibility(View.GONE);
                mRlCode.setVisibility(View.VISIBLE);
                mEtPwd.setText("");
                mTvLogin.setEnabled(false);
                mTvLogin.setAlpha(0.6f);
                break;
        }
    }

    /**
     * Third is set to "3" before authorization so that logInUserInfo and saveUserInfo later follow
     * the third-party path.
     */
    public void thirdLogin(SHARE_MEDIA platform) {
        if (!NetUtils.hasNetwork(mContext)) {
            ToastUtils.showShort(mContext, "您的手机网络不顺畅，请检查网络连接！");
            return;
        }
        if (!isFastDoubleClick()) {
            Third = "3";
            UmengShareUtil.Builder(mContext).getPlatformInfo(platform, mUMAuthListener);

        }
    }

    /**
     * Calls the QQ graph "me" endpoint with the access token held in openId, replaces openId with
     * the unionid from the answer, and then calls toThirdLogIn.
     */
    private void getQqOpenid() {
        OkGo.get("https://graph.qq.com/oauth2.0/me?access_token=" + openId + "&unionid=1")
                .execute(new AbsCallback<Object>() {
                    @Override
                    public Object convertSuccess(Response response) throws Exception {
                        return response;
                    }

                    @Override
                    public void onSuccess(Object result, Call call, Response response) {
                        if (response != null) {
                            QqIdBean qqIdBean;
                            try {
                                // The body arrives wrapped in "callback( ... );", so removing both
                                // pieces leaves a JSON object that fastjson can parse into
                                // QqIdBean.
                                String jObject = response.body().string().replace("callback( ", "").replace(" );", "");
                                qqIdBean = JSON.parseObject(jObject, QqIdBean.class);
                                openId = qqIdBean.getUnionid();
                                toThirdLogIn();
                            } catch (Exception e) {
                                resetThirdLogin();
                                ToastUtils.showShort(mContext, "授权失败");
                            }
                        } else {
                            resetThirdLogin();
                            ToastUtils.showShort(mContext, "授权失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        resetThirdLogin();
                        ToastUtils.showShort(mContext, "授权失败");
                    }
                });
    }

    /**
     * The view model is created lazily and shared with gotoSubmit. Its answer arrives in
     * logInUserInfo or logInErrorBack.
     */
    public void toThirdLogIn() {
        if (loginViewModel == null) {
            loginViewModel = new LogInPyViewModel(mContext, this, this);
        }
        loginViewModel.logInThird(openId, clienttype, channel);
    }

    private void resetThirdLogin() {
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        channel = "1";
        Third = "1";
    }

    private void gotoSubmit() {
        phone = mEtPhone.getText().toString().trim().replaceAll(" ", "");
        // The password is taken untrimmed, unlike the watcher's pwd, so surrounding spaces reach
        // StringUtils.isPassWord and the server.
        psd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "请输入手机号");
            return;
        }
        if (loginType.equals("密码登录")) {
            if (TextUtils.isEmpty(psd)) {
                ToastUtils.showShort(mContext, "请输入密码");
                return;
            } else if (!StringUtils.isPassWord(psd)) {
                ToastUtils.showShort(mContext, "请输入6-16位密码");
                return;
            }
        } else if (loginType.equals("验证码登录")) {
            vcode = mEtCode.getText().toString().trim();
            if (TextUtils.isEmpty(vcode)) {
                ToastUtils.showShort(mContext, "请输入验证码");
                return;
            }

        }

        if (loginViewModel == null) {
            loginViewModel = new LogInPyViewModel(mContext, this, this);
        }
        // The button is hidden and the loading view shown while the request runs. Every failure
        // path and requestComplete put the button back.
        mTvLogin.setClickable(false);
        mTvLogin.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // Three routes: password with a valid phone first asks USER_ISFRISTLOGIN and then calls
        // logIn; password with any other text calls IdentLogIn as a numeric account; code mode
        // calls VCodelogIn.
        if (loginType.equals("密码登录")) {
            if (StringUtils.isPhoneNumber(phone)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("clienttype", clienttype);
                OkGo.post(UserUrl.USER_ISFRISTLOGIN)
                        .params(map)
                        .getCall(StringConvert.create(), RxAdapter.<String>create())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {

                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String o) {
                                IsFristLoginBean bean = JSONObject.parseObject(o, IsFristLoginBean.class);
                                // logIn is called only when the status is 200 and the body code is
                                // "REGISTERED". It passes the first-login flag, the IMEI, the
                                // Walle channel and the app version name. Any other answer shows
                                // the server message and restores the button.
                                if (bean.getStatus() == 200) {
                                    IsFristLoginBean.BodyBean bodyBean = bean.getBody();
                                    if ("REGISTERED".equals(bodyBean.getCode())) {
                                        String isfrist = bean.getBody().getData().getFirstlogin();

                                        LogUtils.e("====密码登录");

                                        loginViewModel.logIn(phone, psd, clienttype, "1", isfrist, DeviceIdUtil.getIMEI(mContext), WalleChannelReader.getChannel(mContext.getApplicationContext()), SystemUtil.getVersionName(mContext));
                                    } else {
                                        ToastUtils.showShort(mContext, bodyBean.getMsg());
                                        mLoadingView.setVisibility(View.GONE);
                                        mTvLogin.setClickable(true);
                                        mTvLogin.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ToastUtils.showShort(mContext, "服务器异常");
                                    mLoadingView.setVisibility(View.GONE);
                                    mTvLogin.setClickable(true);
                                    mTvLogin.setVisibility(View.VISIBLE);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Exception messages that mention unknown hosts, socket timeouts
                                // or "timed out" are shown as a timeout; every other failure,
                                // including a null throwable, gets the generic request-error
                                // toast.
                                String msg = "请求异常";
                                if (throwable != null) {
                                    String errorMessage = throwable.getMessage();
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        if (errorMessage.contains("UnknownHostException")
                                                || errorMessage.contains("SocketTimeoutException")
                                                || errorMessage.contains("timeout")
                                                || errorMessage.contains("No address associated with hostname")
                                                || errorMessage.contains("timed out")
                                                ) {
                                            msg = "请求超时";
                                        }
                                    }
                                }
                                ToastUtils.showShort(mContext, msg);
                                mLoadingView.setVisibility(View.GONE);
                                mTvLogin.setClickable(true);
                                mTvLogin.setVisibility(View.VISIBLE);
                            }
                        });
            } else {
                LogUtils.e("====数字账号");
                loginViewModel.IdentLogIn(phone, psd, clienttype, "0", "");
            }
        } else {
            LogUtils.e("====验证码");
            loginViewModel.VCodelogIn(phone, vcode, clienttype, "1");
        }
    }

    @Override
    public void requestError(String error) {
        if (!error.contains("禁用")) {
            super.requestError(error);
        }
        resetThirdLogin();
        mTvLogin.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        mTvLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void logInError() {
        super.logInError();
        mTvLogin.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        mTvLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestComplete() {
        super.requestComplete();
        mTvLogin.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        mTvLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void getIsRegister(boolean mIsRegister) {
        mLoadingView.setVisibility(View.GONE);
        if (isRegister.equals("forgetpwd")) {
            if (mIsRegister) {
                Intent intent = new Intent(LoginActivity.this, PersonResetPsdActivity.class);
                intent.putExtra("phone", mEtPhone.getText().toString().trim());
                intent.putExtra("isfrom", "company");
                startActivity(intent);
            } else {
                ToastUtils.showShort(mContext, "该手机号未注册");
            }
        } else if (isRegister.equals("zhuce")) {
            if (mIsRegister) {
                ToastUtils.showShort(mContext, "该手机号已注册");
            } else {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("phone", mEtPhone.getText().toString().trim());
                intent.putExtra("isfrom", "company");
                startActivity(intent);
            }
        } else {
            if (!mIsRegister) {
                ToastUtils.showShort(mContext, "该手机号未注册");
            }
        }
    }

    @Override
    public void isRegisterMsg(String msg) {
        if (!TextUtils.isEmpty(msg.trim())) {
            if (!msg.equals("未注册") && !msg.equals("此手机号已注册")) {
                ToastUtils.showShort(mContext, msg);
            }
        }
    }

    @Override
    public void logInUserInfo(LoginInPyBean infoBean) {
        this.infoBean = infoBean;
        mTvLogin.setClickable(true);
        if (mUpdateUserLocationViewModel == null) {
            mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(this, this, this);
        }
        if (MyApplication.getInstance().getMyLatLng() != null) {
            mUpdateUserLocationViewModel.updateUserLocation(MyApplication.getInstance().getMyLatLng().latitude, MyApplication.getInstance().getMyLatLng().longitude, infoBean.getUserid(), "0");
        }

        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }

        if (Third.equals("3")) {
            if ("0".equals(infoBean.getIsbind())) {
                // The token and user id are stored before redirecting, so they are already in the
                // cache while the user binds a phone.
                mACache.put("finger_access_token", infoBean.getAccess_token());
                mACache.put("finger_user_id", infoBean.getUserid());
                // 登录成功后都需要缓存下用户登录信息
                mACache.put("access_token", infoBean.getAccess_token());
                // 用户通知状态
                mACache.put("news_status", infoBean.getNews_status());
                // 用户声音状态
                mACache.put("voice_status", infoBean.getVoice_status());
                Intent intent = new Intent(this, BindingPhoneActivity.class);
                intent.putExtra("isfrom", "company");
                intent.putExtra("userid", infoBean.getUserid());
                startActivity(intent);
                // Resetting Third here means the next result handled by this activity is not
                // treated as third-party.
                Third = "1";
            } else if ("1".equals(infoBean.getIsbind())) {
                saveUserInfo();
            }
        } else {
            saveUserInfo();

        }

    }

    @Override
    public void logInErrorBack(String error, String code, LoginInPyBean data) {
        if (code.equals("FORBIDDEN")) {
            new AlertView("提示", error, "取消", null, new String[]{"联系客服"}, mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != AlertView.CANCEL_POSITION) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }).show();
        }
        mTvPwdError.setVisibility(View.VISIBLE);
        mTvPwdError.setText(error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegisterPyViewModel != null) {
            isRegisterPyViewModel.onDestroy();
        }
        if (loginViewModel != null) {
            loginViewModel.onDestroy();
        }
        if (mUpdateUserLocationViewModel != null) {
            mUpdateUserLocationViewModel.onDestroy();
        }
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /**
     * 用户信息
     */

    private void initNetForUserInfo() {
        if (enterpriceUserInfoViewModel == null) {
            enterpriceUserInfoViewModel = new EnterpriceUserInfoPyViewModel(mContext, this, this);
        }
        String access_token = ACache.get(mContext).getAsString("access_token");
        enterpriceUserInfoViewModel.getEnterpriceUserDetail(access_token, "1");
    }

    @Override
    public void getEnterpriceUserInfo(UserInfoDataPyBean data) {
        mACache.put("entid", data.getEntid());
        mACache.put("name", data.getName());
        mACache.put("entname", data.getEntname());
        mACache.put("verify_state", data.getEaudit());
        mACache.put("user_logo", data.getLogo());
        mACache.put("3", data.getGender());
        mACache.put("name_number", data.getNum());
        // 中介人信息
        mACache.put("agent_province", data.getAgent_province());
        mACache.put("agent_city", data.getAgent_city());
        mACache.put("agent_area", data.getAgent_area());
        mACache.put("agent_viliage", data.getAgent_viliage());
        //保存用户昵称和头像到聊天缓存
        UserCacheManager.save(data.getUserid(), TextUtils.isEmpty(data.getNickname()) ? data.getName() : data.getNickname(), data.getLogo());
    }

    @Override
    public void addUserLogin(String data) {
        LogUtils.e("新增登录信息成功：" + data);

    }

    /**
     * userid，access_token
     */
    private void saveUserInfo() {

        LogUtils.e("====保存数据");

        mACache.put("verify_state", infoBean.getEaudit());
        mACache.put("finger_access_token", infoBean.getAccess_token());
        mACache.put("finger_user_id", infoBean.getUserid());

        // 登录成功后都需要缓存下用户登录信息
        mACache.put("access_token", infoBean.getAccess_token());
        mACache.put("my_user_id", infoBean.getUserid());
        // Saves the phone from the input field, which initView uses to prefill the next login.
        mACache.put("user_phone", phone);
        mACache.put("entid", infoBean.getEntid());
        mACache.put("no_or_yes_pwd", infoBean.getIssetpass());
        // 用户通知状态
        mACache.put("news_status", infoBean.getNews_status());
        // 用户声音状态
        mACache.put("voice_status", infoBean.getVoice_status());
        initNetForUserInfo();
        JPushInterface.setAliasAndTags(mContext, infoBean.getUserid(), null, new JPushTagAliasCallBack());
        RxBus.get().post("LOGIN_SUCCESS", "登录成功");
        // Every branch stores the enterprise role, whatever isagent holds.
        if (!TextUtils.isEmpty(infoBean.getIsagent())) {
            if ("0".equals(infoBean.getIsagent())) {
                mACache.put("user_role", UserRole.enterprise.getRole() + "");
            } else if ("1".equals(infoBean.getIsagent())) {
                mACache.put("user_role", UserRole.enterprise.getRole() + "");
            }
        } else {
            mACache.put("user_role", UserRole.enterprise.getRole() + "");
        }

        // A third-party user whose "noADDPWD" flag is set goes straight home. Otherwise, issetpass
        // "0" opens password setup, and any other value, including empty, goes home.
        if (Third.equals("3")) {
            xianshiguo = firstEnterCache.getAsBoolean("noADDPWD" + infoBean.getUserid());
            if (xianshiguo) {
                this.toHome();
            } else {
                if (!TextUtils.isEmpty(infoBean.getIssetpass())) {
                    if (infoBean.getIssetpass().equals("0")) {
                        mACache.put("no_or_yes_pwd", "0");
                        Intent intent = new Intent(mContext, SettingLoginPwdActivity.class);
                        intent.putExtra("isfrom", "company");
                        intent.putExtra("phone", phone);
                        // The isToReallyMeUrl flag from the starting intent is forwarded, so the
                        // screen that comes next receives it too.
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            boolean result = getIntent().getExtras().getBoolean("isToReallyMeUrl", false);
                            if (result) {
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isToReallyMeUrl", true);
                                intent.putExtras(mBundle);
                            }
                        }
                        startActivity(intent);
                    } else {
                        this.toHome();
                    }
                } else {
                    this.toHome();
                }

            }

        } else {
            JudgeLogin();
        }

    }

    /**
     * A missing entid or "0" means license verification comes first. In code mode, navigation
     * needs ifCode and then follows issetpass: "0" opens password setup, "1" goes home, and any
     * other value stays on this screen. Password mode goes straight home.
     */
    private void JudgeLogin() {
        if (TextUtils.isEmpty(infoBean.getEntid())||"0".equals(infoBean.getEntid())) {
            Intent intent = new Intent(this, LicenseVerificationActivity.class);
            intent.putExtra("isForm", "login");
            startActivity(intent);
        } else {
            if (loginType.equals("验证码登录")) {
                if (!ifCode) {
                    Toast.makeText(mContext, "请先发送验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (xianshiguo) {
                        this.toHome();
                    } else {
                        if (!TextUtils.isEmpty(infoBean.getIssetpass())) {
                            if (infoBean.getIssetpass().equals("0")) {
                                Intent intent = new Intent(this, SettingLoginPwdActivity.class);
                                intent.putExtra("isfrom", "company");
                                intent.putExtra("phone", phone);
                                if (getIntent() != null && getIntent().getExtras() != null) {
                                    boolean result = getIntent().getExtras().getBoolean("isToReallyMeUrl", false);
                                    if (result) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putBoolean("isToReallyMeUrl", true);
                                        intent.putExtras(mBundle);
                                    }
                                }
                                startActivity(intent);
                            } else {
                                if (infoBean.getIssetpass().equals("1")) {
                                    this.toHome();
                                }
                            }
                        }
                    }
                }
            } else {
                this.toHome();
            }

        }
    }

    /**
     * The starting intent's isToReallyMeUrl flag and the "advlogin" origin are both forwarded.
     * putExtras adds to the intent's extras, so both keys can be present together.
     */
    private void toHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (getIntent() != null && getIntent().getExtras() != null) {
            boolean result = getIntent().getExtras().getBoolean("isToReallyMeUrl", false);
            if (result) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isToReallyMeUrl", true);
                intent.putExtras(mBundle);
            }
        }
        if ("advlogin".equals(from)) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "advlogin");
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onSendSuccess(boolean isSend) {
        if (isSend) {
            onSuccess(isSend);
        }
    }

    @Override
    public void getMsgPic(Bitmap bitmap) {
    }

    @Override
    public void onSuccess(boolean isSuccess) {
        if (isSuccess && isClick.equals("duanxin")) {//判断短信发送成功
            ifCode = true;
            ToastUtils.showShort(this, "验证码已发送");
            codeTimer = new CodeTimer(60 * 1000, 1000);
            codeTimer.start();      //开启
            mTvGetCode.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            String type = data.getStringExtra("type");
            if (!type.equals(loginType)) {
                itemList.set(itemList.indexOf(type), loginType);
                loginType = type;
                changeLoginType();
            }
        }
    }

    // 从缓存恢复验证码剩余倒计时，0 表示当前没有倒计时
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A missing or non-numeric cached value leaves codetime as it was.
            codetime = Long.parseLong(mACache.getAsString("CODE_TIME"));
        } catch (Exception e) {
        }
        if (codetime == 0) return;
        // A timer is only started when none exists, and it runs for the remaining time rather than
        // a full minute.
        if (codeTimer == null) {
            codeTimer = new CodeTimer(codetime, 1000);
            codeTimer.start();
            mTvGetCode.setEnabled(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 保存剩余倒计时
        mACache.put("CODE_TIME", codetime + "");
        RxBus.get().post("CODE_TIME_TAG", codetime);
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }

    }

    /**
     * Updates the get-code button and codetime once a second, and turns the button back on when
     * the time runs out.
     */
    class CodeTimer extends CountDownTimer {
        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("重新获取");
            codeTimer.cancel();
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_33));
            // Setting codetime to 0 lets the get-code click go through again and makes onResume
            // skip restarting.
            codetime = 0L;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds left, cut down: 59400 ms shows "59s重新获取".
            mTvGetCode.setText((int) (millisUntilFinished / 1000) + "s重新获取");
            mTvGetCode.setTextColor(getResources().getColor(R.color.color_text_b5));
            codetime = millisUntilFinished;
        }
    }
}

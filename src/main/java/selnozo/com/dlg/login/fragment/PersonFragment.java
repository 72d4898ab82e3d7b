/*
 * Drives the employee login screen. It reads a phone number or numeric account plus either a
 * password or an SMS code, checks them locally, and hands them to login view models whose results
 * come back through the presenter callbacks this class implements. Password login with a phone
 * number first posts to a first-login check and passes its firstlogin flag into the login call,
 * while numeric accounts and code login go straight to their view models. Third-party login runs
 * Umeng authorization, maps the platform to a channel and id, then logs in by that id. Fields such
 * as phone, psd, isRegister, Third, isClick and isNumAccountLogin carry state from click handlers
 * to the asynchronous callbacks, so each callback acts on whatever the last request set.
 */
package selnozo.com.dlg.login.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.SystemUtil;
import com.common.utils.DeviceIdUtil;
import com.common.utils.DialogUtils;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.common.view.CodeDialog;
import com.common.view.LoadingView;
import com.lanvovia.appdlg.base.BaseFragment;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ContentWithSpaceEditText;
import com.lanvovia.data.user.model.IsFristLoginBean;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.data.user.url.UserUrl;
import com.lanvovia.viewmodel.common.GetCodePicPyViewModel;
import com.lanvovia.viewmodel.common.SendCodePyViewModel;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.user.AddUserLoginViewModel;
import com.lanvovia.viewmodel.user.EnterpriceUserInfoPyViewModel;
import com.lanvovia.viewmodel.user.IsRegisterPyViewModel;
import com.lanvovia.viewmodel.user.LogInPyViewModel;
import com.lanvovia.viewmodel.user.UpdateUserLocationPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;
import com.lanvovia.viewmodel.user.presenter.IsRegisterPyPresenter;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;
import com.example.umengshare.UmengShareUtil;
import com.http.okgo.OkGo;
import com.http.okgo.convert.StringConvert;
import com.http.okgo.request.PostRequest;
import com.hyphenate.util.NetUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import selnozo.com.dlg.MyApplication;
import selnozo.com.dlg.R;
import selnozo.com.dlg.login.activity.BindingPhoneActivity;
import selnozo.com.dlg.login.activity.PersonResetPsdActivity;
import selnozo.com.dlg.login.activity.RegisterActivity;
import selnozo.com.dlg.login.activity.SettingLoginPwdActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp.rx.RxAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 员工登录
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener,
        IsRegisterPyPresenter, LogInPyPresenter, AddUserLoginPresenter,SuccessGetPicCodePyPresenter,SuccessObjectPresenter {

    private TextView tv_regist;
    private TextView tv_forget_pwd;
    private Button btn_login;
    private ImageView qq, weiXin, weiBo;
    private IsRegisterPyViewModel isRegisterPyViewModel;
    /**
     * Tag set just before every IsRegister request ("jiance", "forgetpwd" or "zhuce") so
     * getIsRegister knows which action started the check; any value other than the last two falls
     * through to the plain not-registered warning.
     */
    private String isRegister;
    /**
     * Shown in place of the login button while a login request is in flight; every result callback
     * hides it again.
     */
    private LoadingView mLoadingView;
    private ContentWithSpaceEditText phoneText;
    private EditText psd_text;
    /**
     * Set to "3" when third-party authorization starts and back to "1" on authorization error, on
     * cancel, or after routing to phone binding; logInUserInfo checks for "3" to choose between
     * binding and saveUserInfo.
     */
    private String Third = "1";
    private CheckBox eye;//明文显示
    /**
     * Captured at click or submit time and read later by asynchronous callbacks and saveUserInfo,
     * so they hold the last submitted values rather than the live field text; phone always has its
     * spaces removed.
     */
    private String psd, phone;
    /**
     * Filled in by the Umeng listener just before toThirdLogIn reads it, using a platform-specific
     * key from the authorization map.
     */
    private String openId;
    /**
     * "2", "3" or "4" for WeChat, QQ or Weibo after a successful authorization, and "1" after a
     * failed or cancelled one.
     */
    private String channel;
    private LogInPyViewModel loginViewModel;
    private AddUserLoginViewModel addUserLoginViewModel;
    private UpdateUserLocationPyViewModel mUpdateUserLocationViewModel;
    /**
     * Login result kept by logInUserInfo so saveUserInfo can read it; saveUserInfo runs only after
     * that assignment.
     */
    private LoginInPyBean infoBean;
    private String vcode;
    private EnterpriceUserInfoPyViewModel enterpriceUserInfoViewModel;
    private LinearLayout lin_yanmzhengma;
    private EditText code_text;
    private RelativeLayout rela_mima;
    private TextView tv_register_tips;
    /**
     * Changed only through cutLoginWay; true shows the password row, false shows the SMS code row.
     */
    private boolean isNumAccountLogin = true;//判断是不是数字登陆，false为验证码登陆
    /**
     * Opened once in initView and used only to read the "noADDPWD" flag.
     */
    private ACache firstEnterCache;
    /**
     * Becomes true only in onSuccess after an SMS code send succeeds; in code mode saveUserInfo
     * refuses to navigate while it is false.
     */
    private boolean ifCode=false;//标记是否能验证码登录
    /**
     * Read once from the "noADDPWD" cache key; in code login a true value sends the user straight
     * home without checking whether a password is set.
     */
    boolean xianshiguo=false;
    /*获取验证码*/
    private CodeDialog codedialog;
    private LinearLayout getcodeLayout;
    private LinearLayout waitLayout;
    private TextView time,getNew;
    /**
     * onSuccess reacts only when this holds "duanxin", which the dialog's confirm button sets
     * before sending.
     */
    private String isClick;
    /**
     * Created on the first get-code tap and reused by every later dialog; it delivers new pictures
     * to getMsgPic.
     */
    private GetCodePicPyViewModel codePicViewModel;
    /**
     * Created on the first get-code tap and reused; send results arrive in onSendSuccess and
     * onSuccess.
     */
    private SendCodePyViewModel codeViewModel;
    private MyCount myCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_py_person, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The flag is read here only once, so later changes to "noADDPWD" are not seen by this
        // fragment instance.
        firstEnterCache=ACache.get(mContext,"dlg_data");
        xianshiguo=firstEnterCache.getAsBoolean("noADDPWD");
        phoneText = (ContentWithSpaceEditText) view.findViewById(R.id.phone_text);
        psd_text = (EditText) view.findViewById(R.id.psd_text);
        eye = (CheckBox) view.findViewById(R.id.eye);
        tv_regist = (TextView) view.findViewById(R.id.tv_regist);
        tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        qq = (ImageView) view.findViewById(R.id.qq);
        weiXin = (ImageView) view.findViewById(R.id.weixin);
        weiBo = (ImageView) view.findViewById(R.id.weibo);
        mLoadingView = (LoadingView) view.findViewById(R.id.loading_view);
        lin_yanmzhengma = (LinearLayout) view.findViewById(R.id.lin_yanmzhengma);
        rela_mima = (RelativeLayout) view.findViewById(R.id.rela_mima);
        getcodeLayout = (LinearLayout)view.findViewById(R.id.getcode_layout);
        waitLayout = (LinearLayout)view.findViewById(R.id.wait_layout);
        time = (TextView)view.findViewById(R.id.time);
        getNew = (TextView)view.findViewById(R.id.getNew);
        code_text = (EditText) view.findViewById(R.id.code_text);
        tv_register_tips = (TextView) view.findViewById(R.id.tv_register_tips);

        getcodeLayout.setOnClickListener(this);
        mLoadingView.setVisibility(View.GONE);
        btn_login.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        weiBo.setOnClickListener(this);
        qq.setOnClickListener(this);
        weiXin.setOnClickListener(this);
        //界面中若三个输入框都有内容，则登录按钮可点击
        phoneText.addTextChangedListener(watcher);
        psd_text.addTextChangedListener(watcher);
        code_text.addTextChangedListener(watcher);
        //密码专用明文与密文的切换
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    psd_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    psd_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end of the text after the transformation is swapped.
                psd_text.setSelection(psd_text.getText().toString().length());
            }
        });
        // When the password field gains focus, a well-formed phone number is checked for
        // registration so a warning can appear before submit.
        psd_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Spaces are stripped before the 11-character test, so a formatted number
                    // still qualifies; other lengths are skipped without a message, which lets
                    // numeric accounts through.
                    phone = phoneText.getText().toString().trim().replaceAll(" ", "");
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                        if (!StringUtils.isPhoneNumber(phone)) {
                            ToastUtils.showShort(mContext, "请输入正确的电话号码");
                        } else {
                            // "jiance" routes the answer to the last branch of getIsRegister,
                            // which only warns when the number is unregistered.
                            isRegister = "jiance";
                            isRegisterPyViewModel = new IsRegisterPyViewModel(mContext, PersonFragment.this,PersonFragment.this);
                            isRegisterPyViewModel.IsRegister(phone);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Phone is re-read on every click so each branch works with the field's current text,
        // spaces removed.
        phone = phoneText.getText().toString().trim().replaceAll(" ", "");
        // Nothing happens offline: the network check runs before every branch, including those
        // that only open another screen.
        if (!NetUtils.hasNetwork(mContext)) {
            ToastUtils.showShort(mContext,"您的手机网络不顺畅，请检查网络连接！");
            return;
        }
        if (v.getId() == R.id.tv_forget_pwd) {
            LogUtils.i("==点击忘记密码了");
            // An empty number opens the reset screen directly; a filled one must be valid and
            // registered, and getIsRegister decides whether the screen opens with the number
            // prefilled.
            if (TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(getActivity(), PersonResetPsdActivity.class);
                intent.putExtra("isfrom", "person");
                getActivity().startActivity(intent);
            } else {
                if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(mContext, "请输入正确的电话号码");
                } else {
                    isRegister = "forgetpwd";
                    isRegisterPyViewModel = new IsRegisterPyViewModel(mContext, this,PersonFragment.this);
                    isRegisterPyViewModel.IsRegister(phone);
                }
            }
        } else if (v.getId() == R.id.tv_regist) {
            LogUtils.i("==点击注册了");
            phone = phoneText.getText().toString().trim().replaceAll(" ", "");
            // Mirrors the forgot-password flow with the opposite outcome: getIsRegister opens
            // registration only when the number is not yet registered.
            if (TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("isfrom", "person");
                getActivity().startActivity(intent);
            } else {
                if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(mContext, "请输入正确的电话号码");
                } else {
                    isRegister = "zhuce";
                    isRegisterPyViewModel = new IsRegisterPyViewModel(mContext, this,PersonFragment.this);
                    isRegisterPyViewModel.IsRegister(phone);
                }
            }
        } else if (v.getId() == R.id.getcode_layout) {
            //获取验证码
        	phone = phoneText.getText().toString().trim().replaceAll(" ","");
            // Unlike the other branches, an empty number stops here with a prompt, since the code
            // has to be sent to a number.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext,"请输入手机号码");
                return;
            } else {
                if (StringUtils.isPhoneNumber(phone)) {
                     if (codePicViewModel == null) {
                        codePicViewModel = new GetCodePicPyViewModel(mContext,PersonFragment.this,PersonFragment.this);
                    }
                    if (codeViewModel == null) {
                        codeViewModel = new SendCodePyViewModel(mContext, PersonFragment.this, PersonFragment.this, this);
                    }
                    // A fresh picture-code dialog is built per tap; confirm sends the SMS request
                    // with the typed picture code, and tapping the picture asks codePicViewModel
                    // for a new image, which arrives in getMsgPic.
                    codedialog = new CodeDialog(mContext);
                    codedialog.setNoOnclickListener("取消", new CodeDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            codedialog.dismiss();
                        }
                    });
                    codedialog.setYesOnclickListener("确定", new CodeDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick(String code, String codeID) {
                           // isClick is set before sending because onSuccess ignores results
                           // unless it reads "duanxin".
                           isClick = "duanxin";
                            codeViewModel.sendPicMsg(phone, code,"1","");
                        }
                    });
                    codedialog.setPicOnclickListener(new CodeDialog.onPicOnclickListener() {
                        @Override
                        public void onPicClick() {
                            codePicViewModel.getMsgPic();
                        }
                    });
                    codedialog.show();

                } else {
                    ToastUtils.showShort(mContext,"请输入正确的电话号码");
                }

            }
        } else if (v.getId() == R.id.btn_login) {
            LogUtils.i("==点击登录了");
            // Login is skipped entirely when isFastDoubleClick returns true.
            if (isFastDoubleClick()) {
                return;
            } else {
                gotoSubmit();
            }
        } else if (v.getId() == R.id.weixin) {
            // The three social buttons differ only in the platform passed; channel and id are
            // chosen later in the Umeng listener.
            thirdLogin(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.qq) {
            thirdLogin(SHARE_MEDIA.QQ);
        } else if (v.getId() == R.id.weibo) {
            thirdLogin(SHARE_MEDIA.SINA);
        }
    }

    //第三方登录
    public void thirdLogin(SHARE_MEDIA platform) {
        // Repeats the network check because this method is public and may be called without going
        // through onClick.
        if (!NetUtils.hasNetwork(mContext)) {
            ToastUtils.showShort(mContext,"您的手机网络不顺畅，请检查网络连接！");
            return;
        }
        if (isFastDoubleClick()) {
            return;
        } else {
            // Third is marked "3" before authorization so logInUserInfo, reached through the
            // listener's toThirdLogIn, treats the result as a social login.
            Third = "3";
            UmengShareUtil.Builder(mActivity).getPlatformInfo(platform, mUMAuthListener);
        }
    }

    /**
     * Reuses or lazily creates the login view model and logs in with the openId and channel that
     * onComplete just stored; the result returns through logInUserInfo or the error callbacks.
     */
    public void toThirdLogIn() {
        if (loginViewModel == null) {
            loginViewModel = new LogInPyViewModel(getActivity(), this,PersonFragment.this);
        }
        loginViewModel.logInThird(openId, "0", channel);
    }

    //输入框的监听
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        //如果有一个输入框为空，则置灰
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = phoneText.getText().toString().trim().replaceAll(" ", "");
            String passWord;
            // The secret checked depends on the current mode; switching with cutLoginWay does not
            // rerun this check until the next text change.
            if (isNumAccountLogin) {
                passWord = psd_text.getText().toString().trim().replaceAll(" ", "");
            } else {
                passWord = code_text.getText().toString().trim().replaceAll(" ", "");
            }
            // Enabled only when the phone has at least 11 characters and the active secret at
            // least 4, spaces ignored; for example "138 0000 0000" strips to 11 digits and passes,
            // while a 3-digit code keeps the button disabled at half opacity. Numeric accounts
            // shorter than 11 characters cannot enable it either.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passWord) || phone.length()<11 || passWord.length()<4) {
                btn_login.setEnabled(false);
                btn_login.setAlpha(0.5f);
            } else {
                btn_login.setEnabled(true);
                btn_login.setAlpha(1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //第三方登录方法
    private UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            // The base class's loading dialog is created on first use and shown here;
            // logInUserInfo dismisses it when login succeeds.
            if (null == loadingDiaLog) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            // Each platform supplies its id under a different key: unionid for WeChat, openid for
            // QQ, id for Weibo; an unmatched platform leaves the previous channel and openId in
            // place.
            if (platform == SHARE_MEDIA.WEIXIN) {
                channel = "2";
                openId = map.get("unionid");
                LogUtils.e("微信个人信息：" + openId);
            } else if (platform == SHARE_MEDIA.QQ) {
                channel = "3";
                openId = map.get("openid");
                LogUtils.e("QQ个人信息：" + openId);
            } else if (platform == SHARE_MEDIA.SINA) {
                channel = "4";
                openId = map.get("id");
                LogUtils.e("微博个人信息：" + openId);
            }
            toThirdLogIn();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            // Error and cancel both reset channel and Third to "1" so a later password login is
            // not treated as third-party.
            channel = "1";
            Third = "1";
            ToastUtils.showShort(mContext, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            channel = "1";
            Third = "1";
            ToastUtils.showShort(mContext, "授权取消");
        }
    };

    //员工登录的方法
    private void gotoSubmit() {
        // Fields are read fresh; psd is not trimmed, unlike phone and vcode, so spaces in the
        // password reach StringUtils.isPassWord and the server as typed.
        phone = phoneText.getText().toString().trim().replaceAll(" ", "");
        psd = psd_text.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, isNumAccountLogin ? "请输入数字账号" : "请输入手机号");
            return;
        }
        if (isNumAccountLogin) {
            if (TextUtils.isEmpty(psd)) {
                ToastUtils.showShort(mContext, "请输入密码");
                return;
            }
            // Password format is checked only in password mode; the message describes it as 6 to
            // 16 characters.
            if (!StringUtils.isPassWord(psd)) {
                ToastUtils.showShort(mContext, "请输入6-16位密码");
                return;
            }
        } else {
            vcode = code_text.getText().toString().trim();
            if (TextUtils.isEmpty(vcode)) {
                ToastUtils.showShort(mContext, "请输入验证码");
                return;
            }
        }

        if (loginViewModel == null) {
            loginViewModel = new LogInPyViewModel(getActivity(), this, PersonFragment.this);
        }
        // From here until a result callback runs, the login button is hidden and unclickable and
        // the loading view shows; requestError, logInError, requestComplete and the first-login
        // error paths below restore it.
        btn_login.setClickable(false);
        btn_login.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        if (isNumAccountLogin) {
            // Any input that is not a valid phone number is treated as a numeric account.
            if (StringUtils.isPhoneNumber(phone)){//如果输入的是手机号，先判断是不是初次登录
                final HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("phone", phone);
                hashMap.put("clienttype", "0");
                ((PostRequest)OkGo.post(UserUrl.USER_ISFRISTLOGIN).params(hashMap))
                        .getCall(StringConvert.create(), RxAdapter.<String>create())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String response) {
                                // The response is parsed with fastjson; only status 200 with body
                                // code "REGISTERED" continues to logIn, passing the server's
                                // firstlogin flag with the device id, the Walle channel and the
                                // app version.
                                IsFristLoginBean isFristLoginBean = JSONObject.parseObject(response, IsFristLoginBean.class);
                                if (isFristLoginBean.getStatus() == 200) {
                                    IsFristLoginBean.BodyBean body = isFristLoginBean.getBody();
                                    String code = body.getCode();
                                    if ("REGISTERED".equals(code)) {
                                        String isfristlogin = isFristLoginBean.getBody().getData().getFirstlogin();
                                        loginViewModel.logIn(phone,psd,"0","1",isfristlogin,DeviceIdUtil.getIMEI(mContext), WalleChannelReader.getChannel(mContext.getApplicationContext()),
                                                SystemUtil.getVersionName(mContext));
                                    } else {
                                        // Any other body code shows the server's own message and
                                        // restores the button, since no login request follows.
                                        ToastUtils.showShort(mContext, body.getMsg());
                                        mLoadingView.setVisibility(View.GONE);
                                        btn_login.setClickable(true);
                                        btn_login.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ToastUtils.showShort(mContext, "服务器异常");
                                    mLoadingView.setVisibility(View.GONE);
                                    btn_login.setClickable(true);
                                    btn_login.setVisibility(View.VISIBLE);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures are classified by searching the exception message: DNS
                                // or timeout texts give the timeout toast, anything else the
                                // generic request error; the button is restored either way.
                                String message = "请求异常";
                                if (null!=throwable){
                                    String messageStr = throwable.getMessage();
                                    if (!TextUtils.isEmpty(messageStr) && (messageStr.contains("UnknownHostException")
                                            || messageStr.contains("SocketTimeoutException")
                                            || messageStr.contains("timeout")
                                            || messageStr.contains("No address associated with hostname")
                                            || messageStr.contains("timed out")
                                            )) {
                                        message = "请求超时";
                                    }
                                }
                                ToastUtils.showShort(mContext, message);
                                mLoadingView.setVisibility(View.GONE);
                                btn_login.setClickable(true);
                                btn_login.setVisibility(View.VISIBLE);
                            }
                        });
            } else {//如果输入的是数字账号，直接登录
                loginViewModel.IdentLogIn(phone, psd, "0","0","");
            }
        } else {
            // Code login sends the trimmed vcode; ifCode is consulted only later, in saveUserInfo.
            loginViewModel.VCodelogIn(phone,vcode,"0","1");
        }

    }

    @Override
    public void requestError(String error) {
        // Errors whose text contains "禁用" are not passed to the base class; the login controls are
        // restored in every case.
        if (!error.contains("禁用")){
            super.requestError(error);
        }
        Third = "1";
        btn_login.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        btn_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void logInError() {
        // Restores the login controls after the base class has handled the failure.
        super.logInError();
        btn_login.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        btn_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestComplete() {
        // Completion of any request restores the controls, so the button reappears even when no
        // other callback did it.
        super.requestComplete();
        btn_login.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        btn_login.setVisibility(View.VISIBLE);
    }

    /**
     * Answers the registration check started by the focus listener or the forgot/register links;
     * isRegister picks the branch, and the loading view is hidden first in every case.
     */
    @Override
    public void getIsRegister(boolean isreg) {
        mLoadingView.setVisibility(View.GONE);
        if (isRegister.equals("forgetpwd")) {
            if (isreg) {
                Intent intent = new Intent(getActivity(), PersonResetPsdActivity.class);
                // This extra carries the field text trimmed but with inner spaces kept, unlike the
                // stripped phone used for the request.
                intent.putExtra("phone", phoneText.getText().toString().trim());
                intent.putExtra("isfrom", "person");
                getActivity().startActivity(intent);
            } else {
                ToastUtils.showShort(mContext, "该手机号未注册");
            }
        } else if (isRegister.equals("zhuce")) {
            if (isreg) {
                ToastUtils.showShort(mContext, "该手机号已注册");
            } else {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("phone", phoneText.getText().toString().trim());
                intent.putExtra("isfrom", "person");
                getActivity().startActivity(intent);
            }
        } else {
            if (!isreg) {
                ToastUtils.showShort(mContext, "该手机号未注册");
            }
        }

    }
    @Override
    public void isRegisterMsg(String msg) {
        // Blank text and the two registration-state messages are suppressed; getIsRegister shows
        // its own toasts for those outcomes.
        if (TextUtils.isEmpty(msg.trim()) || msg.equals("未注册") || msg.equals("此手机号已注册")) {
            return;
        } else {
            ToastUtils.showShort(mContext, msg);
        }


    }
    /**
     * Success path for every login type. It stores the result for saveUserInfo, reports the
     * current location if the application has one, and closes the loading dialog. A third-party
     * login with isbind "0" caches token, verify state and notification settings, opens phone
     * binding and resets Third; isbind "1" or any other login goes to saveUserInfo. A third-party
     * result with another isbind value does nothing further.
     */
    @Override
    public void logInUserInfo(LoginInPyBean logInBean) {
        infoBean = logInBean;
        btn_login.setClickable(true);
        if (mUpdateUserLocationViewModel == null) {
            mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(mActivity, this,this);
        }
        if (MyApplication.getInstance().getMyLatLng() != null) {
            mUpdateUserLocationViewModel.updateUserLocation(MyApplication.getInstance().getMyLatLng().latitude, MyApplication.getInstance().getMyLatLng().longitude, logInBean.getUserid(), "0");
        }

        if (null != loadingDiaLog && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        if (Third.equals("3")) {
            if ("0".equals(logInBean.getIsbind())) {
                mACache.put("access_token", logInBean.getAccess_token());
                // Paudit may arrive as null or as the literal text "null"; both are stored as "0".
                if (!"null".equals(logInBean.getPaudit()) && logInBean.getPaudit() != null) {
                    mACache.put("verify_state", logInBean.getPaudit());
                } else {
                    mACache.put("verify_state", "0");
                }
                mACache.put("news_status", logInBean.getNews_status());
                mACache.put("voice_status", logInBean.getVoice_status());
                Intent intent = new Intent(getActivity(), BindingPhoneActivity.class);
                intent.putExtra("isfrom", "person");
                intent.putExtra("userid", logInBean.getUserid());
                getActivity().startActivity(intent);
                Third = "1";
            } else if ("1".equals(logInBean.getIsbind())) {
                saveUserInfo();
            }

        } else {
            saveUserInfo();
        }
    }

    /**
     * Only the FORBIDDEN code is handled here, with an alert whose extra button opens the dialer
     * with a fixed number; any position other than -1 dials, and other codes are ignored in this
     * callback.
     */
    @Override
    public void logInErrorBack(String error, String errCode, LoginInPyBean loginModel) {
        if(errCode.equals("FORBIDDEN")) {
            new AlertView("提示", error, "取消", null, new String[]{"联系客服"}, mContext, AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != AlertView.CANCEL_POSITION) {
                                startActivity(new Intent(
                                        "android.intent.action.DIAL", Uri.parse("tel:4000000000")).
                                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }

                        }
                    }).show();
        }

    }
    
    @Override
    public void onDestroy() {
        // Releases each view model that was created; the registration model also gets onDestroy in
        // onDestroyView, and the login and location models get their view-level release there.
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
    }

    @Override
    public void onDestroyView() {
        // Runs when the view is torn down, before onDestroy.
        super.onDestroyView();
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
        if (isRegisterPyViewModel != null) {
            isRegisterPyViewModel.onDestroy();
        }
        if (loginViewModel != null) {
            loginViewModel.onDestroyView();
        }
        if (mUpdateUserLocationViewModel != null) {
            mUpdateUserLocationViewModel.onDestroyView();
        }
    }

    @Override
    public void addUserLogin(String msg) {
        // Only logs the result; no screen state depends on it.
        LogUtils.e("新增登录信息成功：" + msg);
    }

    //保存基本信息的方法
    private void saveUserInfo() {
        // Stores the login result, registers a JPush alias equal to the user id and posts
        // LOGIN_SUCCESS on RxBus before choosing a screen. Password login always opens home. Code
        // login opens nothing unless ifCode is true; then a true noADDPWD flag or issetpass "1"
        // opens home, issetpass "0" opens password setup, and an empty or other value opens
        // nothing. The cache writes and the event happen even where nothing opens.
        mACache.put("access_token", infoBean.getAccess_token());
        mACache.put("user_phone", phone);
        mACache.put("my_user_id", infoBean.getUserid());
        // The role is fixed to the employee role for every login made through this fragment.
        mACache.put("user_role", "" + UserRole.employee.getRole());
        mACache.put("verify_state", infoBean.getPaudit());
        mACache.put("no_or_yes_pwd",infoBean.getIssetpass());
        mACache.put("news_status", infoBean.getNews_status());
        mACache.put("voice_status", infoBean.getVoice_status());
        JPushInterface.setAliasAndTags(mContext, infoBean.getUserid(), null, new JPushTagAliasCallBack());
         RxBus.get().post("LOGIN_SUCCESS", "登录成功");
        if (!isNumAccountLogin){
            if (!ifCode){
                Toast.makeText(mContext, "请先发送验证码", Toast.LENGTH_SHORT).show();
                return;
            }else{
                if (xianshiguo){
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When the isToReallyMeUrl argument is true it is forwarded to the next
                    // screen; the same forwarding repeats in every navigation branch below.
                    if(getArguments() != null) {
                        boolean isToReallyMeUrl = getArguments().getBoolean("isToReallyMeUrl", false);
                        if(isToReallyMeUrl) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isToReallyMeUrl",true);
                            intent.putExtras(bundle);
                        }
                    }
                    startActivity(intent);
                }else{
                    if (!TextUtils.isEmpty(infoBean.getIssetpass())){
                        if (infoBean.getIssetpass().equals("0")){
                            Intent intent = new Intent(getActivity(), SettingLoginPwdActivity.class);
                            intent.putExtra("isfrom", "person");
                            intent.putExtra("phone",phone);
                            if(getArguments() != null) {
                                boolean isToReallyMeUrl = getArguments().getBoolean("isToReallyMeUrl", false);
                                if(isToReallyMeUrl) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isToReallyMeUrl",true);
                                    intent.putExtras(bundle);
                                }
                            }
                            startActivity(intent);
                        }else if (infoBean.getIssetpass().equals("1")){
                            //                跳到首页
                            Intent intent = new Intent(getActivity(), HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            if(getArguments() != null) {
                                boolean isToReallyMeUrl = getArguments().getBoolean("isToReallyMeUrl", false);
                                if(isToReallyMeUrl) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isToReallyMeUrl",true);
                                    intent.putExtras(bundle);
                                }
                            }
                            startActivity(intent);
                        }
                    }


                }
            }
        }else{
            //跳到首页
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            if(getArguments() != null) {
                boolean isToReallyMeUrl = getArguments().getBoolean("isToReallyMeUrl", false);
                if(isToReallyMeUrl) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isToReallyMeUrl",true);
                    intent.putExtras(bundle);
                }
            }
            startActivity(intent);
        }
    }

    //切换登陆方式
    public void cutLoginWay(boolean isNumAccountLogin) {
        // Switching mode toggles which secret row and which links are visible; field texts are
        // kept, and the button state is only recomputed on the next text change.
        this.isNumAccountLogin = isNumAccountLogin;
        if (isNumAccountLogin) {
            lin_yanmzhengma.setVisibility(View.GONE);
            rela_mima.setVisibility(View.VISIBLE);
            phoneText.setHint("请输入手机号/数字账号");
            tv_register_tips.setVisibility(View.GONE);
            tv_regist.setVisibility(View.VISIBLE);
            tv_forget_pwd.setVisibility(View.VISIBLE);
        } else {
            lin_yanmzhengma.setVisibility(View.VISIBLE);
            rela_mima.setVisibility(View.GONE);
            phoneText.setHint("请输入手机号");
            tv_register_tips.setVisibility(View.VISIBLE);
            tv_regist.setVisibility(View.GONE);
            tv_forget_pwd.setVisibility(View.GONE);
        }
    }

    /**
     * A picture is applied only while the dialog is showing; if it was closed meanwhile the bitmap
     * is dropped.
     */
    @Override
    public void getMsgPic(Bitmap bmp) {
        if (codedialog != null && codedialog.isShowing()) {
            codedialog.setPicData(bmp);
        }
    }
    /**
     * On a successful send the dialog closes and onSuccess starts the countdown; a failed send
     * leaves the dialog open for another try.
     */
    @Override
    public void onSendSuccess(boolean isOk) {
        if (isOk && codedialog.isShowing()){
            codedialog.dismiss();
            onSuccess(isOk);
        }
    }
    /**
     * Marks that a code was sent, disables the get-code button and starts a countdown of 60 000 ms
     * ticking every 1 000 ms, so the label counts down about 60, 59 and so on.
     */
    @Override
    public void onSuccess(boolean isOk) {
        if (isOk && isClick.equals("duanxin")) {
            ToastUtils.showLong(mContext,"验证码发送成功，请注意查收");
            ifCode=true;
            getcodeLayout.setEnabled(false);
            if (myCount != null) {
                myCount.cancel();
            }
            myCount = new MyCount(60*1000,1000);
            myCount.start();
        }
    }
    /**
     * Runs the resend countdown: onTick shows the remaining whole seconds and hides the resend
     * text, onFinish re-enables the get-code button and offers resend.
     */
    private class MyCount extends CountDownTimer{

        /**
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive
         *            {@link #onTick(long)} callbacks.
         */
        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // This is the only place the get-code layout becomes clickable again after a send.
            waitLayout.setVisibility(View.GONE);
            getcodeLayout.setEnabled(true);
            getNew.setText("重新获取");
            getNew.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            waitLayout.setVisibility(View.VISIBLE);
            // Integer division truncates, so 59 999 ms remaining shows 59.
            time.setText(millisUntilFinished/1000+"秒后");
            getNew.setVisibility(View.GONE);
        }
    }
}

/*
 * Runs the enterprise login screen: it collects a phone number or numeric account plus either a
 * password or an SMS code, sends one of several login requests, and routes the user onward when
 * the reply arrives. Text input passes through the TextWatcher, which turns the login button on or
 * off, and onClick sends each tap to gotoSubmit, a registration check, the SMS code dialog or
 * third-party authorization. The view models report back through the presenter methods this
 * fragment implements, so the fragment is the result sink for every request. Fields such as
 * isRegister, isClick, Third, channel, openId and phone are set before a request and read in the
 * matching callback, so they must be set first. After a successful login, saveUserInfo writes the
 * session to the cache, then JudgeLogin or the third-party branch picks the home, enterprise-info,
 * password-setup or phone-binding screen.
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

import com.alibaba.fastjson.JSON;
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
import com.lanvovia.appdlg.hxim.cache.UserCacheManager;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.activity.IncUserInfoActivity;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.appdlg.view.ContentWithSpaceEditText;
import com.lanvovia.data.user.model.IsFristLoginBean;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.data.user.model.QqIdBean;
import com.lanvovia.data.user.model.UserInfoDataPyBean;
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
import com.lanvovia.viewmodel.user.UserInfoPyViewModel;
import com.lanvovia.viewmodel.user.presenter.AddUserLoginPresenter;
import com.lanvovia.viewmodel.user.presenter.EnterpriseUserInfoPyPresenter;
import com.lanvovia.viewmodel.user.presenter.IsRegisterPyPresenter;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;
import com.example.umengshare.UmengShareUtil;
import com.http.okgo.OkGo;
import com.http.okgo.callback.AbsCallback;
import com.http.okgo.convert.StringConvert;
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

import okhttp3.Call;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 类描述： 登录 Fragment
 */
public class CompanyFragment extends BaseFragment implements View.OnClickListener, IsRegisterPyPresenter, LogInPyPresenter, AddUserLoginPresenter, SuccessGetPicCodePyPresenter, SuccessObjectPresenter, EnterpriseUserInfoPyPresenter {

    private EditText psd_text, code_text;
    private ImageView qq, weiXin, weiBo;
    private CheckBox eye;
    private Button btn_login;
    private TextView tv_regist, tv_forget_pwd, tv_register_tips;
    private ContentWithSpaceEditText phoneText;
    /**
     * phone holds the space-free number captured at the last click, focus change or submit, and
     * later callbacks read that saved value; clienttype "1" goes with every login request; openId
     * is the third-party identifier, which for QQ is later replaced by a unionid.
     */
    private String phone, clienttype = "1", openId, psd, vcode;
    private IsRegisterPyViewModel viewModel;

    /**
     * channel is set to "2", "3" or "4" by the platform in onComplete and reset to "1" on failure;
     * Third becomes "3" whenever any third-party login starts, and logInUserInfo and saveUserInfo
     * compare it with "3" to choose their branch.
     */
    private String channel, Third = "1"; //登录的方式，1-app登录，2-微信，3-qq登录,4-微博登录
    private AddUserLoginViewModel addUserLoginViewModel;
    private LogInPyViewModel loginViewModel;
    private UpdateUserLocationPyViewModel mUpdateUserLocationViewModel;
    private IsRegisterPyViewModel isRegisterPyViewModel;
    private EnterpriceUserInfoPyViewModel enterpriceUserInfoViewModel;
    /**
     * The most recent successful login response; saveUserInfo and JudgeLogin read it, so they can
     * only run after logInUserInfo has stored it.
     */
    private LoginInPyBean infoBean;
    private UserInfoPyViewModel infoViewModel;
    private LoadingView mLoadingView;

    private GetCodePicPyViewModel codePicViewModel;
    private SendCodePyViewModel codeViewModel;
    private CodeDialog codedialog;
    /**
     * A separate cache store named "dlg_data"; saveUserInfo reads the per-user "noADDPWD" flag
     * from it.
     */
    private ACache firstEnterCache;
    /**
     * 用于标记用户登录方式是用户名密码登陆还是手机验证码登陆
     * true-用户名密码登陆
     * false-手机验证码登陆
     */
    private boolean isNumAccountLogin = true;
    private RelativeLayout rela_mima;
    private LinearLayout lin_yanmzhengma;
    /**
     * Loaded from firstEnterCache only in the third-party branch of saveUserInfo; JudgeLogin reads
     * whatever value it holds at that time.
     */
    boolean xianshiguo = false;
    /**
     * Set to true only after an SMS code is sent successfully; code-login navigation in JudgeLogin
     * stops with a toast while it is false.
     */
    private boolean ifCode = false;
    private MyCount myCount;
    LinearLayout getcodeLayout, waitLayout;
    TextView time, getNew;
    /**
     * isClick marks the kind of code request ("duanxin") for onSuccess; isRegister names the
     * action that started a registration check ("jiance", "forgetpwd" or "zhuce"), and
     * getIsRegister dispatches on it.
     */
    String isClick, isRegister;
    /**
     * Copied from the fragment argument "from"; toHome forwards it only when it equals "advlogin".
     */
    private String from = ""; // 用于标记来源

    /**
     * EDItext监听事件
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both values drop all spaces before the length checks. For example, "138 0013 8000"
            // becomes 11 digits; with the code "1234" the button is enabled at full opacity, but
            // with "123" it stays disabled at half opacity.
            String phone = phoneText.getText().toString().trim().replaceAll(" ", "");
            String passwords;
            // The second value comes from whichever field the current mode shows. The check runs
            // only on a text change, so calling cutLoginWay alone leaves the button in its
            // previous state.
            if (isNumAccountLogin) {
                passwords = psd_text.getText().toString().trim().replaceAll(" ", "");
            } else {
                passwords = code_text.getText().toString().trim().replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(passwords) &&
                    phone.length() >= 11 && passwords.length() >= 4) {
                btn_login.setEnabled(true);
                btn_login.setAlpha((float) 1.0);
            } else {
                btn_login.setEnabled(false);
                btn_login.setAlpha((float) 0.5);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_py_company, null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        // getArguments() is dereferenced directly here, so the fragment must always be created
        // with an arguments bundle.
        firstEnterCache = ACache.get(mContext, "dlg_data");
        from = getArguments().getString("from");
        phoneText = (ContentWithSpaceEditText) v.findViewById(R.id.phone_text);
        psd_text = (EditText) v.findViewById(R.id.psd_text);
        eye = (CheckBox) v.findViewById(R.id.eye);
        tv_regist = (TextView) v.findViewById(R.id.tv_regist);
        tv_forget_pwd = (TextView) v.findViewById(R.id.tv_forget_pwd);
        btn_login = (Button) v.findViewById(R.id.btn_login);
        qq = (ImageView) v.findViewById(R.id.qq);
        weiXin = (ImageView) v.findViewById(R.id.weixin);
        weiBo = (ImageView) v.findViewById(R.id.weibo);
        mLoadingView = (LoadingView) v.findViewById(R.id.loading_view);
        lin_yanmzhengma = (LinearLayout) v.findViewById(R.id.lin_yanmzhengma);
        rela_mima = (RelativeLayout) v.findViewById(R.id.rela_mima);
        getcodeLayout = (LinearLayout) v.findViewById(R.id.getcode_layout);
        waitLayout = (LinearLayout) v.findViewById(R.id.wait_layout);
        time = (TextView) v.findViewById(R.id.time);
        getNew = (TextView) v.findViewById(R.id.getNew);
        code_text = (EditText) v.findViewById(R.id.code_text);
        tv_register_tips = (TextView) v.findViewById(R.id.tv_register_tips);
        getcodeLayout.setOnClickListener(this);
        mLoadingView.setVisibility(View.GONE);
        btn_login.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        weiBo.setOnClickListener(this);
        qq.setOnClickListener(this);
        weiXin.setOnClickListener(this);
        // One watcher is attached to all three fields, so editing any of them re-runs the enable
        // check.
        phoneText.addTextChangedListener(watcher);
        psd_text.addTextChangedListener(watcher);
        code_text.addTextChangedListener(watcher);
        eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    psd_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    psd_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end after the transformation method is swapped.
                psd_text.setSelection(psd_text.getText().toString().length());
            }
        });
        psd_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone = phoneText.getText().toString().trim().replaceAll(" ", "");
                    // The check runs only for exactly 11 digits; other lengths are skipped
                    // silently. Marking the check "jiance" means getIsRegister only warns when the
                    // number is unregistered.
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                        if (!StringUtils.isPhoneNumber(phone)) {
                            ToastUtils.showShort(mContext, "请输入正确的电话号码");
                            return;
                        }
                        isRegister = "jiance";//密码框获得焦点时，检测手机号是否注册
                        isRegisterPyViewModel = new IsRegisterPyViewModel(mContext, CompanyFragment.this, CompanyFragment.this);
                        isRegisterPyViewModel.IsRegister(phone);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The phone value is refreshed and the network is checked before any branch runs, so every
        // action uses the current input and none starts offline.
        phone = phoneText.getText().toString().trim().replaceAll(" ", "");
        if (!NetUtils.hasNetwork(mContext)) {
            ToastUtils.showShort(mContext, "您的手机网络不顺畅，请检查网络连接！");
            return;
        }
        if (v.getId() == R.id.tv_forget_pwd) {
            //忘记密码
            if (TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(getActivity(), PersonResetPsdActivity.class);
                intent.putExtra("isfrom", "company");
                getActivity().startActivity(intent);
            } else {
                if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(mContext, "请输入正确的电话号码");
                    return;
                }
                isRegister = "forgetpwd";
                isRegisterPyViewModel = new IsRegisterPyViewModel(mContext, this, this);
                isRegisterPyViewModel.IsRegister(phone);
            }
        } else if (v.getId() == R.id.tv_regist) {
            //注册
            phone = phoneText.getText().toString().trim().replaceAll(" ", "");
            // Same pattern as forgot-password, reversed: getIsRegister's "zhuce" branch opens
            // registration only when the number is not yet registered.
            if (TextUtils.isEmpty(phone)) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("isfrom", "company");
                getActivity().startActivity(intent);
            } else {
                if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort(mContext, "请输入正确的电话号码");
                    return;
                }
                isRegister = "zhuce";
                isRegisterPyViewModel = new IsRegisterPyViewModel(mContext, this, this);
                isRegisterPyViewModel.IsRegister(phone);
            }

        } else if (v.getId() == R.id.getcode_layout) {
            phone = phoneText.getText().toString().trim().replaceAll(" ", "");
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(mContext, "请输入手机号码");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtils.showShort(mContext, "请输入正确的电话号码");
                return;
            }
            // Both code view models are created once and reused, but a new CodeDialog is built on
            // each tap, so its listeners always point at the current dialog.
            if (codePicViewModel == null) {
                codePicViewModel = new GetCodePicPyViewModel(mContext, this, this);
            }
            if (codeViewModel == null) {
                codeViewModel = new SendCodePyViewModel(mContext, this, this, this);
            }
            codedialog = new CodeDialog(mContext);
            codedialog.setNoOnclickListener("取消", new CodeDialog.onNoOnclickListener() {

                @Override
                public void onNoClick() {
                    codedialog.dismiss();
                }
            });
            codedialog.setYesOnclickListener("确定", new CodeDialog.onYesOnclickListener() {

                @Override
                public void onYesClick(String etCodeStr, String etPhoneStr) {
                    //发的是短信
                    isClick = "duanxin";
                    // Sends the phone saved at this tap, not the dialog's etPhoneStr. isClick is
                    // set first so onSuccess recognises the SMS request when it reports back.
                    codeViewModel.sendPicMsg(phone, etCodeStr, "1", "");
                }
            });
            codedialog.setPicOnclickListener(new CodeDialog.onPicOnclickListener() {
                @Override
                public void onPicClick() {
                    // The refreshed picture comes back through getMsgPic, which puts it into the
                    // dialog if it is still showing.
                    codePicViewModel.getMsgPic();
                }
            });
            codedialog.show();
        } else if (v.getId() == R.id.btn_login) {
            gotoSubmit();
        } else if (v.getId() == R.id.weixin) {//第三方登录
            thirdLogin(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.qq) {
            thirdLogin(SHARE_MEDIA.QQ);
        } else if (v.getId() == R.id.weibo) {
            thirdLogin(SHARE_MEDIA.SINA);
        }
    }

    //第三方登录
    public void thirdLogin(SHARE_MEDIA share_media) {
        if (!NetUtils.hasNetwork(mContext)) {
            ToastUtils.showShort(mContext, "您的手机网络不顺畅，请检查网络连接！");
            return;
        }
        // isFastDoubleClick from the base class ignores repeated taps; Third is set before
        // authorization so that logInUserInfo later takes the third-party branch.
        if (!isFastDoubleClick()) {//防重复
            Third = "3";
            UmengShareUtil.Builder(mActivity).getPlatformInfo(share_media, mUMAuthListener);
        }
    }

    private UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The loading dialog is created once and shown here; logInUserInfo dismisses it after
            // the login reply arrives.
            if (loadingDiaLog == null) {
                loadingDiaLog = DialogUtils.showLoadingDialog(mContext);
            }
            loadingDiaLog.show();
            // Each platform supplies its identifier under a different key: WeChat under "unionid",
            // QQ under "accessToken", Weibo under "id". Only the key set is logged, never the
            // values.
            if (platform == SHARE_MEDIA.WEIXIN) {//微信登录
                channel = "2";
                openId = data.get("unionid");
                LogUtils.e("微信个人信息：" + JSONObject.toJSONString(data.keySet()));
            } else if (platform == SHARE_MEDIA.QQ) {//qq登录
                channel = "3";
                openId = data.get("accessToken");
                LogUtils.e("QQ个人信息：" + JSONObject.toJSONString(data.keySet()));
            } else if (platform == SHARE_MEDIA.SINA) {
                channel = "4";
                openId = data.get("id");
                LogUtils.e("微博个人信息：" + JSONObject.toJSONString(data.keySet()));
            }

            // QQ only provides an access token here, so one more request exchanges it for a
            // unionid before logging in; the other platforms log in directly.
            if (channel.equals("3")) {
                getQqOpenid();
            } else {
                toThirdLogIn();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Resetting both markers to "1" keeps a later password login from being handled as a
            // third-party login.
            channel = "1";
            Third = "1";
            ToastUtils.showShort(mContext, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            channel = "1";
            Third = "1";
            ToastUtils.showShort(mContext, "授权取消");
        }
    };

    private void getQqOpenid() {
        // Asks QQ's OAuth "me" endpoint, with unionid=1, which identity the access token belongs
        // to.
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + openId + "&unionid=1";
        OkGo.<Object>get(url).execute(new AbsCallback<Object>() {


            @Override
            public void onSuccess(Object object, Call call, Response response) {
                if (response != null) {
                    try {
                        // The reply is wrapped as "callback( ... );". Stripping the wrapper leaves
                        // plain JSON, which is parsed into QqIdBean; a read or parse failure lands
                        // in the catch and shows the authorization-failed toast.
                        String resultString = response.body().string().replace("callback( ", "").replace(" );", "");
                        QqIdBean bean = JSON.parseObject(resultString, QqIdBean.class);
                        openId = bean.getUnionid();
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


            // Passing the raw Response through lets onSuccess read and unwrap the body itself.
            @Override
            public Object convertSuccess(Response response) throws Exception {
                return response;
            }
        });
    }

    //第三方登录
    public void toThirdLogIn() {
        // The view model is shared with gotoSubmit and created on first use. Its reply arrives at
        // logInUserInfo or at the error callbacks.
        if (loginViewModel == null) {
            loginViewModel = new LogInPyViewModel(getActivity(), this, this);
        }
        loginViewModel.logInThird(openId, clienttype, channel);
    }

    //登录
    private void gotoSubmit() {
        phone = phoneText.getText().toString().trim().replaceAll(" ", "");
        // The password is not trimmed, so leading or trailing spaces count when
        // StringUtils.isPassWord checks it.
        psd = psd_text.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            if (isNumAccountLogin) {
                ToastUtils.showShort(mContext, "请输入数字账号");
                return;
            } else {
                ToastUtils.showShort(mContext, "请输入手机号");
                return;
            }

        }
        // Checks run in a fixed order: phone, then password or code. Only the first failure is
        // reported, and the method returns before any request is made.
        if (isNumAccountLogin) {
            if (TextUtils.isEmpty(psd)) {
                ToastUtils.showShort(mContext, "请输入密码");
                return;
            }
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
            loginViewModel = new LogInPyViewModel(getActivity(), this, this);
        }
        // The button is hidden and the spinner shown until requestComplete, requestError or
        // logInError restore them, or until the first-login-check callbacks below do it
        // themselves.
        btn_login.setClickable(false);
        btn_login.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        if (isNumAccountLogin) {
            // A password login with a phone number first asks whether this is the first login and
            // passes that to logIn with type "1"; an account that isStringUtils.isPhoneNumber
            // rejects goes to IdentLogIn with type "0" and an empty first-login value.
            if (StringUtils.isPhoneNumber(phone)) {
                //为手机号码的话 先查询是否首次登录
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("clienttype", clienttype);
                // The reply is converted to a String, run as an Rx call and observed on the main
                // thread, so the callbacks can touch views.
                OkGo.<String>post(UserUrl.USER_ISFRISTLOGIN)
                        .params(params)
                        .getCall(StringConvert.create(), RxAdapter.create())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {

                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                IsFristLoginBean mBean = JSONObject.parseObject(s, IsFristLoginBean.class);
                                // Only status 200 with body code "REGISTERED" continues to logIn,
                                // sending the device IMEI, the Walle channel and the app version
                                // name; any other reply shows a toast and brings the button back.
                                if (mBean.getStatus() == 200) {
                                    IsFristLoginBean.BodyBean bodyBean = mBean.getBody();
                                    if ("REGISTERED".equals(bodyBean.getCode())) {
                                        String firstlogin = mBean.getBody().getData().getFirstlogin();
                                        loginViewModel.logIn(phone, psd, clienttype, "1", firstlogin, DeviceIdUtil.getIMEI(mContext),
                                                WalleChannelReader.getChannel(mContext.getApplicationContext()), SystemUtil.getVersionName(mContext));
                                    } else {
                                        //失败
                                        ToastUtils.showShort(mContext, bodyBean.getMsg());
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
                                // A message containing any of the listed host or timeout phrases
                                // becomes "请求超时"; a null throwable, an empty message or any other
                                // text stays "请求异常".
                                String errorMsg = "请求异常";
                                String error = throwable != null ? throwable.getMessage() : "";
                                if (!TextUtils.isEmpty(error)) {
                                    if (error.contains("UnknownHostException")
                                            || error.contains("SocketTimeoutException")
                                            || error.contains("timeout")
                                            || error.contains("No address associated with hostname")
                                            || error.contains("timed out")) {
                                        errorMsg = "请求超时";
                                    }
                                }
                                ToastUtils.showShort(mContext, errorMsg);
                                mLoadingView.setVisibility(View.GONE);
                                btn_login.setClickable(true);
                                btn_login.setVisibility(View.VISIBLE);
                            }
                        });

            } else {
                String firstlogin = "";
                loginViewModel.IdentLogIn(phone, psd, clienttype, "0", firstlogin);
            }

        } else {
            loginViewModel.VCodelogIn(phone, vcode, clienttype, "1");
        }
    }

    @Override
    public void requestError(String err) {
        // Messages containing "禁用" skip the base class's handling, while the button is restored on
        // every error.
        if (!err.contains("禁用")) {
            super.requestError(err);
        }
        resetThirdLogin();
        btn_login.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        btn_login.setVisibility(View.VISIBLE);
    }

    private void resetThirdLogin() {
        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        channel = "1";
        Third = "1";
    }

    @Override
    public void logInError() {
        super.logInError();
        btn_login.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        btn_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestComplete() {
        // Fired when any view model that uses this presenter finishes, so it also restores the
        // login button after unrelated requests.
        super.requestComplete();
        btn_login.setClickable(true);
        mLoadingView.setVisibility(View.GONE);
        btn_login.setVisibility(View.VISIBLE);
    }

    //检测手机号存在
    @Override
    public void getIsRegister(boolean isRegister) {
        mLoadingView.setVisibility(View.GONE);
        // Dispatches on the marker field rather than on the parameter, which has the same name.
        // The "jiance" focus check falls through to the last branch and only warns for an
        // unregistered number.
        if (this.isRegister.equals("forgetpwd")) {
            //忘记密码
            if (isRegister) {
                Intent intent = new Intent(getActivity(), PersonResetPsdActivity.class);
                intent.putExtra("phone", phoneText.getText().toString().trim().replaceAll(" ", ""));
                intent.putExtra("isfrom", "company");
                getActivity().startActivity(intent);
            } else {
                ToastUtils.showShort(mContext, "该手机号未注册");
            }
        } else if (this.isRegister.equals("zhuce")) {
            //注册
            if (isRegister) {
                ToastUtils.showShort(mContext, "该手机号已注册");
            } else {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("phone", phoneText.getText().toString().trim().replaceAll(" ", ""));
                intent.putExtra("isfrom", "company");
                getActivity().startActivity(intent);
            }
        } else if (!isRegister) {
            //没有注册
            ToastUtils.showShort(mContext, "该手机号未注册");
        }
    }

    //检测手机
    @Override
    public void isRegisterMsg(String msg) {
        // The two fixed replies "未注册" and "此手机号已注册" are not shown, because getIsRegister reports
        // those states in its own words; any other non-blank message is shown as a toast.
        if (!TextUtils.isEmpty(msg.trim())) {
            if (!msg.equals("未注册") && !msg.equals("此手机号已注册")) {
                ToastUtils.showShort(mContext, msg);
            }
        }
    }


    @Override
    public void logInUserInfo(LoginInPyBean infoBean) {
        // The response is stored first because saveUserInfo and JudgeLogin read it later.
        this.infoBean = infoBean;
        btn_login.setClickable(true);
        //登陆成功后，上报地理位置
        if (mUpdateUserLocationViewModel == null) {
            mUpdateUserLocationViewModel = new UpdateUserLocationPyViewModel(mActivity, this, this);
        }
        // The location is reported only when the application already has a coordinate; otherwise
        // nothing is sent.
        if (MyApplication.getInstance().getMyLatLng() != null) {
            mUpdateUserLocationViewModel.updateUserLocation(MyApplication.getInstance().getMyLatLng().latitude,
                    MyApplication.getInstance().getMyLatLng().longitude,
                    infoBean.getUserid(), "0");
        }

        if (loadingDiaLog != null && loadingDiaLog.isShowing()) {
            loadingDiaLog.dismiss();
        }
        // For a third-party login, isbind "0" stores only a partial session, opens phone binding
        // and resets Third, while "1" does the full save. Any other isbind value saves nothing and
        // does not navigate.
        if (Third.equals("3")) {//是第三方登录的话
            if ("0".equals(infoBean.getIsbind())) {//未绑定过手机号
                mACache.put("access_token", infoBean.getAccess_token());
                mACache.put("verify_state", infoBean.getPaudit());
                mACache.put("news_status", infoBean.getNews_status());
                mACache.put("voice_status", infoBean.getVoice_status());
                Intent intent = new Intent(getActivity(), BindingPhoneActivity.class);
                intent.putExtra("isfrom", "company");
                intent.putExtra("userid", infoBean.getUserid());
                getActivity().startActivity(intent);
                Third = "1";//还原为1
            } else if ("1".equals(infoBean.getIsbind())) {//绑定过了手机登录
                saveUserInfo();
            }
        } else {//不是第三方登录
            saveUserInfo();
        }
    }

    @Override
    public void logInErrorBack(String errStatus, String status, LoginInPyBean loginInBean) {
        // Only status "FORBIDDEN" shows the alert. Position -1 is the cancel button; the other
        // button opens the dialer in a new task.
        if (status.equals("FORBIDDEN")) {
            new AlertView("提示", errStatus, "取消", null, new String[]{"联系客服"},
                    mContext, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != AlertView.CANCEL_POSITION) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each view model is released only if it was created, since most are created lazily and
        // may still be null.
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        if (loginViewModel != null) {
            loginViewModel.onDestroy();
        }
        if (mUpdateUserLocationViewModel != null) {
            mUpdateUserLocationViewModel.onDestroy();
        }
        if (isRegisterPyViewModel != null) {
            isRegisterPyViewModel.onDestroy();
        }
        if (codePicViewModel != null) {
            codePicViewModel.onDestroy();
        }
        if (codeViewModel != null) {
            codeViewModel.onDestroy();
        }
        if (enterpriceUserInfoViewModel != null) {
            enterpriceUserInfoViewModel.onDestroy();
        }
        if (myCount != null) {
            myCount.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.onDestroyView();
        }
        if (loginViewModel != null) {
            loginViewModel.onDestroyView();
        }
        if (mUpdateUserLocationViewModel != null) {
            mUpdateUserLocationViewModel.onDestroyView();
        }

    }

    @Override
    public void addUserLogin(String s) {
        // The reply is only logged; no state changes.
        LogUtils.e("新增登录信息成功：" + s);
    }

    private void saveUserInfo() {
        // The session keys are written before initNetForUserInfo, which reads access_token back
        // from ACache.get(mContext) for its request.
        mACache.put("access_token", infoBean.getAccess_token());
        mACache.put("my_user_id", infoBean.getUserid());
        mACache.put("user_phone", phone);
        mACache.put("verify_state", infoBean.getPaudit());
        mACache.put("entid", infoBean.getEntid());
        mACache.put("no_or_yes_pwd", infoBean.getIssetpass());
        mACache.put("news_status", infoBean.getNews_status());
        mACache.put("voice_status", infoBean.getVoice_status());
        initNetForUserInfo();//获取企业用户信息
        //设置推送别名
        JPushInterface.setAliasAndTags(mContext, infoBean.getUserid(), null, new JPushTagAliasCallBack());
        // Announces a successful login to RxBus subscribers under the "LOGIN_SUCCESS" tag.
        RxBus.get().post("LOGIN_SUCCESS", "登录成功");

        // Every branch stores UserRole.enterprise, so user_role ends up as the enterprise role
        // whatever isagent contains.
        if (!TextUtils.isEmpty(infoBean.getIsagent())) {
            if ("0".equals(infoBean.getIsagent())) {
                mACache.put("user_role", UserRole.enterprise.getRole() + "");
            } else if ("1".equals(infoBean.getIsagent())) {
                mACache.put("user_role", UserRole.enterprise.getRole() + "");
            }
        } else {
            mACache.put("user_role", UserRole.enterprise.getRole() + "");
        }

        if (Third.equals("3")) {//是第三方登录
            // The flag is read per user; for example, userid "42" reads the key "noADDPWD42". When
            // it is true, password setup is skipped and the user goes straight home.
            xianshiguo = firstEnterCache.getAsBoolean("noADDPWD" + infoBean.getUserid());
            if (xianshiguo) {
                toHome();
            } else {
                if (!TextUtils.isEmpty(infoBean.getIssetpass())) {
                    // Only issetpass "0" opens password setup, passing on isToReallyMeUrl when the
                    // fragment arguments have it; any other or empty value goes home.
                    if (infoBean.getIssetpass().equals("0")) {
                        mACache.put("no_or_yes_pwd", "0");
                        //未设置密码
                        Intent intent = new Intent(mContext, SettingLoginPwdActivity.class);
                        intent.putExtra("isfrom", "company");
                        intent.putExtra("phone", phone);
                        if (getArguments() != null && getArguments().getBoolean("isToReallyMeUrl", false)) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isToReallyMeUrl", true);
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    } else {
                        toHome();
                    }
                } else {
                    toHome();
                }
            }
        } else {
            JudgeLogin();
        }
    }


    /**
     * 根据是否有entid及登录方式，跳转不同页面
     */
    private void JudgeLogin() {
        // An empty or "0" entid sends the user to fill in enterprise information, whatever the
        // login mode.
        if (TextUtils.isEmpty(infoBean.getEntid()) || "0".equals(infoBean.getEntid())) {
            Intent intent = new Intent(getActivity(), IncUserInfoActivity.class);
            intent.putExtra("isForm", "login");
            startActivity(intent);
            //有没有entid来判断是否是第一次登录
        } else {
            if (isNumAccountLogin) { //用户名密码登录
                toHome();//跳转到home界面
            } else {//验证码登录
                // Code login needs a code sent in this session. Then xianshiguo decides: if it is
                // true the user goes home; otherwise issetpass "0" opens password setup, "1" goes
                // home, and any other or empty value does not navigate.
                if (!ifCode) {
                    Toast.makeText(mContext, "请先发送验证码", Toast.LENGTH_SHORT).show();
                } else {
                    if (xianshiguo) {
                        toHome();
                    } else {
                        if (!TextUtils.isEmpty(infoBean.getIssetpass())) {
                            if (infoBean.getIssetpass().equals("0")) {
                                Intent intent = new Intent(getActivity(), SettingLoginPwdActivity.class);
                                intent.putExtra("isfrom", "company");
                                intent.putExtra("phone", phone);
                                if (getArguments() != null && getArguments().getBoolean("isToReallyMeUrl", false)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isToReallyMeUrl", true);
                                    intent.putExtras(bundle);
                                }
                                startActivity(intent);
                            } else if (infoBean.getIssetpass().equals("1")) {
                                toHome();//跳转到home界面
                            }
                        }
                    }
                }
            }
        }
    }

    private void toHome() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the back stack, so the login screens cannot
        // be reached with Back once home opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (getArguments() != null && getArguments().getBoolean("isToReallyMeUrl", false)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isToReallyMeUrl", true);
            intent.putExtras(bundle);
        }
        // putExtras merges bundles, so both isToReallyMeUrl and the "advlogin" source can reach
        // HomeActivity together.
        if ("advlogin".equals(from)) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "advlogin");
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 切换登录方式
     *
     * @param isNumAccountLogin 是否用数字账号登录
     */
    public void cutLoginWay(boolean isNumAccountLogin) {//true是密码登录，false是验证码登录
        // Besides switching the visible fields, this flag steers the TextWatcher, the validation
        // and request choice in gotoSubmit, and the routing in JudgeLogin.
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

    @Override
    public void getMsgPic(Bitmap bitmap) {
        // An image that arrives after the dialog has closed is dropped.
        if (codedialog != null && codedialog.isShowing()) {
            codedialog.setPicData(bitmap);
        }
    }

    @Override
    public void onSendSuccess(boolean isDxfs) {
        // A failed send does nothing. A successful send closes the dialog and starts the countdown
        // through onSuccess, but only if the dialog is still showing.
        if (!isDxfs) {
            return;
        }
        if (isDxfs) {//发送短信回调：true-发送成功，false-发送失败
            if (codedialog.isShowing()) {
                codedialog.dismiss();
                onSuccess(isDxfs);
            }
        }
    }

    @Override
    public void onSuccess(boolean isDxfs) {
        if (isDxfs) {
            // isClick must already be set to "duanxin" by the dialog's confirm button; only then
            // does a success mark ifCode and lock the get-code area.
            if (this.isClick.equals("duanxin")) {
                //短信发送成功
                ToastUtils.showLong(mContext, "验证码发送成功，请注意查收");
                ifCode = true;
                getcodeLayout.setEnabled(false);
                // 60000 ms with a 1000 ms step gives about sixty onTick calls before onFinish
                // unlocks the area again.
                myCount = new MyCount(60000, 1000);
                myCount.start();
            }
        }
    }

    private void initNetForUserInfo() {
        if (enterpriceUserInfoViewModel == null) {
            enterpriceUserInfoViewModel = new EnterpriceUserInfoPyViewModel(mContext, this, this);
        }
        // The detail request uses the token saved under "access_token"; its result arrives in
        // getEnterpriceUserInfo.
        String acTk = ACache.get(mContext).getAsString("access_token");
        enterpriceUserInfoViewModel.getEnterpriceUserDetail(acTk, "1");
    }


    @Override
    public void getEnterpriceUserInfo(UserInfoDataPyBean infoBean) {
        // Replaces the entid and verify_state that saveUserInfo wrote from the login reply with
        // the values from the enterprise detail.
        mACache.put("entid", infoBean.getEntid());//保存entid
        mACache.put("name", infoBean.getName());//保存用户名称
        mACache.put("entname", infoBean.getEntname());//保存单位名称
        mACache.put("verify_state", infoBean.getEaudit());//保存认证状态
        mACache.put("user_logo", infoBean.getLogo());//保存企业logo
        mACache.put("3", infoBean.getGender());//性别
        mACache.put("name_number", infoBean.getNum());/*数字id号*/
        mACache.put("agent_province", infoBean.getAgent_province()); /*代理区省*/
        mACache.put("agent_city", infoBean.getAgent_city()); /*代理区市*/
        mACache.put("agent_area", infoBean.getAgent_area());/*代理区县*/
        mACache.put("agent_viliage", infoBean.getAgent_viliage());/*代理区镇*/
        // The nickname falls back to the real name when it is empty, and the chat user cache
        // stores that choice with the logo.
        String nickName = TextUtils.isEmpty(infoBean.getNickname()) ? infoBean.getName() : infoBean.getNickname();
        UserCacheManager.save(infoBean.getUserid(), nickName, infoBean.getLogo());
    }

    private class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the waiting text is hidden and the get-code area is
            // re-enabled with the "重新获取" label.
            waitLayout.setVisibility(View.GONE);
            getcodeLayout.setEnabled(true);
            getNew.setText("重新获取");
            getNew.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            waitLayout.setVisibility(View.VISIBLE);
            // Integer division truncates, so 45678 ms remaining shows as "45秒后".
            time.setText(millisUntilFinished / 1000 + "秒后");
            getNew.setVisibility(View.GONE);
        }
    }
}

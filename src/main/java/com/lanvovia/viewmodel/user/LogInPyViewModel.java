/*
 * Builds and sends each kind of login request: password, fingerprint signature, identity number,
 * SMS code, third-party openid, and third-party login with or without a phone to bind. Each public
 * method fills a fresh map with device details read at call time and stores a new subscriber in
 * the inherited mSubscriber. All of them post through the same UserServer.userLogIn call, so the
 * kinds differ only in the keys they send. Every reply goes through logInSubscriber, which reports
 * success or a coded error to LogInPyPresenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.common.utils.DeviceIdUtil;
import com.common.utils.MD5Utils;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.LogInPyPresenter;
import com.meituan.android.walle.WalleChannelReader;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 登录
 */
public class LogInPyViewModel extends BaseViewModel<JsonResponse<LoginInPyBean>> {
    private final UserServer mServer;
    private LogInPyPresenter mLogInPresenter;
    private BasePresenter mBasePresenter;
    /**
     * Holds the same object as the inherited mContext; both are set in the constructor, and the
     * request methods read either one.
     */
    private Context context;

    public LogInPyViewModel(Context context, BasePresenter basePresenter, LogInPyPresenter logIn) {
        this.mLogInPresenter = logIn;
        this.mBasePresenter = basePresenter;
        mServer = new UserServer(context);
        this.context = context;
        this.mContext = context;
    }

    public void logIn(String phone, String password, String phpne_type, String channel, String pwd_type, String imei, String app_market, String version) {
        HashMap<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null device id into the text "null" rather than a null map
        // value.
        map.put("devicenumber", "" + DeviceIdUtil.getDeviceId(context));// 登录设备号码
        map.put("clienttype", phpne_type);
        map.put("phone", phone);// 手机号码
        // pwd_type "0" sends the MD5 hash of the password and "1" sends it as given; any other
        // value leaves pwd out of the map entirely.
        if ("0".equals(pwd_type)) {
            map.put("pwd", MD5Utils.MD5Encode(password));// 密码
        } else if ("1".equals(pwd_type)) {
            map.put("pwd", password);
        }
        map.put("channel", channel);
        // Unlike the other login kinds, imei, app_market and version come from the caller here
        // rather than from DeviceIdUtil, WalleChannelReader or SystemUtil.
        map.put("imei", imei);
        map.put("app_market", app_market);
        map.put("version", version);
        map.put("IP", SystemUtil.getIPAddress(mContext));
        mSubscriber = logInSubscriber();
        mServer.userLogIn(mSubscriber, map);
    }

    /**
     * Fingerprint login sends no phone or password, only the signed data plus the device fields,
     * with clienttype fixed to "1" and channel to "z".
     */
    public void fingerprintlogIn(String signData) {
        HashMap<String, String> map = new HashMap<>();
        map.put("clienttype", "1");
        map.put("devicenumber", "" + DeviceIdUtil.getDeviceId(context));// 登录设备号码
        map.put("signdata", signData); //  验证指纹生成的数据
        map.put("channel", "z");
        map.put("imei", DeviceIdUtil.getIMEI(mContext));
        map.put("app_market", WalleChannelReader.getChannel(mContext.getApplicationContext()));
        map.put("version", SystemUtil.getVersionName(mContext));
        map.put("IP", SystemUtil.getIPAddress(mContext));
        mSubscriber = logInSubscriber();
        mServer.userLogIn(mSubscriber, map);
    }

    public void IdentLogIn(String phone, String password, String phpne_type, String channel, String accountType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("devicenumber", "" + DeviceIdUtil.getDeviceId(context));//登录设备号码
        map.put("clienttype", phpne_type);
        map.put("ident", phone);
        // Identity login always hashes the password, with no pwd_type choice, and sends the
        // account under ident instead of phone.
        map.put("pwd", MD5Utils.MD5Encode(password));//密码
        map.put("channel", channel);
        map.put("imei", DeviceIdUtil.getIMEI(mContext));
        map.put("app_market", WalleChannelReader.getChannel(mContext.getApplicationContext()));
        map.put("version", SystemUtil.getVersionName(mContext));
        map.put("IP", SystemUtil.getIPAddress(mContext));
        mSubscriber = logInSubscriber();
        mServer.userLogIn(mSubscriber, map);
    }

    public void VCodelogIn(String phone, String vcode, String phpne_type, String channel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("devicenumber", "" + DeviceIdUtil.getDeviceId(context)); // 登录设备号码
        map.put("clienttype", phpne_type);
        map.put("phone", phone);
        map.put("channel", channel);
        // The verification code takes the place of pwd, so no password is sent on this path.
        map.put("vcode", vcode);
        map.put("imei", DeviceIdUtil.getIMEI(mContext));
        map.put("app_market", WalleChannelReader.getChannel(mContext.getApplicationContext()));
        map.put("version", SystemUtil.getVersionName(mContext));
        map.put("IP", SystemUtil.getIPAddress(mContext));
        mSubscriber = logInSubscriber();
        mServer.userLogIn(mSubscriber, map);
    }

    public void logInThird(String openId, String phpne_type, String channel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("devicenumber", "" + DeviceIdUtil.getDeviceId(context)); // 登录设备号码
        map.put("clienttype", phpne_type);
        // Uses the lowercase openid key, while thirdUnBindLogIn and thirdBindLogIn send openId.
        map.put("openid", openId);
        map.put("channel", channel);
        map.put("imei", DeviceIdUtil.getIMEI(mContext));
        map.put("app_market", WalleChannelReader.getChannel(mContext.getApplicationContext()));
        map.put("version", SystemUtil.getVersionName(mContext));
        map.put("IP", SystemUtil.getIPAddress(mContext));
        mSubscriber = logInSubscriber();
        mServer.userLogIn(mSubscriber, map);
    }

    /**
     * Sends a different field set from the other login kinds: principal and credentials instead of
     * phone and pwd, type fixed to "1", rememberMe "true", sms "code" and source "app"; no IP or
     * clienttype is sent.
     */
    public void codeLogIn(String account, String vcode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("devicenumber", "" + DeviceIdUtil.getDeviceId(context)); //    登录设备号码
        map.put("type", String.valueOf(1));//设备类型
        map.put("principal", account);                                //        手机号码/身份证号
        map.put("credentials", vcode);                                //      手机验证码/密码
        map.put("rememberMe", "true");                                //      是否记住我
        map.put("sms", "code");
        map.put("source", "app");
        map.put("imei", DeviceIdUtil.getIMEI(mContext));
        map.put("app_market", WalleChannelReader.getChannel(mContext.getApplicationContext()));
        map.put("version", SystemUtil.getVersionName(mContext));
        mSubscriber = logInSubscriber();
        mServer.userLogIn(mSubscriber, map);
    }


    public void thirdUnBindLogIn(String phone, String credentials, String openId, String unionId, String qqNewOpenId, String weiboNewOpenId, String loginType, String sms) {
        HashMap<String, String> map = new HashMap<>();
        map.put("devicenumber", "" + DeviceIdUtil.getDeviceId(context)); //    登录设备号码
        map.put("type", String.valueOf(1));       //    设备类型
        map.put("phone", phone);                                //  手机号码
        // Carries the phone and its credentials alongside the third-party identifiers;
        // thirdBindLogIn sends neither.
        map.put("credentials", credentials);
        map.put("openId", openId);                                //      用户openId
        map.put("unionId", unionId);                                //       QQ和微信的属性
        map.put("qqNewOpenId", qqNewOpenId);                        //      QQ登录的新的OpenId
        map.put("weiboNewOpenId", weiboNewOpenId);                                //   微博登录的新的OpenId
        map.put("loginType", loginType);
        // The sms field is always the literal "code", whatever the sms argument holds.
        map.put("sms", "code");

        map.put("imei", DeviceIdUtil.getIMEI(mContext));
        map.put("app_market", WalleChannelReader.getChannel(mContext.getApplicationContext()));
        map.put("version", SystemUtil.getVersionName(mContext));
        map.put("IP", SystemUtil.getIPAddress(mContext));
        mSubscriber = logInSubscriber();
        mServer.userLogIn(mSubscriber, map);
    }

    /**
     * Sends only the third-party identifiers and the device fields, with no phone, credentials or
     * sms key.
     */
    public void thirdBindLogIn(String openId, String unionId, String qqNewOpenId, String weiboNewOpenId, String loginType, String sms) {
        HashMap<String, String> map = new HashMap<>();
        map.put("devicenumber", "" + DeviceIdUtil.getDeviceId(context)); //    登录设备号码
        map.put("type", String.valueOf(1));       //    设备类型
        map.put("openId", openId);                                //      用户openId
        map.put("unionId", unionId);                                //       QQ和微信的属性
        map.put("qqNewOpenId", qqNewOpenId);                        //      QQ登录的新的OpenId
        map.put("weiboNewOpenId", weiboNewOpenId);                                //   微博登录的新的OpenId
        map.put("loginType", loginType);

        map.put("imei", DeviceIdUtil.getIMEI(mContext));
        map.put("app_market", WalleChannelReader.getChannel(mContext.getApplicationContext()));
        map.put("version", SystemUtil.getVersionName(mContext));
        map.put("IP", SystemUtil.getIPAddress(mContext));
        mSubscriber = logInSubscriber();
        mServer.userLogIn(mSubscriber, map);
    }

    /**
     * Each call returns a new subscriber: requestNext gets the unwrapped LoginInPyBean on success,
     * and requestSubjoinNext gets the error code, message and any bean sent with them.
     */
    private Subscriber<JsonResponse<LoginInPyBean>> logInSubscriber() {
        return new RXSubscriber<JsonResponse<LoginInPyBean>, LoginInPyBean>(mBasePresenter) {
            @Override
            public void requestNext(LoginInPyBean logInBean) {
                // A null presenter is tolerated, and the reply then goes no further than this
                // subscriber.
                if (mLogInPresenter != null) {
                    mLogInPresenter.logInUserInfo(logInBean);
                }
            }

            @Override
            public void requestSubjoinNext(String code, String s, LoginInPyBean logInBean) {
                // The base handling runs before the presenter receives the error code and message.
                super.requestSubjoinNext(code, s, logInBean);
                if (mLogInPresenter != null) {
                    mLogInPresenter.logInErrorBack(code, s, logInBean);
                }
            }
        };
    }
}

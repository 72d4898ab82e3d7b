/*
 * Registers an account by phone or email with a verification code and hands the returned
 * LoginInPyBean to RegisterPyPresenter.getRegister. getRegister builds the request from the
 * caller's values plus a device id and an IP address, both read through the stored Context. It
 * sends no access token and no user id, and it calls UserServer.getRegistResult with a new
 * subscriber.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.sys.SystemUtil;
import com.common.utils.DeviceIdUtil;
import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.RegisterPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class RegisterPyViewModel extends BaseViewModel<JsonResponse<LoginInPyBean>> {
    private final UserServer mServer;
    private BasePresenter basePresenter;
    private RegisterPyPresenter registerPresenter;
    /**
     * Used for the device id and IP lookups. The constructor sets only this field, not the
     * inherited mContext.
     */
    private Context context;

    public RegisterPyViewModel(Context context, BasePresenter basePresenter, RegisterPyPresenter registerPresenter) {
        this.basePresenter=basePresenter;
        this.mServer = new UserServer(context);
        this.registerPresenter = registerPresenter;
        this.context = context;
    }

    public void getRegister(String phoneOrEmail, String clienttype, String channel, String vcode, String equipmid,
                            String app_market, String version) {
        HashMap<String, String> param=new HashMap<>();
        // Concatenating with an empty string means a null device id is sent as the text null, not
        // as a null value.
        param.put("devicenumber",""+ DeviceIdUtil.getDeviceId(context));
        // The same phone key carries either a phone number or an email address.
        param.put("phone",phoneOrEmail);
        param.put("pwd","");
        // The caller's equipmid is sent as imei, separately from the devicenumber read here.
        param.put("imei",equipmid);
        param.put("app_market",app_market);
        param.put("version",version);
        param.put("clienttype",clienttype);
        param.put("channel",channel);
        param.put("vcode",vcode);
        param.put("IP", SystemUtil.getIPAddress(context));
        mSubscriber=getRegist();
        mServer.getRegistResult(mSubscriber,param);
    }

    private Subscriber<JsonResponse<LoginInPyBean>> getRegist() {
        return new RXSubscriber<JsonResponse<LoginInPyBean>, LoginInPyBean>(basePresenter) {
            @Override
            public void requestNext(LoginInPyBean loginInPyBean) {
                // The login data from a successful registration goes straight to the presenter.
                registerPresenter.getRegister(loginInPyBean);
            }
        };
    }
}

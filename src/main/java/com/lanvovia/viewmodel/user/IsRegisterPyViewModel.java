/*
 * Checks whether a phone number is already registered by sending it to the server's registration
 * lookup, then maps the response code to a boolean for IsRegisterPyPresenter. Response codes
 * arrive through requestNextCode and server messages through requestMsg. Both belong to a
 * subscriber built for each call and kept in mSubscriber.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.common.string.LogUtils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.IsRegisterPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class IsRegisterPyViewModel extends BaseViewModel {
    private final UserServer mServer;
    private IsRegisterPyPresenter isRegisterPyPresenter;
    private BasePresenter basePresenter;

    public IsRegisterPyViewModel(Context context, IsRegisterPyPresenter isRegisterPyPresenter, BasePresenter basePresenter) {
        mServer = new UserServer(context);
        this.isRegisterPyPresenter = isRegisterPyPresenter;
        this.basePresenter = basePresenter;

    }

    public void IsRegister(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        mSubscriber = IsRegister();
        mServer.getRegist(mSubscriber, map);
    }

    public Subscriber<JsonResponse<Object>> IsRegister() {
        // Passes null where the other subscribers in this package pass the stored base presenter.
        return new RXSubscriber<JsonResponse<Object>, JsonResponse<Object>>(null) {
            @Override
            public void requestNextCode(Object t) {
                // The code is converted with toString, so a null code would throw
                // NullPointerException here before any comparison.
                LogUtils.i("mmm==" + t.toString());
                // "SUCCESS" reports false (not registered) and "REGISTERED" reports true; any
                // other code matches neither branch, so the presenter hears nothing about
                // registration for it.
                if (t.toString().equals("SUCCESS")) {
                    isRegisterPyPresenter.getIsRegister(false);
                }
                if (t.toString().equals("REGISTERED")) {
                    isRegisterPyPresenter.getIsRegister(true);
                }
            }

            @Override
            public void requestMsg(String string) {
                // The base handling runs first, and then the same message text is forwarded to the
                // presenter.
                super.requestMsg(string);
                isRegisterPyPresenter.isRegisterMsg(string);
            }
        };
    }
}

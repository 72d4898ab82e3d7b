/*
 * Asks the server whether a phone number is logging in for the first time. isFristlogIn sends the
 * phone and the caller's clienttype through UserServer.isFristLogIn. The subscriber passes the
 * returned LoginInPyBean to IsFristLogInPyPresenter.isFristLogin. Nothing is read from ACache, so
 * the caller must supply the client type directly.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.LoginInPyBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.IsFristLogInPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * description: 判断当前用户是否首次登录
 */
public class CheckIsFirstLoginViewModel extends BaseViewModel<JsonResponse<LoginInPyBean>> {
    private final UserServer mServer;
    private IsFristLogInPyPresenter mLogInPresenter;
    private BasePresenter mBasePresenter;

    /**
     * The context is used only to build the UserServer and is not stored.
     */
    public CheckIsFirstLoginViewModel(Context context, BasePresenter presenter, IsFristLogInPyPresenter logInPresenter) {
        this.mLogInPresenter = logInPresenter;
        this.mBasePresenter = presenter;
        mServer = new UserServer(context);
    }

    /**
     * description:  判断是否在首次登录
     * param [phone, clientType]
     */
    public void isFristlogIn(String phone, String clientType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("clienttype", clientType);
        // Each call makes a new subscriber that replaces the previous mSubscriber, so only the
        // latest request's subscriber is kept here.
        mSubscriber = logInSubscriber();
        mServer.isFristLogIn(mSubscriber, map);
    }

    /**
     * description:  订阅登录返回
     */
    private Subscriber<JsonResponse<LoginInPyBean>> logInSubscriber() {
        return new RXSubscriber<JsonResponse<LoginInPyBean>, LoginInPyBean>(mBasePresenter) {
            @Override
            public void requestNext(LoginInPyBean result) {
                // With no presenter the bean is ignored.
                if (mLogInPresenter != null) {
                    mLogInPresenter.isFristLogin(result);
                }
            }
        };
    }
}

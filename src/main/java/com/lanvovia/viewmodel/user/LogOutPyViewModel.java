/*
 * Logs the user out by posting the given access token through UserServer.logOut. A subscriber
 * built for each call, which also receives the base presenter, unwraps the reply's LoginOutBean
 * and passes it to the logout presenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;

import com.lanvovia.data.user.model.LoginOutBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.LogOutPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 退出登录
 */
public class LogOutPyViewModel extends BaseViewModel<JsonResponse<LoginOutBean>> {
    private final UserServer mServer;
    /**
     * Holds the LogOutPyPresenter; it may be null, which logOutSubscriber checks before each use.
     */
    private LogOutPyPresenter mLogInPresenter;
    private BasePresenter mBasePresenter;

    public LogOutPyViewModel(Context context, BasePresenter basePresenter, LogOutPyPresenter logIn) {
        this.mLogInPresenter = logIn;
        this.mBasePresenter = basePresenter;
        mServer = new UserServer(context);
    }

    /**
     * The token comes from the caller rather than being read from ACache, as the other request
     * methods in this package do.
     */
    public void logOut(String accessToken) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        // Stored in the inherited mSubscriber, replacing the subscriber from any earlier logout.
        mSubscriber = logOutSubscriber();
        mServer.logOut(mSubscriber, map);
    }

    private Subscriber<JsonResponse<LoginOutBean>> logOutSubscriber() {
        return new RXSubscriber<JsonResponse<LoginOutBean>, LoginOutBean>(mBasePresenter) {
            @Override
            public void requestNext(LoginOutBean logInBean) {
                // With no presenter the unwrapped bean is not passed anywhere.
                if (mLogInPresenter != null) {
                    mLogInPresenter.logOut(logInBean);
                }
            }
        };
    }
}

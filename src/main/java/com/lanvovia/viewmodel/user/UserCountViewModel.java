/*
 * Requests the statistics counts for the user whose id is cached under my_user_id, and passes the
 * first returned count record to a UserCountPresenter. queryUserinfoCount reads the token and role
 * from ACache, turns the role into a clienttype of "0" or "1", and hands the params and a fresh
 * subscriber to UserServer. That subscriber's requestNext later feeds the presenter.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.UserCountBean;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.UserCountPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 获取用户统计数量viewModel
 */
public class UserCountViewModel extends BaseViewModel<JsonResponse<List<UserCountBean>>> {

    private final UserServer mServer;
    /**
     * May be null; requestNext checks it before calling back.
     */
    private UserCountPresenter userInfoPresenter;

    public UserCountViewModel(Context mContext, UserCountPresenter userInfoPresenter) {
        this.userInfoPresenter = userInfoPresenter;
        mServer = new UserServer(mContext);
        // Kept in the inherited mContext because queryUserinfoCount reads the cache through it on
        // every call.
        this.mContext = mContext;
    }

    /**
     * 查询用户统计数量信息
     */
    public void queryUserinfoCount() {
        HashMap<String, String> params = new HashMap<>();
        // Each call builds a new subscriber and stores it in the inherited mSubscriber before it
        // is handed to the server.
        mSubscriber = queryUserDetail();
        params.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String urole = ACache.get(mContext).getAsString("user_role");
        // A missing or empty cached role counts as 0, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        int role = TextUtils.isEmpty(urole) ? 0 : Integer.parseInt(urole);
        // Employee and hirer roles send clienttype "0" and any other value sends "1"; for example,
        // a cached role equal to UserRole.hirer's value gives "0".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            params.put("clienttype",  "0");
        } else {
            params.put("clienttype", "1");
        }
        mServer.queryUserCount(this.mSubscriber, params, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<UserCountBean>>> queryUserDetail() {
        return new RXSubscriber<JsonResponse<List<UserCountBean>>, List<UserCountBean>>(null) {
            public void requestNext(List<UserCountBean> result) {

                // Only the first record is forwarded. A null or empty list, or a null presenter,
                // means no callback at all.
                if (userInfoPresenter != null && (result != null && result.size() > 0)) {
                    userInfoPresenter.getUserInfoCount(result.get(0));
                }
            }
        };
    }
}

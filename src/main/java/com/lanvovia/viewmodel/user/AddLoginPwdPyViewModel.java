/*
 * Sets a login password for a phone number. addLoginPwd builds a string map and hands it to
 * UserServer.addLoginPwd with a fresh subscriber. The map holds the phone, the password after
 * MD5Utils.MD5Encode, the cached access_token and my_user_id, and a clienttype taken from the
 * cached user_role. The subscriber reports to AddLoginPwdPyPresenter.getIsaddPwd, which gets true
 * only when the object it receives prints as "SUCCESS".
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.utils.MD5Utils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.AddLoginPwdPyPresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * description: 注册登录密码的ViewModel
 */
public class AddLoginPwdPyViewModel extends BaseViewModel<JsonResponse<String>> {
    private final UserServer mServer;
    private AddLoginPwdPyPresenter addLoginPwdPyPresenter;
    private BasePresenter mBasePresenter;

    public AddLoginPwdPyViewModel(Context mContext, AddLoginPwdPyPresenter addLoginPwdPyPresenter, BasePresenter mBasePresenter) {
        this.mServer = new UserServer(mContext);
        this.addLoginPwdPyPresenter = addLoginPwdPyPresenter;
        this.mBasePresenter = mBasePresenter;
        this.mContext = mContext;
    }

    /**
     * description:  设置手机登录密码
     * param [phone, pwd]
     */
    public void addLoginPwd(String phone, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The raw password does not go into the map; only the MD5Utils.MD5Encode result is sent.
        map.put("pwd", MD5Utils.MD5Encode(pwd));
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        // A missing or empty role counts as 0. A non-numeric cached value makes Integer.parseInt
        // throw NumberFormatException before any request is made.
        int userRole = TextUtils.isEmpty(user_role) ? 0 : Integer.parseInt(user_role);
        // Employee and hirer roles give clienttype "0" and every other role gives "1". For
        // example, an empty user_role yields 0, which gives "0" only if 0 is one of those two
        // roles.
        if (userRole == UserRole.employee.getRole() || userRole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("userid", ACache.get(mContext).getAsString("my_user_id"));
        // Each call builds a new subscriber, which replaces the one held in mSubscriber.
        this.mSubscriber = IsModify();
        mServer.addLoginPwd(mSubscriber, map);
    }


    /**
     * description:  设置登录密码的回调结果
     */
    private Subscriber<JsonResponse<String>> IsModify() {
        return new RXSubscriber<JsonResponse<String>, String>(mBasePresenter) {

            @Override
            public void requestNextCode(Object obj) {
                // The check is on toString() and is case-sensitive, so any text other than exactly
                // "SUCCESS" reports false.
                if ("SUCCESS".equals(obj.toString())) {
                    addLoginPwdPyPresenter.getIsaddPwd(true);
                } else {
                    addLoginPwdPyPresenter.getIsaddPwd(false);
                }
            }
        };
    }
}

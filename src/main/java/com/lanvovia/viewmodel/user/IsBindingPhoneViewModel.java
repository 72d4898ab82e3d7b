/*
 * Two phone-number requests, a binding check and a phone change, are sent through UserServer. Each
 * sends the cached access token, the phone, the verification code and a client type derived from
 * the cached user role. Replies come back through an RXSubscriber built for each call, which also
 * receives the base presenter and hands the unwrapped bean to IsBindingPhonePresenter. Both
 * request methods repeat the same role-to-client-type step, so a change to one usually belongs in
 * the other.
 */
package com.lanvovia.viewmodel.user;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.data.user.model.ChangerPhoneBean;
import com.lanvovia.data.user.model.IsBindingPhoneBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.UserServer;
import com.lanvovia.viewmodel.user.presenter.IsBindingPhonePresenter;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class IsBindingPhoneViewModel extends BaseViewModel<JsonResponse<IsBindingPhoneBean>> {
    private final UserServer mServer;
    /**
     * Receives the parsed results of both requests; it is stored as given and called without a
     * null check.
     */
    private IsBindingPhonePresenter mIsBindingPresenter;
    private BasePresenter basePresenter;

    public IsBindingPhoneViewModel(Context mContext, BasePresenter basePresenter, IsBindingPhonePresenter mIsBingingPresenter) {
        this.basePresenter = basePresenter;
        mServer = new UserServer(mContext);
        this.mIsBindingPresenter = mIsBingingPresenter;
        // mContext is the inherited field that every ACache lookup in both request methods reads,
        // so it must be set before either method is called.
        this.mContext = mContext;
    }

    public void isBinding(String phone, String vcode, String channel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("phone", phone);
        map.put("vcode", vcode);
        String mUserRole = ACache.get(mContext).getAsString("user_role");//获取当前登录用户的角色信息
        // userRole stays 0 when no role is cached; a cached value that is not a whole number makes
        // Integer.parseInt throw NumberFormatException before any request is sent.
        int userRole = (0);
        if (TextUtils.isEmpty(mUserRole)) {

        } else {
            userRole = Integer.parseInt(mUserRole);
        }
        // The employee and hirer roles send clienttype "0" and every other value sends "1"; the
        // default 0 is compared like any other value.
        if (userRole == UserRole.employee.getRole() || userRole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }

        // The no-argument isBinding() overload builds a fresh subscriber, which goes straight to
        // the server without being kept in mSubscriber; channel is passed as its own argument
        // outside the map.
        mServer.isBindingPhone(isBinding(), map, channel);
    }

    public void changerPhone(String phone, String vcode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("phone", phone);
        map.put("vcode", vcode);
        String mUserRole = ACache.get(mContext).getAsString("user_role");//获取当前登录用户的角色信息
        int userRole = (0);
        if (TextUtils.isEmpty(mUserRole)) {

        } else {
            userRole = Integer.parseInt(mUserRole);
        }
        if (userRole == UserRole.employee.getRole() || userRole == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }

        // The cached user id is passed as its own argument, not in the map, and the changerBind
        // subscriber routes the reply to changerPhoneResult.
        mServer.changerPhone(changerBind(), map, ACache.get(mContext).getAsString("my_user_id"));
    }

    /**
     * The second type argument is the unwrapped payload, so requestNext receives the
     * IsBindingPhoneBean itself rather than the JsonResponse around it.
     */
    private Subscriber<JsonResponse<IsBindingPhoneBean>> isBinding() {
        return new RXSubscriber<JsonResponse<IsBindingPhoneBean>, IsBindingPhoneBean>(basePresenter) {
            @Override
            public void requestNext(IsBindingPhoneBean iBp) {
                mIsBindingPresenter.isBinding(iBp);
            }
        };
    }

    private Subscriber<JsonResponse<ChangerPhoneBean>> changerBind() {
        return new RXSubscriber<JsonResponse<ChangerPhoneBean>, ChangerPhoneBean>(basePresenter) {
            @Override
            public void requestNext(ChangerPhoneBean t) {
                mIsBindingPresenter.changerPhoneResult(t);
            }
        };
    }
}

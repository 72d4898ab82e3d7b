/*
 * Sends a fingerprint payment request for the signed data passed in and hands the server's reply
 * text to a FingerprintPayPresenter. The cached user_role picks the clienttype value, and the
 * cached access token goes with the request. Each call builds a new RXSubscriber, which also
 * receives the BasePresenter, to carry the result back.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.oddjob.presenter.FingerprintPayPresenter;
import com.lanvovia.viewmodel.server.OddServer;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;


public class FingerprintPayViewModel extends BaseViewModel<JsonResponse<String>> {
    private FingerprintPayPresenter mPresenter;
    private OddServer mOddServer;
    private BasePresenter basePresenter;

    public FingerprintPayViewModel(Context context, BasePresenter basePresenter, FingerprintPayPresenter mainPresenter) {
        mPresenter = mainPresenter;
        mOddServer = new OddServer(context);
        mContext = context;
        this.basePresenter = basePresenter;
    }

    /**
     * 指纹支付
     *
     * @param sign
     */
    public void getFingerprintPay(String sign) {
        HashMap<String, String> map = new HashMap<>();
        // The role is cached as text. When it is missing or empty, role stays 0, and a non-numeric
        // value makes Integer.parseInt throw.
        String role_str = ACache.get(mContext).getAsString("user_role");
        int role = 0;
        if (!TextUtils.isEmpty(role_str))
            role = Integer.parseInt(role_str);
        // Only enterprise and agent roles send clienttype 1, and every other role sends 0. The
        // other view models here do the reverse: they single out employee and hirer for 0.
        if (role == UserRole.enterprise.getRole() || role == UserRole.agent.getRole()) {
            map.put("clienttype", "1");
        } else {
            map.put("clienttype", "0");
        }
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        map.put("signdata", sign);
        // Each call replaces the stored subscriber with a new one, so the presenter callback
        // follows the latest request.
        mSubscriber = getFingerprintPaySub();
        mOddServer.getFingerprintPay(mSubscriber, map);
    }

    /**
     * 回调
     *
     * @return
     */
    private Subscriber<JsonResponse<String>> getFingerprintPaySub() {
        return new RXSubscriber<JsonResponse<String>, String>(basePresenter) {
            @Override
            public void requestNextCode(Object obj) {
                if (mPresenter != null)
                    mPresenter.FingerprintPayData(obj.toString());
            }
        };
    }
}

/*
 * Sends a change-password request for the user stored in ACache. getResetPwd builds a form map
 * from the cached access token and role, the hashed new password and a verification code, then
 * passes it with the cached user id to WalletServer.getCZPwd. Each call installs a new subscriber.
 * On any successful payload the reset presenter is told true.
 */
package com.lanvovia.viewmodel.Wallet;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.utils.MD5Utils;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.Wallet.presenter.ResetPwdInputPyPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.WalletServer;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

public class ResetPwdCZViewModel extends BaseViewModel<JsonResponse<List<String>>> {
    private final WalletServer mServer;
    /**
     * Handed to every RXSubscriber built in getMapSubscriber.
     */
    private BasePresenter basePresenter;
    private ResetPwdInputPyPresenter invoicePresenter;

    public ResetPwdCZViewModel(Context context, BasePresenter basePresenter, ResetPwdInputPyPresenter inVoicePresenter) {
        this.basePresenter = basePresenter;
        this.mContext = context;
        mServer = new WalletServer(context);
        invoicePresenter = inVoicePresenter;
    }

    public void getResetPwd(String resetPwd, String vCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", ACache.get(mContext).getAsString("access_token"));
        // The plain password never enters the map; only its MD5Utils digest is sent.
        map.put("pwd", MD5Utils.MD5Encode(resetPwd));
        String user_role = ACache.get(mContext).getAsString("user_role");
        int role;
        // TextUtils.isEmpty is true for both null and "", so a missing cached role becomes 0 and
        // then goes through the same comparison as a stored one.
        if (TextUtils.isEmpty(user_role)) {
            role = 0;
        } else {
            role = Integer.parseInt(user_role);
        }
        // Employee and hirer roles send clienttype "0"; any other role value sends "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            map.put("clienttype", "0");
        } else {
            map.put("clienttype", "1");
        }
        map.put("vcode", vCode);
        // mSubscriber is overwritten on each call, so it refers only to the latest request.
        mSubscriber = getMapSubscriber();
        mServer.getCZPwd(mSubscriber, map, ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<String>>> getMapSubscriber() {
        return new RXSubscriber<JsonResponse<List<String>>, List<String>>(basePresenter) {

            @Override
            public void requestNext(List<String> result) {
                // The list contents are ignored; reaching requestNext is itself the success
                // signal.
                invoicePresenter.getResetCodeOk(true);
            }
        };
    }
}

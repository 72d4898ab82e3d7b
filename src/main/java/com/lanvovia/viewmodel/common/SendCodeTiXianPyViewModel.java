/*
 * Requests SMS codes for withdrawal, bank-card binding and general verification through
 * CommonServer. sendPicMsg builds the withdrawal request from the cached access token and a
 * clienttype derived from the role, and passes the cached user id as a separate argument. The
 * other two methods build the same maps as their namesakes in SendCodePyViewModel. Each call
 * stores a new subscriber in mSubscriber before the request starts. Withdrawal and bank-card
 * successes go to SuccessGetPicCodePyPresenter, and sendMsg's success goes to
 * SuccessObjectPresenter.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.SuccessGetPicCodePyPresenter;
import com.lanvovia.viewmodel.common.presenter.SuccessObjectPresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;
import java.util.Map;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述：获提现短信验证码
 */
public class SendCodeTiXianPyViewModel extends BaseViewModel<JsonResponse<Object>> {

    private BasePresenter basePresenter;
    private SuccessObjectPresenter butPresenter;
    private CommonServer mCommonServer;
    private SuccessGetPicCodePyPresenter successPresenter;

    public SendCodeTiXianPyViewModel(Context mContext, BasePresenter basePresenter, SuccessObjectPresenter butPresenter,
                                     SuccessGetPicCodePyPresenter successPresenter) {
        this.butPresenter = butPresenter;
        this.basePresenter = basePresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
        this.successPresenter = successPresenter;
    }

    //提现
    public void sendPicMsg(String vcode, String valid) {
        Map<String, String> params = new HashMap<>();
        // Role parsing sits inside this try. A non-numeric cached role makes parseInt throw, so
        // clienttype is omitted and the request still goes out with vcode, sendvoice and
        // access_token.
        try {
            params.put("vcode", vcode);
            // The valid argument is sent under "sendvoice".
            params.put("sendvoice", valid);
            params.put("access_token", ACache.get(mContext).getAsString("access_token"));
            String user_role=ACache.get(mContext).getAsString("user_role");
            int role;
            // An empty or missing role is treated as 0.
            if (TextUtils.isEmpty(user_role)) {
                role = 0;
            }else {
                role = Integer.parseInt(user_role);
            }
            // Employee and hirer roles get clienttype "0"; all others get "1", the same rule the
            // recharge requests use.
            if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
                params.put("clienttype", "0");
            } else {
                params.put("clienttype", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSubscriber = getSendPicMsgSubscriber();
        // The user id is read from the cache again here, after the try, and passed outside params.
        mCommonServer.getSendTiXianCode(mSubscriber, params,ACache.get(mContext).getAsString("my_user_id"));
    }

    //绑定银行卡的发送验证码
    public void sendBindBankCardMsg(String phone, String account, String inputCode, String key) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("phone", phone);
            params.put("account", account);
            // The user id comes from the cache. Any exception leaves the later keys out, but the
            // request is sent anyway.
            params.put("userid", ACache.get(mContext).getAsString("my_user_id"));
            params.put("inputCode", inputCode);
            params.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bank-card request shares the withdrawal subscriber, so both report to
        // successPresenter.
        mSubscriber = getSendPicMsgSubscriber();
        mCommonServer.getSendBindBankCardCode(mSubscriber, params);
    }

    //发送验证码
    public void sendMsg(String userId, String phone, String valid) {
        Map<String, String> params = new HashMap<>();
        // userid is put outside the try, so it is always present in the map.
        params.put("userid", userId);

        try {
            params.put("phone", phone);
            params.put("vcode", valid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSubscriber = getSendSubscriber();
        mCommonServer.getSendMsg(mSubscriber, params);
    }


    private Subscriber<JsonResponse<Object>> getSendSubscriber() {
        return new RXSubscriber<JsonResponse<Object>, Object>(basePresenter) {

            @Override
            public void requestNext(Object response) {
                // The response body is ignored and a fixed true is reported. butPresenter must be
                // non-null.
                butPresenter.onSuccess(true);
            }

        };
    }

    private Subscriber<JsonResponse<Object>> getSendPicMsgSubscriber() {
        return new RXSubscriber<JsonResponse<Object>, Object>(basePresenter) {
            @Override
            public void requestNext(Object response) {
                // successPresenter is used without a null check and receives a fixed true on
                // success.
                successPresenter.onSendSuccess(true);
            }
        };
    }
}

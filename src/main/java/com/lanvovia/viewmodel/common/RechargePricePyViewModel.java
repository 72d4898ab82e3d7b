/*
 * Submits a wallet recharge through CommonServer.recharge, authorised either by payment password
 * or by fingerprint device number. Both public methods read the access token, user role and user
 * id from ACache. They choose clienttype from the role, add fixed and caller-supplied fields, and
 * pass a fresh subscriber from getRecharge. That subscriber forwards the first bean of the
 * returned list to RechargePricePresenter on success and on the subjoin error path, and it relays
 * plain messages.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.common.sys.SystemUtil;
import com.common.utils.MD5Utils;
import com.lanvovia.data.wallet.model.invoice.RechargePriceBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.RXSubscriber;
import com.lanvovia.viewmodel.common.presenter.RechargePricePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.lanvovia.viewmodel.server.CommonServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.rx.JsonResponse;

import rx.Subscriber;

/**
 * 描述：充值
 */
public class RechargePricePyViewModel extends BaseViewModel<JsonResponse<Object>> {

    private BasePresenter basePresenter;
    private RechargePricePresenter butPresenter;
    private CommonServer mCommonServer;

    public RechargePricePyViewModel(Context mContext, BasePresenter basePresenter, RechargePricePresenter butPresenter) {
        this.basePresenter = basePresenter;
        this.butPresenter = butPresenter;
        this.mCommonServer = new CommonServer(mContext);
        this.mContext = mContext;
    }

    //充值
    public void recharge(String paytype,String totalfee,String paypwd,String vcode) {
        // The access token is read from the cache on every call rather than being stored in this
        // object.
        Map<String, String> params = new HashMap<>();
        params.put("access_token",  ACache.get(mContext).getAsString("access_token"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        int role;
        // A missing or empty cached role counts as 0. A non-numeric value makes Integer.parseInt
        // throw, and nothing here catches it, so the recharge is never sent.
        if (TextUtils.isEmpty(user_role)) {
            role = 0;
        } else {
            role = Integer.parseInt(user_role);
        }
        // Employee and hirer roles send clienttype "0". Every other role value, including the
        // default 0 unless one of those two roles uses it, sends "1".
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            params.put("clienttype", "0");//app 类别
        } else {
            params.put("clienttype", "1");//app 类别
        }
        params.put("prodclient","ENT");//固定值
        params.put("paytype",paytype);
        params.put("totalfee",totalfee);
        // Only the MD5Utils digest of the payment password goes into the map, never the typed
        // value.
        params.put("paypwd", MD5Utils.MD5Encode(paypwd));
        params.put("vcode",vcode);
        params.put("version", SystemUtil.getVersionName(mContext));
        // The cached user id travels as a separate argument, outside params. The new subscriber is
        // not stored in mSubscriber, so there is no handle for cancelling it.
        mCommonServer.recharge(getRecharge(), params,ACache.get(mContext).getAsString("my_user_id"));
    }

    //充值指纹支付的
    public void recharge_fingerprint_pay(String paytype,String totalfee,String devicenumber,String vcode) {
        // This method builds the same request as recharge, except that devicenumber replaces
        // paypwd and no password is sent.
        Map<String, String> params = new HashMap<>();
        params.put("access_token",  ACache.get(mContext).getAsString("access_token"));
        String user_role = ACache.get(mContext).getAsString("user_role");
        int role;
        if (TextUtils.isEmpty(user_role)) {
            role = 0;
        } else {
            role = Integer.parseInt(user_role);
        }
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            params.put("clienttype", "0");//app 类别
        } else {
            params.put("clienttype", "1");//app 类别
        }

        params.put("prodclient","ENT");//固定值
        params.put("paytype",paytype);
        params.put("totalfee",totalfee);
        params.put("devicenumber",devicenumber);
        params.put("vcode",vcode);
        params.put("version", SystemUtil.getVersionName(mContext));
        mCommonServer.recharge(getRecharge(), params,ACache.get(mContext).getAsString("my_user_id"));
    }

    private Subscriber<JsonResponse<List<RechargePriceBean>>> getRecharge(){
        // Both the success path and the subjoin path read element 0 of the list, so a null or
        // empty list throws there. butPresenter must be non-null because it is used without a
        // check.
        return new RXSubscriber<JsonResponse<List<RechargePriceBean>>, List<RechargePriceBean>>(basePresenter){
            @Override
            public void requestNext(List<RechargePriceBean> response) {
                // The base RXSubscriber handling runs first, then the presenter receives the first
                // bean.
                super.requestNext(response);
                butPresenter.onSuccessNext(response.get(0));
            }
            @Override
            public void requestMsg(String msg) {
                super.requestMsg(msg);
                // A message-only response is passed to the presenter after the base handling.
                butPresenter.onSuccessMsg(msg);
            }
            @Override
            public void requestSubjoinNext(String msg, String originData,List<RechargePriceBean> response) {
                super.requestSubjoinNext(msg,originData,response);
                // The error path still delivers the message, the raw response data and the first
                // bean.
                butPresenter.onErrorNext(msg,originData,response.get(0));
            }
        };
    }
}

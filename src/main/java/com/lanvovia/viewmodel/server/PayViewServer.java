/*
 * Wraps a PayFactory to check whether a pay password has been set. It uses the same pattern as the
 * other servers: build a string, call the factory, run on the IO scheduler, then deliver a
 * JsonResponse<SetPayPwdBean> on the main thread.
 */
package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.wallet.factory.PayFactory;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayViewServer {

    /**
     * Set once by a constructor; the Context constructor builds its own PayFactory.
     */
    PayFactory factory;

    public PayViewServer(Context context) {
        this(new PayFactory(context));
    }

    public PayViewServer(PayFactory factory) {
        this.factory = factory;
    }



    //判断是否设置过支付密码
    public void judgePwd(Subscriber<JsonResponse<SetPayPwdBean>> subscriber, HashMap map, String randomStr) {
        // randomStr fills HAS_SET_PAY_PWD before the raw map's JSON is appended, and both are
        // passed on to judgePwd in map-then-string order.
        factory
                .createHomeData(String.format(WalletUrl.HAS_SET_PAY_PWD, randomStr) + JSON.toJSONString(map), true)
                .judgePwd(map, randomStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}

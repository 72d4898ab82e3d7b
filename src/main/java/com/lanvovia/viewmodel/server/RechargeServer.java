/*
 * Sends wallet recharge requests through a RechargeFactory and hands typed JsonResponse results to
 * the caller's Subscriber on the Android main thread, after the work runs on the IO scheduler.
 * Three methods get their request object from getWalletBalance, and the third-party one uses
 * getThridWalletBalance. Each builds its string from a WalletUrl constant, formatted with the
 * random string and, where given, the channel, followed by the map's JSON.
 */
package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.wallet.factory.RechargeFactory;
import com.lanvovia.data.wallet.model.NetRechargeValueBean;
import com.lanvovia.data.wallet.model.RechargePyBean;
import com.lanvovia.data.wallet.model.ThirdPayPyBean;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargeServer {

    /**
     * Set once by a constructor and shared by every request method; the Context constructor
     * creates its own RechargeFactory.
     */
    RechargeFactory rechargeFactory;

    public RechargeServer(Context c) {
        this(new RechargeFactory(c));
    }

    public RechargeServer(RechargeFactory rechargeFactory) {
        this.rechargeFactory = rechargeFactory;
    }


    public void pay(Subscriber<JsonResponse<List<RechargePyBean>>> subscriber, HashMap<String, String> map, String randomStr) {
        // For the same randomStr and map, pay and netRecharge build identical strings from
        // WALLET_PAY. They differ in the factory call, getPay versus netRecharge, and in the
        // element type of the result list.
        rechargeFactory
                .getWalletBalance(String.format(WalletUrl.WALLET_PAY, randomStr) + JSON.toJSONString(map), true)
                .getPay(map, randomStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //充值错误
    public void rechargeError(Subscriber<JsonResponse<List<String>>> subscriber, HashMap<String, String> map) {
        // No format step: RECHARGE_ERROE is used as is, with only the map's JSON appended, and the
        // subscriber receives a list of strings.
        rechargeFactory
                .getWalletBalance(WalletUrl.RECHARGE_ERROE + JSON.toJSONString(map), true)
                .rechargeError(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //三方充值接口
    public void Thirdpay(Subscriber<JsonResponse<List<ThirdPayPyBean>>> subscriber, HashMap<String, String> map,
                         String randomStr, String channel) {
        // randomStr and channel are given to String.format in that order, so swapping them changes
        // the string. The same pair goes to getThirdPay in the same order, after the map.
        rechargeFactory
                .getThridWalletBalance(String.format(WalletUrl.THRID_PAY, randomStr, channel) + JSON.toJSONString(map), true)
                .getThirdPay(map, randomStr, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void netRecharge(Subscriber<JsonResponse<List<NetRechargeValueBean>>> subscriber, HashMap<String, String> map, String randomStr) {
        // Builds the same WALLET_PAY string as pay, but results arrive as NetRechargeValueBean
        // items.
        rechargeFactory
                .getWalletBalance(String.format(WalletUrl.WALLET_PAY, randomStr) + JSON.toJSONString(map), true)
                .netRecharge(map, randomStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}

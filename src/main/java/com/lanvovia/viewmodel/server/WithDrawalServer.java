/*
 * Wraps the withdrawal, binding, pay-password and bank-card endpoints as RxJava requests that run
 * on the IO scheduler and deliver results to a caller-supplied Subscriber on the Android main
 * thread. Each method calls one of three factory methods, getFrequency, getBindWeChat or
 * setPayPwd, with the endpoint plus the map's JSON and true. It then calls the endpoint method on
 * the result with the same arguments. The factory field is the only state shared between calls.
 */
package com.lanvovia.viewmodel.server;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.wallet.factory.WithDrawalFactory;
import com.lanvovia.data.wallet.model.BankBean;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithDrawalServer {
    WithDrawalFactory factory;

    public WithDrawalServer(Context context) {
        this(new WithDrawalFactory(context));
    }

    public WithDrawalServer(WithDrawalFactory f) {
        factory = f;
    }

    // 取现次数
    public void getFrequency(Subscriber<JsonResponse<List<String>>> subscriber, HashMap<String, String> hashMap, String year) {
        // year goes only to the service call; FREQUENCY_NUM is used unformatted, so the year is
        // absent from the string handed to the factory.
        factory.getFrequency(WalletUrl.FREQUENCY_NUM + JSON.toJSONString(hashMap), true).getFrequency(hashMap, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 绑定微信返回订单Orderno
    public void getBindWeChat(Subscriber<JsonResponse<List<String>>> subscriber, HashMap hashMap, String year) {
        // Takes a raw HashMap, so fastjson serializes whatever keys and values it holds; here year
        // does fill PAY_BIND_ADD, unlike in getFrequency.
        factory.getBindWeChat(String.format(WalletUrl.PAY_BIND_ADD, year) + JSON.toJSONString(hashMap), true).getBindWeChat(hashMap, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 绑定微信返回订单Orderno-新
    public void getIncBindBankChat(Subscriber<JsonResponse<List<String>>> subscriber, HashMap hashMap) {
        // Also obtains its service from getBindWeChat, then calls getIncBindWeChat with the map
        // alone.
        factory.getBindWeChat(WalletUrl.INC_PAY_BIND_ADD + JSON.toJSONString(hashMap), true).getIncBindWeChat(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 提现接口
    public void exchange(Subscriber<JsonResponse<List<String>>> subscriber, HashMap hashMap) {
        // Withdrawal goes through the getBindWeChat factory method as well; only the map is sent.
        factory.getBindWeChat(WalletUrl.EXCHANGE + JSON.toJSONString(hashMap), true).exchange(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 设置支付密码
    public void setPayPwd(Subscriber<JsonResponse<List<String>>> subscriber, HashMap hashMap) {
        factory.setPayPwd(WalletUrl.SET_PAY_PWD + JSON.toJSONString(hashMap), true)
                .setPayPwd(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 获取银行卡列表
    public void getBank(Subscriber<JsonResponse<List<BankBean>>> subscriber, HashMap<String, String> hashMap) {
        // The bank list is fetched through the service returned by getFrequency, not through a
        // factory method of its own.
        factory.getFrequency(WalletUrl.GET_BANK + JSON.toJSONString(hashMap), true)
                .getBank(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}

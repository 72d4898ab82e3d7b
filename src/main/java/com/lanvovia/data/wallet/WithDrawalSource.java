/*
 * Wallet network calls (withdrawal frequency, pay-account binding, cash exchange, pay-password
 * setup and the bank list) are each built as an OkGo request. The response is parsed into a
 * JsonResponse and turned into an rx Observable. Every emitted response is also written into the
 * shared ObjectCache through saveToCacheAction. Only after that is delivery switched to the
 * Android main thread.
 */
package com.lanvovia.data.wallet;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.wallet.interactor.WithDrawalInteractor;
import com.lanvovia.data.wallet.model.BankBean;
import com.lanvovia.data.wallet.url.WalletUrl;
import com.http.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonConvert;
import okhttp.rx.JsonResponse;
import okhttp.rx.RxAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WithDrawalSource implements WithDrawalInteractor {
    private final ObjectCache objectCache;

    public WithDrawalSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * Builds the doOnNext hook that stores each emitted response under the given key; null items
     * are skipped, so a null emission never overwrites an existing entry.
     */
    private Action1<Object> saveToCacheAction(final String key) {
        return new Action1<Object>() {
            @Override
            public void call(Object movies) {
                if (movies != null){
                    objectCache.put(movies, key);
                }
            }
        };
    }

    @Override
    public Observable getFrequency(HashMap<String, String> map,String id) {
        // GET with the id formatted into the URL. The cache key is the unformatted template plus
        // the params as JSON, so calls with different ids but equal params share one key, e.g. ids
        // 7 and 9 with an empty map both use template + "{}".
        return OkGo.<JsonResponse<List<String>>>get(String.format(WalletUrl.FREQUENCY_NUM,id))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.create()).doOnNext(saveToCacheAction(WalletUrl.FREQUENCY_NUM + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<List<String>>> getBindWeChat(HashMap map,String id) {
        // Unlike getFrequency, the key here uses the formatted URL, so each id gets its own cache
        // entry. The cache write sits before observeOn, so it runs on the thread that emits the
        // network result rather than on the main thread.
        return OkGo.<JsonResponse<List<String>>>post(String.format(WalletUrl.PAY_BIND_ADD,id))
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.create()).doOnNext(saveToCacheAction(String.format(WalletUrl.PAY_BIND_ADD,id) + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<JsonResponse<List<String>>> getIncBindWeChat(HashMap map) {
        return OkGo.<JsonResponse<List<String>>>post(WalletUrl.INC_PAY_BIND_ADD)
                .params(map)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.create()).doOnNext(saveToCacheAction(WalletUrl.INC_PAY_BIND_ADD + JSON.toJSONString(map)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 兑换到现金
     */
    @Override
    public Observable<JsonResponse<List<String>>> exchange(HashMap params) {
        return OkGo.<JsonResponse<List<String>>>post(WalletUrl.EXCHANGE)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.create()).doOnNext(saveToCacheAction(WalletUrl.EXCHANGE + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置支付密码
     */
    @Override
    public Observable<JsonResponse<List<String>>> setPayPwd(HashMap params) {
        // The key is the bare URL with no params, so every call replaces the same cache entry.
        return OkGo.<JsonResponse<List<String>>>post(WalletUrl.SET_PAY_PWD)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.create()).doOnNext(saveToCacheAction(WalletUrl.SET_PAY_PWD))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取银行列表
     */
    @Override
    public Observable<JsonResponse<List<BankBean>>> getBank(HashMap params) {
        // Same request shape as exchange, but the anonymous JsonConvert subclass carries
        // List<BankBean> as its type argument, which is how the parsed data becomes bank beans
        // rather than strings.
        return OkGo.<JsonResponse<List<BankBean>>>post(WalletUrl.GET_BANK)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<BankBean>>>() {
                }, RxAdapter.create()).doOnNext(saveToCacheAction(WalletUrl.GET_BANK + JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }
}

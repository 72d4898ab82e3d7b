/*
 * Fetches an account's bound-card list over HTTP and caches each response. getBindList posts the
 * params, parses the JSON into JsonResponse<List<BindBean>>, stores it under a URL-plus-params
 * key, then emits it on the Android main thread.
 */
package com.lanvovia.data.wallet;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.wallet.interactor.CashInteractor;
import com.lanvovia.data.wallet.model.BindBean;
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

public class CashSource implements CashInteractor {

    private final ObjectCache objectCache;

    /**
     * 构造器
     *
     * @param objectCache
     */
    public CashSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * 获取绑卡列表
     * @param params
     * @param acc_no
     * @return
     */
    @Override
    public Observable getBindList(HashMap<String, String> params , String acc_no) {
        // The key is the formatted URL followed by the params as JSON, so acc_no "A1" with
        // {"page":"1"} gives the A1 URL then {"page":"1"}. doOnNext sits before observeOn, so the
        // cache write runs on the emitting thread.
        return OkGo.<JsonResponse<List<BindBean>>>post(String.format(WalletUrl.PAY_BIND_LIST,acc_no))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<BindBean>>>() {
                }, RxAdapter.create())
                .doOnNext(saveToCacheAction(String.format(WalletUrl.PAY_BIND_LIST,acc_no)+ JSON.toJSONString(params)))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the callback that stores each emitted response under key; a null item is skipped, so
     * nothing null is written.
     */
    private Action1<Object> saveToCacheAction(final String key) {
        return new Action1<Object>() {
            @Override
            public void call(Object bean) {
                if (bean != null) {
                    objectCache.put(bean, key);
                }
            }
        };
    }
}

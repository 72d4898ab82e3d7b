package com.lanvovia.data.wallet;

import com.alibaba.fastjson.JSON;
import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.wallet.interactor.WithDrawalInteractor;
import com.lanvovia.data.wallet.model.BankBean;
import com.lanvovia.data.wallet.url.WalletUrl;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

/**
 * Cache-backed WithDrawalInteractor. Each lookup builds the same key WithDrawalSource stored the
 * response under, so only what that source wrote can be found here.
 */
public class WithDrawalDiaskSource implements WithDrawalInteractor {

    private final ObjectCache objectCache;

    public WithDrawalDiaskSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    @Override
    public Observable<JsonResponse<List<BankBean>>> getBank(HashMap params) {
        return objectCache.getList(WalletUrl.GET_BANK + JSON.toJSONString(params), JsonResponse.class, BankBean.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> exchange(HashMap params) {
        return objectCache.getList(WalletUrl.EXCHANGE + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> getBindWeChat(HashMap params, String id) {
        return objectCache.getList(String.format(WalletUrl.PAY_BIND_ADD, id) + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    /**
     * WithDrawalSource stores this one under the bare address, without the parameters.
     */
    @Override
    public Observable<JsonResponse<List<String>>> setPayPwd(HashMap params) {
        return objectCache.getList(WalletUrl.SET_PAY_PWD, JsonResponse.class, String.class);
    }

    @Override
    public Observable<JsonResponse<List<String>>> getIncBindWeChat(HashMap params) {
        return objectCache.getList(WalletUrl.INC_PAY_BIND_ADD + JSON.toJSONString(params), JsonResponse.class, String.class);
    }

    /**
     * The key is the unformatted FREQUENCY_NUM template plus the parameters, as WithDrawalSource
     * stores it, so the id does not take part.
     */
    @Override
    public Observable getFrequency(HashMap<String, String> params, String id) {
        return objectCache.getList(WalletUrl.FREQUENCY_NUM + JSON.toJSONString(params), JsonResponse.class, String.class);
    }
}

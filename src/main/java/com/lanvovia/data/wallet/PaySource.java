/*
 * Checks over HTTP whether an account has a payment password set and delivers the parsed reply on
 * the Android main thread, without writing it to the object cache.
 */
package com.lanvovia.data.wallet;

import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.wallet.interactor.PayInteractor;
import com.lanvovia.data.wallet.model.SetPayPwdBean;
import com.lanvovia.data.wallet.url.WalletUrl;
import com.http.okgo.OkGo;

import java.util.HashMap;

import okhttp.rx.JsonConvert;
import okhttp.rx.JsonResponse;
import okhttp.rx.RxAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PaySource implements PayInteractor {

    private final ObjectCache objectCache;

    /**
     * 构造器
     *
     * @param objectCache
     */
    public PaySource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * 是否设置支付密码
     * @param params
     * @param acc_no
     * @return
     */
    @Override
    public Observable<JsonResponse<SetPayPwdBean>> judgePwd(HashMap<String, String> params, String acc_no) {
        // acc_no fills the URL template's placeholder; the params are sent with the POST.
        String url = String.format(WalletUrl.HAS_SET_PAY_PWD,acc_no);
        // The empty anonymous JsonConvert subclass carries the full generic type, letting the body
        // parse as JsonResponse<SetPayPwdBean>. Only the subscriber is moved to the main thread.
        return OkGo.<JsonResponse<SetPayPwdBean>>post(url)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<SetPayPwdBean>>() {
                }, RxAdapter.create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds a cache-write callback for key that ignores null items.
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

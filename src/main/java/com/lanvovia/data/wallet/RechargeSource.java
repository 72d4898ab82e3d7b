/*
 * Turns each wallet payment call into one OkGo POST that carries the caller's params map, with
 * JsonConvert parsing the reply into a JsonResponse of the list type that method declares.
 * RxAdapter wraps each call as an rx Observable, and observeOn moves its emissions and errors to
 * the Android main thread. The URL comes from a WalletUrl constant, with acc_no and channel filled
 * in by String.format where the method takes them.
 */
package com.lanvovia.data.wallet;

import com.lanvovia.data.cache.ObjectCache;
import com.lanvovia.data.wallet.interactor.RechargeInteractor;
import com.lanvovia.data.wallet.model.NetRechargeValueBean;
import com.lanvovia.data.wallet.model.RechargePyBean;
import com.lanvovia.data.wallet.model.ThirdPayPyBean;
import com.lanvovia.data.wallet.url.WalletUrl;
import com.http.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonConvert;
import okhttp.rx.JsonResponse;
import okhttp.rx.RxAdapter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Network source for recharges and payment orders. None of these answers is written to the
 * cache: a payment must always be asked of the server.
 */
public class RechargeSource implements RechargeInteractor {

    private final ObjectCache objectCache;

    public RechargeSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    /**
     * 网银充值，acc_no填入充值地址
     */
    @Override
    public Observable<JsonResponse<List<NetRechargeValueBean>>> netRecharge(HashMap<String, String> params, String acc_no) {
        // WALLET_PAY is formatted with acc_no alone; netRecharge and getPay post to the same
        // address and differ only in the bean type the reply is parsed into.
        return OkGo.<JsonResponse<List<NetRechargeValueBean>>>post(String.format(WalletUrl.WALLET_PAY, acc_no))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<NetRechargeValueBean>>>() {
                }, RxAdapter.<JsonResponse<List<NetRechargeValueBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 钱包充值，acc_no填入充值地址
     */
    @Override
    public Observable<JsonResponse<List<RechargePyBean>>> getPay(HashMap<String, String> params, String acc_no) {
        // The empty braces create an anonymous JsonConvert subclass, which keeps the full generic
        // reply type available at runtime for parsing.
        return OkGo.<JsonResponse<List<RechargePyBean>>>post(String.format(WalletUrl.WALLET_PAY, acc_no))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<RechargePyBean>>>() {
                }, RxAdapter.<JsonResponse<List<RechargePyBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方支付，acc_no和支付渠道依次填入地址
     */
    @Override
    public Observable<JsonResponse<List<ThirdPayPyBean>>> getThirdPay(HashMap<String, String> params, String acc_no, String channel) {
        // THRID_PAY takes acc_no and then channel, in that order; swapping the arguments puts each
        // in the other's position in the URL.
        return OkGo.<JsonResponse<List<ThirdPayPyBean>>>post(String.format(WalletUrl.THRID_PAY, acc_no, channel))
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<ThirdPayPyBean>>>() {
                }, RxAdapter.<JsonResponse<List<ThirdPayPyBean>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 充值失败
     */
    @Override
    public Observable<JsonResponse<List<String>>> rechargeError(HashMap<String, String> params) {
        // RECHARGE_ERROE is used as is, without String.format, so it takes no placeholder
        // arguments.
        return OkGo.<JsonResponse<List<String>>>post(WalletUrl.RECHARGE_ERROE)
                .params(params)
                .getCall(new JsonConvert<JsonResponse<List<String>>>() {
                }, RxAdapter.<JsonResponse<List<String>>>create())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

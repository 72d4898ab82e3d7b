/*
 * Contract for recharge requests: each method takes a string parameter map and yields an
 * Observable of a JsonResponse holding a list.
 */
package com.lanvovia.data.wallet.interactor;

import com.lanvovia.data.wallet.model.NetRechargeValueBean;
import com.lanvovia.data.wallet.model.RechargePyBean;
import com.lanvovia.data.wallet.model.ThirdPayPyBean;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

public interface RechargeInteractor {

    Observable<JsonResponse<List<NetRechargeValueBean>>> netRecharge(HashMap<String, String> param, String url);

    Observable<JsonResponse<List<RechargePyBean>>> getPay(HashMap<String, String> param, String url);

    /**
     * Unlike the others, also takes a request tag alongside the URL.
     */
    Observable<JsonResponse<List<ThirdPayPyBean>>> getThirdPay(HashMap<String, String> param, String url, String RequestTag);

    /**
     * Takes no URL, only the parameter map.
     */
    Observable<JsonResponse<List<String>>> rechargeError(HashMap<String, String> param);
}

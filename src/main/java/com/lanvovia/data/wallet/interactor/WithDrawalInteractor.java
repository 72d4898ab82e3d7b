/*
 * Contract for the withdrawal calls whose implementations WithDrawalFactory hands out; most return
 * Observables of JsonResponse lists, and getBindWeChat and getFrequency also take a URL.
 */
package com.lanvovia.data.wallet.interactor;

import com.lanvovia.data.wallet.model.BankBean;

import java.util.HashMap;
import java.util.List;

import okhttp.rx.JsonResponse;

import rx.Observable;

public interface WithDrawalInteractor {

    Observable<JsonResponse<List<BankBean>>> getBank(HashMap param);//获取银行列表

    Observable<JsonResponse<List<String>>> exchange(HashMap param);//兑换

    Observable<JsonResponse<List<String>>> getBindWeChat(HashMap param, String url);//绑定微信

    Observable<JsonResponse<List<String>>> setPayPwd(HashMap param);//设置支付密码

    Observable<JsonResponse<List<String>>> getIncBindWeChat(HashMap param);//绑定合并微信

    /**
     * Returns a raw Observable, so this signature gives callers no element type.
     */
    Observable getFrequency(HashMap<String, String> param, String url);

}

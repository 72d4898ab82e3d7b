/*
 * Contract for checking a pay password, which yields a SetPayPwdBean wrapped in a JsonResponse.
 */
package com.lanvovia.data.wallet.interactor;

import com.lanvovia.data.wallet.model.SetPayPwdBean;

import java.util.HashMap;

import okhttp.rx.JsonResponse;

import rx.Observable;

public interface PayInteractor {

    Observable<JsonResponse<SetPayPwdBean>> judgePwd(HashMap<String, String> param, String url);

}

/*
 * Contract for fetching a bind list from request parameters and a URL.
 */
package com.lanvovia.data.wallet.interactor;

import java.util.HashMap;

import rx.Observable;

public interface CashInteractor {

    Observable getBindList(HashMap<String, String> param, String url);

}

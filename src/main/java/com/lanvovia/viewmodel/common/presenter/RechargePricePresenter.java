/*
 * Callback interface with three outcomes: a RechargePriceBean on success, a plain success message,
 * or a status code with a message and a bean on error.
 */
package com.lanvovia.viewmodel.common.presenter;

import com.lanvovia.data.wallet.model.invoice.RechargePriceBean;

public interface RechargePricePresenter {
    void onSuccessNext(RechargePriceBean rechargeBean);

    void onSuccessMsg(String msg);

    void onErrorNext(String statusCode, String msg, RechargePriceBean walletBean);
}

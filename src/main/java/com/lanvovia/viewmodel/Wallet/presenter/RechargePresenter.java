/*
 * Callback contract that passes one RechargeBean to its implementer through toMap.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.RechargeBean;

public interface RechargePresenter {
    void toMap(RechargeBean data);
}

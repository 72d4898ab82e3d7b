/*
 * Callback contract that passes one ThirdPayPyBean to its implementer through toMap.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.ThirdPayPyBean;

public interface ThirdPayPyPresenter {
    void toMap(ThirdPayPyBean data);
}

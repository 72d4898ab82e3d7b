/*
 * Callback contract that passes one RechargePyBean to its implementer through toMap.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.RechargePyBean;

public interface RechargePyPresenter {
    void toMap(RechargePyBean data);
}

/*
 * Callback contract that passes one WalletBean to its implementer through toMap.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.WalletBean;

//钱包余额
public interface WalletPresenter {
    void toMap(WalletBean data);
}

/*
 * Receives the first WalletPyBean of each non-empty balance reply from WalletPyViewModel.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.invoice.WalletPyBean;

//钱包余额
public interface WalletPyPresenter {
    void toMap(WalletPyBean data);
}

/*
 * Callback contract that passes one WalletListDetailPyBean through getWalletDetailDetailBean to
 * its implementer.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.WalletListDetailPyBean;

public interface WalletDetailDetailPyPresenter {
    void getWalletDetailDetailBean(WalletListDetailPyBean walletListDetailBean);
}

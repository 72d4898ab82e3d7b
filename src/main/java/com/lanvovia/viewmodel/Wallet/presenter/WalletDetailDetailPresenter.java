/*
 * Callback contract that passes one WalletListDetailBean through getWalletDetailDetailBean to its
 * implementer.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.WalletListDetailBean;

public interface WalletDetailDetailPresenter {
    void getWalletDetailDetailBean(WalletListDetailBean walletListDetailBean);
}

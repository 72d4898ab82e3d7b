/*
 * Called by WalletDetailViewModel's subscriber with each delivered WalletListBean list, possibly
 * null.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.WalletListBean;

import java.util.List;

public interface WalletDetailPresenter {
    void getDataList(List<WalletListBean> data);
}

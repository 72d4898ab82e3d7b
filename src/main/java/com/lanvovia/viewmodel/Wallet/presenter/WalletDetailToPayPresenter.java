/*
 * Callback contract that passes a list of WalletPyListBean items through getDataToPayList.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.invoice.WalletPyListBean;

import java.util.List;

public interface WalletDetailToPayPresenter {
    void getDataToPayList(List<WalletPyListBean> data);
}

/*
 * Callback contract that delivers a list of BindBean items through toMap.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.BindBean;

import java.util.List;

public interface CashPyPresenter {
    void toMap(List<BindBean> data);
}

/*
 * Callback contract through which an implementer receives a single BindBean result.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.BindBean;

public interface CashPresenter {
    void toMap(BindBean data);
}

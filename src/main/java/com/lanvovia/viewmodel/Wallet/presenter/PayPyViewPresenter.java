/*
 * Callback contract that passes a SetPayPwdBean to its implementer through getHasPwd.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.SetPayPwdBean;

public interface PayPyViewPresenter {
    void getHasPwd(SetPayPwdBean data);
}

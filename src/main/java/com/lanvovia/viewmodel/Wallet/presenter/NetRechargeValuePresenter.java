/*
 * Callback contract that receives one NetRechargeValueBean through netRechare.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.NetRechargeValueBean;

public interface NetRechargeValuePresenter {
    void netRechare(NetRechargeValueBean data);
}

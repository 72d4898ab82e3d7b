/*
 * Callback contract that passes a single string to its implementer through rechargeError.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

public interface RechargeErrorPresenter {
    void rechargeError(String s);
}

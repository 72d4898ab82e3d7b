/*
 * Callback contract pairing a string-taking newOrderBillSuccess with an argument-free getNMPD.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

public interface OrderBillNewPyPresenter {
    void newOrderBillSuccess(String s);
    void getNMPD();
}

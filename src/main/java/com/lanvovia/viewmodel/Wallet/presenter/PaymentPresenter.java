/*
 * Callback contract that passes a single string to its implementer through getPayOKOrNo.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

public interface PaymentPresenter {
    void getPayOKOrNo(String data);
}

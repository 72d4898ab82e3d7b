/*
 * Callback contract that passes a single boolean to its implementer through getHasPwd.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

public interface PayViewPresenter {
    void getHasPwd(boolean data);
}

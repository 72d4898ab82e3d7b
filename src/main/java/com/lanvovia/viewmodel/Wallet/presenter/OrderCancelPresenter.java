/*
 * Callback contract reporting a single boolean outcome through OrderCancelSuccess.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

public interface OrderCancelPresenter {
    void OrderCancelSuccess(boolean data);
}

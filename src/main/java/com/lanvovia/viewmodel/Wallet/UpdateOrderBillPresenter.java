/*
 * Callback told true when a template update returns SUCCESS, otherwise false.
 */
package com.lanvovia.viewmodel.Wallet;

public interface UpdateOrderBillPresenter {
    void upUserInfo(boolean isComeFrom);
}

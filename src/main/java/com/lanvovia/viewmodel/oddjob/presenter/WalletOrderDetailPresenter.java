package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.BatchPayBean;

/**
 * Receives the payment data for continuing to pay an order.
 */
public interface WalletOrderDetailPresenter {
    void toPay(BatchPayBean batchPayBean);
}

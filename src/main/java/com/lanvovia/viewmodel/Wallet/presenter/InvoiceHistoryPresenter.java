/*
 * Callback contract that delivers a list of BillHistoryBean records to its implementer.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.BillHistoryBean;

import java.util.List;

public interface InvoiceHistoryPresenter {
    void getDataList(List<BillHistoryBean> data);
}

/*
 * Callback contract that delivers a list of BillHistoryPyBean records to its implementer.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.BillHistoryPyBean;

import java.util.List;

public interface InvoiceHistoryPyPresenter {
    void getDataList(List<BillHistoryPyBean> data);
}

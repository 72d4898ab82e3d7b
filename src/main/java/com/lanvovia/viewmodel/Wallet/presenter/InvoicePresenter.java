/*
 * Callback contract that delivers a list of GetInvoiceListBean records to its implementer.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.GetInvoiceListBean;

import java.util.List;

public interface InvoicePresenter {
    void getDataList(List<GetInvoiceListBean> data);
}

/*
 * Callback contract that delivers a list of BillDetailListBean records to its implementer.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.BillDetailListBean;

import java.util.List;

public interface InvoiceHistoryDetailPresenter {
    void getDataList(List<BillDetailListBean> data);
}

/*
 * Callback contract that passes one BillHistoryPyBean to its implementer through getMubanBean.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.BillHistoryPyBean;

public interface SearchOrderBillPresenter {
    void getMubanBean(BillHistoryPyBean data);
}

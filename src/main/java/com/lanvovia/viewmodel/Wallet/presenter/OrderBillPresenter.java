/*
 * Callback contract with two hooks, one taking a string and the other an
 * InvoiceInformationRestVoBean.
 */
package com.lanvovia.viewmodel.Wallet.presenter;

import com.lanvovia.data.wallet.model.InvoiceInformationRestVoBean;

public interface OrderBillPresenter {
    void getOkOrErroe(String data);

    void getTemplateBean(InvoiceInformationRestVoBean data);
}

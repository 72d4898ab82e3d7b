/*
 * Serializable holder for one list of InvoiceListBean entries in acclist, stored and returned as
 * given, null until set.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;
import java.util.List;

public class GetInvoiceListBean implements Serializable {
    private List<InvoiceListBean> acclist;

    public List<InvoiceListBean> getAcclist() {
        return acclist;
    }

    public void setAcclist(List<InvoiceListBean> acclist) {
        this.acclist = acclist;
    }
}

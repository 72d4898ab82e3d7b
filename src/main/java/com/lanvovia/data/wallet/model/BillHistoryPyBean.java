/*
 * Groups two lists in one bean: wallet entries under bill and FaPiaoListBean entries under data,
 * each null until its setter runs.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;
import java.util.List;

public class BillHistoryPyBean implements Serializable {

    private List<WalletListPyBean> bill;

    private List<FaPiaoListBean> data;

    public List<WalletListPyBean> getBill() {
        return bill;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getBill.
     */
    public void setBill(List<WalletListPyBean> bill) {
        this.bill = bill;
    }

    public List<FaPiaoListBean> getData() {
        return data;
    }

    public void setData(List<FaPiaoListBean> data) {
        this.data = data;
    }
}

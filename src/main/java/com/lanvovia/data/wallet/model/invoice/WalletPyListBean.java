/*
 * Serializable holder of two lists of WalletListPyBean, acclist and orderlist, plus achid and
 * orderid strings. Every value is stored and returned as given, with no copying or checks.
 */
package com.lanvovia.data.wallet.model.invoice;

import com.lanvovia.data.wallet.model.WalletListPyBean;

import java.io.Serializable;
import java.util.List;

public class WalletPyListBean implements Serializable {
    /**
     * Both lists are returned as the same references that were set, so changes to them show
     * through this bean; each is null until set.
     */
    private List<WalletListPyBean> acclist;
    private String achid;
    private String orderid;
    private List<WalletListPyBean> orderlist;

    public List<WalletListPyBean> getAcclist() {
        return acclist;
    }

    public void setAcclist(List<WalletListPyBean> acclist) {
        this.acclist = acclist;
    }

    public String getAchid() {
        return achid;
    }

    public void setAchid(String achid) {
        this.achid = achid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public List<WalletListPyBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<WalletListPyBean> orderlist) {
        this.orderlist = orderlist;
    }
}

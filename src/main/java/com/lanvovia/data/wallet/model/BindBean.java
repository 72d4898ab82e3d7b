/*
 * Wraps a list of BindPyBean entries under bindlist; the list is null until set.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;
import java.util.List;

public class BindBean implements Serializable {
    private List<BindPyBean> bindlist;

    public List<BindPyBean> getBindlist() {
        return bindlist;
    }

    public void setBindlist(List<BindPyBean> bindlist) {
        this.bindlist = bindlist;
    }
}

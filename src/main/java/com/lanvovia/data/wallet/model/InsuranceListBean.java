/*
 * Wraps a list of InsuranceBean records in one result field, null until setResult stores a list
 * reference.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;
import java.util.List;

public class InsuranceListBean implements Serializable {

    private List<InsuranceBean> result;

    public List<InsuranceBean> getResult() {
        return result;
    }

    public void setResult(List<InsuranceBean> result) {
        this.result = result;
    }
}

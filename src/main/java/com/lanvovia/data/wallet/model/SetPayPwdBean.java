/*
 * Serializable holder of one String, set, stored and returned without checks.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class SetPayPwdBean implements Serializable {
    private String set;

    public String getSet() {
        return set;
    }

    public void setSet(String set) {
        this.set = set;
    }
}

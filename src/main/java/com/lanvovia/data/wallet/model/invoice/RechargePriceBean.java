/*
 * Serializable holder of one boolean flag, which reads false until setFlag is called.
 */
package com.lanvovia.data.wallet.model.invoice;

import java.io.Serializable;

public class RechargePriceBean implements Serializable {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}

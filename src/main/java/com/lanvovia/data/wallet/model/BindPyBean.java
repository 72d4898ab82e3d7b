/*
 * Serializable record of three strings: bindtype, name and cardid. Each setter takes any value,
 * including null, and each getter returns exactly what was stored.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class BindPyBean implements Serializable {
    private String bindtype;
    private String name;
    private String cardid;

    public String getBindtype() {
        return bindtype;
    }

    public void setBindtype(String bindtype) {
        this.bindtype = bindtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }
}

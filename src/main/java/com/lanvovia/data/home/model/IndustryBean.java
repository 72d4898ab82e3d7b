/*
 * Serializable pair of cname and cid strings with plain accessors; both stay null until their
 * setters are called.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class IndustryBean implements Serializable {
    private String cname;
    private String cid;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}

/*
 * Plain preference record made of one int ordering value and four strings, stored and returned
 * unchanged.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class PreferenceBean implements Serializable {
    /**
     * Primitive int, so an unset sort reads 0 and sorts alongside entries explicitly given 0.
     */
    private int sort;
    private String ccode;
    private String cid;
    private String cname;
    /**
     * Kept as a String, not a boolean, so callers must compare text values to test it.
     */
    private String selected;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}

/*
 * Serializable category entry with ccode, cid, cname and firstCcode strings, an int selected value
 * and an int position, each behind a plain getter and setter.
 */
package com.lanvovia.data.home;

import java.io.Serializable;

public class ClassifyBean implements Serializable {
    private String ccode;
    private String cid;
    private String cname;
    /**
     * An int rather than a boolean, defaulting to 0 until set.
     */
    private int selected;
    private String firstCcode;
    /**
     * Defaults to 0, which is also a real first index, so an unset position cannot be told apart
     * from position 0.
     */
    private int position;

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

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getFirstCcode() {
        return firstCcode;
    }

    public void setFirstCcode(String firstCcode) {
        this.firstCcode = firstCcode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

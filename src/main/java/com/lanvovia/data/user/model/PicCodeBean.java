/*
 * Mirrors the JSON envelope shown in its Javadoc, keeping code, extra, total, totalpage and a data
 * list of Strings behind plain accessors.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * {"code":1,"extra":"","total":0,"totalpage":0,"data":[""]}
 */

public class PicCodeBean implements Serializable{

    /**
     * code, total and totalpage are ints and read 0 when unset, while extra and data read null. A
     * caller iterating data must check it for null before the loop.
     */
    private int code;
    private String extra;
    private int total;
    private int totalpage;
    private List<String> data;

    public void setCode(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
    public String getExtra() {
        return extra;
    }

    public void setTotal(int total) {
        this.total = total;
    }
    public int getTotal() {
        return total;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }
    public int getTotalpage() {
        return totalpage;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
    public List<String> getData() {
        return data;
    }

}

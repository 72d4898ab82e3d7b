/*
 * Serializable wrapper around one list of IndustryBean. The setter keeps the given reference, and
 * getList returns null until a list is set.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;
import java.util.List;

public class IndustryListBean implements Serializable {
    private List<IndustryBean> list;

    public List<IndustryBean> getList() {
        return list;
    }

    public void setList(List<IndustryBean> list) {
        this.list = list;
    }
}

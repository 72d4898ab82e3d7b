/*
 * Wraps a single list of OddSendBean items; the getter returns that same list, which is null until
 * set.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

public class OddSendListBean implements Serializable {
    private List<OddSendBean> list;

    public List<OddSendBean> getList() {
        return list;
    }

    public void setList(List<OddSendBean> list) {
        this.list = list;
    }
}

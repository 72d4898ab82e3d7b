/*
 * Wraps a list of CollectStaffBean; setList keeps the caller's list object, so later changes to
 * that list show through getList.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的员工
 */

public class CollectStaffParentBean implements Serializable {
    private List<CollectStaffBean> list;

    public List<CollectStaffBean> getList() {
        return list;
    }

    public void setList(List<CollectStaffBean> list) {
        this.list = list;
    }
}

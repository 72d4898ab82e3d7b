/*
 * Wraps a list of CollectOddjobBean; getList returns the stored list itself, or null when none was
 * set.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的零工
 */

public class CollectOddjobParentBean implements Serializable {
    private List<CollectOddjobBean> list;

    public List<CollectOddjobBean> getList() {
        return list;
    }

    public void setList(List<CollectOddjobBean> list) {
        this.list = list;
    }
}

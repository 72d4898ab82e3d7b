/*
 * Serializable parent category with its own ccode and cname, a list of ClassifyBean children and
 * an int selectCount.
 */
package com.lanvovia.data.home;

import java.io.Serializable;
import java.util.List;

public class ClassifyBaseBean implements Serializable {
    private List<ClassifyBean> children;
    private String ccode;
    /**
     * A plain stored number that defaults to 0; nothing here recounts it from the children's
     * selected values, so code that changes a child must update it as well.
     */
    private int selectCount;
    private String cname;

    public List<ClassifyBean> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyBean> children) {
        this.children = children;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}

/*
 * Holds one unionid string, stored as given and null until setUnionid is called.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class QqIdBean implements Serializable {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}

/*
 * Carries clienttype and userid, the same names used in GetUserInfoForIDBean.ListBean, as plain
 * Serializable strings with no checks on either value.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;

public class GetUserInfoForIDRequestBean implements Serializable {
    private String clienttype;
    private String userid;

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}

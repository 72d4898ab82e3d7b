/*
 * Holds account identifiers, an access token and three flag-like values, all as strings, each null
 * until set.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class IsBindingPhoneBean implements Serializable {
    private String userid;
    private String entid;
    /**
     * isagent, issetpass and isbind are strings rather than booleans, so callers must compare
     * their text and handle null.
     */
    private String isagent;
    private String issetpass;
    /**
     * access_token keeps its underscore, so its accessors are getAccess_token and setAccess_token;
     * it sits as plain text in a Serializable object.
     */
    private String access_token;
    private String isbind;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEntid() {
        return entid;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }

    public String getIsagent() {
        return isagent;
    }

    public void setIsagent(String isagent) {
        this.isagent = isagent;
    }

    public String getIssetpass() {
        return issetpass;
    }

    public void setIssetpass(String issetpass) {
        this.issetpass = issetpass;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }
}

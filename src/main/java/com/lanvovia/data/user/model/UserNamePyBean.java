/*
 * Pairs a msg string with a paudit string; both are stored as given and stay null until their
 * setters run.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class UserNamePyBean implements Serializable {
    private String msg;
    private String paudit;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPaudit() {
        return paudit;
    }

    public void setPaudit(String paudit) {
        this.paudit = paudit;
    }
}

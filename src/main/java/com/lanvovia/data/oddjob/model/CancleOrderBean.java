/*
 * Pairs an int ccode, which reads 0 when unset, with a cmsg text that stays null until it is set.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class CancleOrderBean implements Serializable {
    private int ccode;
    private String cmsg;

    public String getCmsg() {
        return cmsg;
    }

    public void setCmsg(String cmsg) {
        this.cmsg = cmsg;
    }

    public int getCcode() {
        return ccode;
    }

    public void setCcode(int ccode) {
        this.ccode = ccode;
    }
}

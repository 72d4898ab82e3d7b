/*
 * Carries a single callSid string, which is null until set and stored unchecked.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class CallPhoneBean implements Serializable {
    private String callSid;

    public String getCallSid() {
        return callSid;
    }

    public void setCallSid(String callSid) {
        this.callSid = callSid;
    }
}

/*
 * Holds one auditStatus value as a string, so callers compare text and must allow for null.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class UserAttributeInfoBean implements Serializable {
    private String auditStatus;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}

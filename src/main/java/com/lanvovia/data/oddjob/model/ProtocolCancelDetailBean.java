/*
 * Carries the cancellation details for one post as a serializable bean. Every field except the
 * duty flag is a String, and each is stored and returned unchanged. Numeric-looking values such as
 * the price, minutes and day counts therefore get no parsing or checks in this class.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class ProtocolCancelDetailBean implements Serializable {
    private String postName;
    private String startMinute;
    /**
     * Primitive boolean, so it reads false until set; by JavaBeans naming the isDuty()/setDuty
     * pair exposes this as a property called "duty".
     */
    private boolean isDuty;
    private String meterUnit;
    /**
     * Kept as text, so any arithmetic on it needs a parse by the caller.
     */
    private String cancelPrice;
    private String workDays;
    private String probationMinute;
    private String roleType;

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
    }

    public boolean isDuty() {
        // By bean naming this getter exposes a property called "duty", not "isDuty".
        return isDuty;
    }

    public void setDuty(boolean duty) {
        isDuty = duty;
    }

    public String getMeterUnit() {
        return meterUnit;
    }

    public void setMeterUnit(String meterUnit) {
        this.meterUnit = meterUnit;
    }

    public String getCancelPrice() {
        return cancelPrice;
    }

    public void setCancelPrice(String cancelPrice) {
        this.cancelPrice = cancelPrice;
    }

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public String getProbationMinute() {
        return probationMinute;
    }

    public void setProbationMinute(String probationMinute) {
        this.probationMinute = probationMinute;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}

/*
 * Serializable holder for one assist button's text, status, weight, data code and group code,
 * exposed through plain getters and setters, with each field declared after its accessor pair.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;

public class AssistButtonBean implements Serializable{
    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    private String buttonText;

    public String getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    private String buttonStatus;

    public int getDataWeight() {
        return dataWeight;
    }

    public void setDataWeight(int dataWeight) {
        this.dataWeight = dataWeight;
    }

    /**
     * Primitive int, so it reads 0 when never set, unlike the String fields, which stay null.
     */
    private int dataWeight;

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    private String dataCode;

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    private String groupCode;
}

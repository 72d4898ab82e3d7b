package com.lanvovia.data.common.model;

import java.io.Serializable;

/**
 * Holds one button's values as plain fields: two status codes, a text, a gray flag, a show tag and
 * a status, with no logic. It is Serializable, so it can be serialized inside ActionButtonsBean.
 */
public class ButtonBean implements Serializable {
    /**
     * The int fields default to 0, and isGray defaults to false, when never set.
     */
    private int operateStatusCode;
    private int nextStatusCode;
    private String operateStatusText;
    private boolean isGray;
    private int showTag;
    private int status;

    public int getOperateStatusCode() {
        return operateStatusCode;
    }

    public void setOperateStatusCode(int operateStatusCode) {
        this.operateStatusCode = operateStatusCode;
    }

    public int getNextStatusCode() {
        return nextStatusCode;
    }

    public void setNextStatusCode(int nextStatusCode) {
        this.nextStatusCode = nextStatusCode;
    }

    public String getOperateStatusText() {
        return operateStatusText;
    }

    public void setOperateStatusText(String operateStatusText) {
        this.operateStatusText = operateStatusText;
    }

    public boolean getIsGray() {
        return isGray;
    }

    public void setIsGray(boolean isGray) {
        this.isGray = isGray;
    }

    public int getShowTag() {
        return showTag;
    }

    public void setShowTag(int showTag) {
        this.showTag = showTag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

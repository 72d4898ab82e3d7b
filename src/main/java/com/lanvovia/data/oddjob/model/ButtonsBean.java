/*
 * Describes one action button as Serializable data: display and gray flags, label text, a message
 * template and a pair of status codes. Each value is read and written only through its own
 * accessor.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

/**
     * showTag:是否显示(0显示 1不显示)
     * operateStatusText: 按钮状态文字
     * messageTemplate   推送ID
     * operateStatusCode :  当前操作状态的操作码
     * nextStatusCode :     下一个状态码
     * isGray : bool   是否是灰色按钮(true灰色，可点击，点击会有toast提示内容  false相反)
     */



public class ButtonsBean implements Serializable {
    /**
     * showTag is an int that starts at 0, the value the class comment pairs with showing the
     * button, so a bean whose tag was never set counts as shown.
     */
    private int showTag;
    private String operateStatusText;
    private String messageTemplate;
    private String operateStatusCode;
    private String nextStatusCode;
    private boolean isGray;

    public int getShowTag() {
        return showTag;
    }

    public void setShowTag(int showTag) {
        this.showTag = showTag;
    }

    public String getOperateStatusText() {
        return operateStatusText;
    }

    public void setOperateStatusText(String operateStatusText) {
        this.operateStatusText = operateStatusText;
    }

    public String getMessageTemplate() {
        return messageTemplate;
    }

    public void setMessageTemplate(String messageTemplate) {
        this.messageTemplate = messageTemplate;
    }

    public String getOperateStatusCode() {
        return operateStatusCode;
    }

    public void setOperateStatusCode(String operateStatusCode) {
        this.operateStatusCode = operateStatusCode;
    }

    public String getNextStatusCode() {
        return nextStatusCode;
    }

    public void setNextStatusCode(String nextStatusCode) {
        this.nextStatusCode = nextStatusCode;
    }

    /**
     * The boolean getter is named isIsGray, so accessor-name conventions yield the property name
     * isGray from both this and setIsGray; the field itself starts as false.
     */
    public boolean isIsGray() {
        return isGray;
    }

    public void setIsGray(boolean isGray) {
        this.isGray = isGray;
    }
}

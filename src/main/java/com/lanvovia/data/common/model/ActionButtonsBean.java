/*
 * Groups a list of ButtonBean, a CountdownBean, a status code and text, a delete flag and a list
 * of AssistButtonBean as plain fields with getters and setters and no logic. It implements
 * Serializable, which ObjectCacheImpl requires before it caches an object, so every type it holds
 * has to be serializable too.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;
import java.util.List;

public class ActionButtonsBean implements Serializable {
    /**
     * Both lists stay null until they are set; they are never empty by default.
     */
    private List<ButtonBean> buttonList;
    private CountdownBean countdownVo;
    /**
     * The int and boolean fields default to 0 and false when never set.
     */
    private int statusCode;
    private String statusText;
    private boolean deleteButton;
    private List<AssistButtonBean> assistButtonList;

    public List<ButtonBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ButtonBean> buttonList) {
        this.buttonList = buttonList;
    }

    public CountdownBean getCountdownVo() {
        return countdownVo;
    }

    public void setCountdownVo(CountdownBean countdownVo) {
        this.countdownVo = countdownVo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public boolean isDeleteButton() {
        return deleteButton;
    }

    public void setDeleteButton(boolean deleteButton) {
        this.deleteButton = deleteButton;
    }

    public List<AssistButtonBean> getAssistButtonList() {
        return assistButtonList;
    }

    public void setAssistButtonList(List<AssistButtonBean> assistButtonList) {
        this.assistButtonList = assistButtonList;
    }
}

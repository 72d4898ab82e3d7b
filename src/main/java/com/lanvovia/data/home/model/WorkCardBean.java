/*
 * Carries one String flag read through getIsAllowAgent; the flag is text, so callers compare
 * strings, not booleans.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class WorkCardBean implements Serializable {
    private String isAllowAgent;

    public String getIsAllowAgent() {
        return isAllowAgent;
    }

    public void setIsAllowAgent(String isAllowAgent) {
        this.isAllowAgent = isAllowAgent;
    }
}

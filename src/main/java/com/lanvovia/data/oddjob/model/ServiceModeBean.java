/*
 * Carries a single string value, null until set, with no code and no selection state.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class ServiceModeBean implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

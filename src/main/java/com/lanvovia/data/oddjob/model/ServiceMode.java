/*
 * Holds one option as a string value, an int code and a checked flag. Nothing links value to code,
 * and checked starts false and changes only through setChecked.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class ServiceMode implements Serializable {
    private String value;
    private boolean checked;
    private int code;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

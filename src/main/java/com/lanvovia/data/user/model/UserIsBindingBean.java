/*
 * Holds one isBinding value as a string, not a boolean, so callers compare its text.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class UserIsBindingBean implements Serializable {
    private String isBinding;

    public String getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(String isBinding) {
        this.isBinding = isBinding;
    }
}

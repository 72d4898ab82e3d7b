/*
 * Wraps a single phone string with a getter and a setter; it stays null until set.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;

public class GetPhoneByUserIdBean implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Pairs a client type with a user id, both plain Strings stored and returned as given and null
 * until set.
 */
package com.lanvovia.data.model;

import java.io.Serializable;

public class CreateMessageBean implements Serializable {
    private String clienttype;
    private String userId;

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

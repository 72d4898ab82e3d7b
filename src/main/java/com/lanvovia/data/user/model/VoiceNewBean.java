/*
 * Holds one boolean, updatedExisting, which reads false until set; its getter uses the is prefix.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class VoiceNewBean implements Serializable {
    private boolean updatedExisting;

    public boolean isUpdatedExisting() {
        return updatedExisting;
    }

    public void setUpdatedExisting(boolean updatedExisting) {
        this.updatedExisting = updatedExisting;
    }
}

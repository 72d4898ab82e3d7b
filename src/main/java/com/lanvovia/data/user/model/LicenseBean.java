/*
 * Wraps one LicenseWordsBean under words_result, which stays null until set and is returned as
 * stored.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class LicenseBean implements Serializable {
    private LicenseWordsBean words_result;

    public LicenseWordsBean getWords_result() {
        return words_result;
    }

    public void setWords_result(LicenseWordsBean words_result) {
        this.words_result = words_result;
    }
}

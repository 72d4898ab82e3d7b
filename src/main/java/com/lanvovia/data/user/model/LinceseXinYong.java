/*
 * Holds one words string, stored unchecked and null until a setter call.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class LinceseXinYong implements Serializable {
    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}

/*
 * Holds a single image URL string, null until set, and is serializable along with the beans that
 * list it.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class Job_image implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

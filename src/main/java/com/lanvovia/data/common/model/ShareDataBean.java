/*
 * Holds four strings, a details address, a description, a title and a logo, as plain Serializable
 * fields with getters and setters. None of them is checked or given a default, so each stays null
 * until set.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;

public class ShareDataBean implements Serializable {
    private String detailsUrl;
    private String taskDescription;
    private String taskTitle;
    private String userLogo;

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }
}

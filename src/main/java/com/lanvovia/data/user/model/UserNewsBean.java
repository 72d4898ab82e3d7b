/*
 * Holds one message entry as five strings: an id, a title, content and two time values.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

public class UserNewsBean implements Serializable {
    /**
     * createTime and showDate are both plain strings; nothing here parses them or keeps them
     * consistent, so sorting by them compares text, not dates.
     */
    private String createTime;
    private String content;
    /**
     * messageId is a String, so ids must be compared with equals, not ==.
     */
    private String messageId;
    private String title;
    private String showDate;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}

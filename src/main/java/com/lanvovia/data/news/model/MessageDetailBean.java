/*
 * Carries one message's text and its creation time; the time is a primitive long, so an unset
 * value reads as 0 while an unset content is null.
 */
package com.lanvovia.data.news.model;

import java.io.Serializable;

public class MessageDetailBean implements Serializable {
    private String content;
    private long createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

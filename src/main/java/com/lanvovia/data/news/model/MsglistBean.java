/*
 * Holds one message entry with its time, id, body text and title as Strings, plus a read marker.
 */
package com.lanvovia.data.news.model;

import java.io.Serializable;

public class MsglistBean implements Serializable {
    private String ctime;
    private String msgid;
    private String msg;
    private String title;
    /**
     * The read marker is an int, not a boolean; an unset value is 0, and the bean gives no meaning
     * to any other value.
     */
    private int isread;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }
}

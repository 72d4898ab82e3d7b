/*
 * Plain holder for one row of the message list, with getters and setters only. It does no checks
 * or conversion, so callers fill whichever fields the row needs.
 */
package com.lanvovia.appdlg.home.bean;

import com.hyphenate.chat.EMConversation;

/**
 * 消息页的一行：环信会话（msgType "hx"）或服务器的系统消息（"systemmsg"）、订单消息（"ordermsg"）
 */
public class MsgBean {
    private String conversationId;
    private String icon;
    private String sex;
    private String name;
    private String msg;
    private String time;
    /**
     * Kept as a long alongside the time text, so rows can be compared by number rather than by
     * string.
     */
    private long lastMsgTimemil;
    /**
     * Defaults to 0 until a caller sets it.
     */
    private int unReadNum;
    /**
     * The chat SDK's conversation type. It stays null unless a caller sets it.
     */
    private EMConversation.EMConversationType type;
    /**
     * Stays null unless set, so a comparison against a row kind should call equals on the literal.
     */
    private String msgType;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getLastMsgTimemil() {
        return lastMsgTimemil;
    }

    public void setLastMsgTimemil(long lastMsgTimemil) {
        this.lastMsgTimemil = lastMsgTimemil;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public EMConversation.EMConversationType getType() {
        return type;
    }

    public void setType(EMConversation.EMConversationType type) {
        this.type = type;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}

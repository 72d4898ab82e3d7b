/*
 * Wraps a single list of MsglistBean entries in a Serializable bean, and that list stays null
 * until it is set.
 */
package com.lanvovia.data.news.model;

import java.io.Serializable;
import java.util.List;

public class GetMessageListBean implements Serializable {
    private List<MsglistBean> msglist;

    public List<MsglistBean> getMsglist() {
        return msglist;
    }

    public void setMsglist(List<MsglistBean> msglist) {
        this.msglist = msglist;
    }
}

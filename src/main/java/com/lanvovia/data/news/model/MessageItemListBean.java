/*
 * Holds a list of message summary rows, each with an int type, a head image reference, the message
 * text, a time kept as text and an unread count. The beans only store values and do no checks or
 * conversions.
 */
package com.lanvovia.data.news.model;

import java.io.Serializable;
import java.util.List;

public class MessageItemListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * The message type is a bare int whose values are not defined here, and an unset type
         * reads as 0.
         */
        private int msg_type;
        private String head_img;
        private String message;
        private String utime;
        /**
         * A primitive int, so a row whose count was never set shows 0 unread rather than unknown.
         */
        private int unread_count;

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUtime() {
            return utime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public int getUnread_count() {
            return unread_count;
        }

        public void setUnread_count(int unread_count) {
            this.unread_count = unread_count;
        }
    }
}

/*
 * Holds a list of ListBean entries, each pairing a unid string with a channel string; the outer
 * list reference is stored and returned as is, and is null until set.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;
import java.util.List;

public class BindAccountListBean implements Serializable {
    private List<BindAccountListBean.ListBean> list;

    public List<BindAccountListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<BindAccountListBean.ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it serializes without any reference to an outer instance.
     */
    public static class ListBean implements Serializable {
        private String unid;
        private String channel;

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}

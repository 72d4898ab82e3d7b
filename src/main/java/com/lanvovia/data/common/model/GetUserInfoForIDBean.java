/*
 * Holds a list of user entries, each one a nested ListBean of five strings. Both classes are plain
 * Serializable data with no logic.
 */
package com.lanvovia.data.common.model;

import java.io.Serializable;
import java.util.List;

public class GetUserInfoForIDBean implements Serializable {
    /**
     * Stays null until set, rather than empty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so it can be created and serialized without an outer GetUserInfoForIDBean. Every
     * field is a plain string, including gender and clienttype, and nothing here parses or checks
     * them.
     */
    public static class ListBean implements Serializable {
        private String userid;
        private String clienttype;
        private String gender;
        private String head_img;
        private String name_display;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getClienttype() {
            return clienttype;
        }

        public void setClienttype(String clienttype) {
            this.clienttype = clienttype;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getName_display() {
            return name_display;
        }

        public void setName_display(String name_display) {
            this.name_display = name_display;
        }
    }
}

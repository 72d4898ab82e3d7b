/*
 * Element of the client sub-list reply: one datalist holding a ClintListPyBean per client entry.
 * All values are kept as strings with no checks. The nested items are Serializable as well, which
 * Java serialization of the outer object needs, because it holds a list of them.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;
import java.util.List;

public class ClientListPyBean implements Serializable {
    /**
     * Null until it is set.
     */
    private List<ClintListPyBean> datalist;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<ClintListPyBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<ClintListPyBean> datalist) {
        this.datalist = datalist;
    }

    /**
     * Static, so items can be created without an outer instance. The spelling ClintListPyBean
     * differs from the outer class name and is what the field type refers to.
     */
    public static class ClintListPyBean implements Serializable {
        /**
         * audit and clienttype are plain strings; no set of allowed values is enforced here.
         */
        private String audit;
        private String phone;
        private String name;
        private String nickname;
        /**
         * avatarpath and logo are kept as given, with no path or address checks.
         */
        private String avatarpath;
        private String clienttype;
        private String logo;
        private String userid;

        public String getAudit() {
            return audit;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarpath() {
            return avatarpath;
        }

        public void setAvatarpath(String avatarpath) {
            this.avatarpath = avatarpath;
        }

        public String getClienttype() {
            return clienttype;
        }

        public void setClienttype(String clienttype) {
            this.clienttype = clienttype;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}

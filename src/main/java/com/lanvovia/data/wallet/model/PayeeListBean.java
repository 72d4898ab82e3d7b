/*
 * Serializable holder for a list of payee rows, each a nested ListBean that keeps a phone, a
 * totalfee and a username as plain strings, with no parsing or checks.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;
import java.util.List;

public class PayeeListBean implements Serializable {
    /**
     * The getter returns the same list reference that was set, so changes to that list show
     * through this bean; it is null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String phone;
        /**
         * Kept as a String, so any number in it is parsed, if at all, by the code that reads it.
         */
        private String totalfee;
        private String username;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTotalfee() {
            return totalfee;
        }

        public void setTotalfee(String totalfee) {
            this.totalfee = totalfee;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}

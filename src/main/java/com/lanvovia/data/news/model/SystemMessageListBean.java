/*
 * Holds a list of system messages, each of which mixes general fields (title, content,
 * description, time, task id and type) with five value fields that each have a matching key field:
 * refuse_reason, withdraw_amount, withdraw_way, accounting_time and task_name. The bean stores
 * each of those ten Strings on its own and does not tie a value to its key, so code that reads one
 * member of a pair has to fetch the other by name.
 */
package com.lanvovia.data.news.model;

import java.io.Serializable;
import java.util.List;

public class SystemMessageListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * First of the five value and key pairs; both halves are free text and either may be null
         * independently of the other.
         */
        private String refuse_reason;
        private String refuse_reason_key;
        /**
         * The task type is a bare int whose values are not defined here, and an unset type reads
         * as 0.
         */
        private int task_type;
        private String title;
        /**
         * The amount is a String, so any arithmetic needs parsing and must cope with null or
         * non-numeric text.
         */
        private String withdraw_amount;
        private String withdraw_amount_key;
        private String withdraw_way;
        private String withdraw_way_key;
        private String accounting_time;
        private String accounting_time_key;
        private String content;
        /**
         * The creation time is raw text with no enforced format.
         */
        private String ctime;
        private String description;
        /**
         * Task id and task name are unrelated Strings here, and the bean does not check that they
         * refer to the same task.
         */
        private String task_id;
        private String task_name;
        private String task_name_key;

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public void setRefuse_reason(String refuse_reason) {
            this.refuse_reason = refuse_reason;
        }

        public String getRefuse_reason_key() {
            return refuse_reason_key;
        }

        public void setRefuse_reason_key(String refuse_reason_key) {
            this.refuse_reason_key = refuse_reason_key;
        }

        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWithdraw_amount() {
            return withdraw_amount;
        }

        public void setWithdraw_amount(String withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public String getWithdraw_amount_key() {
            return withdraw_amount_key;
        }

        public void setWithdraw_amount_key(String withdraw_amount_key) {
            this.withdraw_amount_key = withdraw_amount_key;
        }

        public String getWithdraw_way() {
            return withdraw_way;
        }

        public void setWithdraw_way(String withdraw_way) {
            this.withdraw_way = withdraw_way;
        }

        public String getWithdraw_way_key() {
            return withdraw_way_key;
        }

        public void setWithdraw_way_key(String withdraw_way_key) {
            this.withdraw_way_key = withdraw_way_key;
        }

        public String getAccounting_time() {
            return accounting_time;
        }

        public void setAccounting_time(String accounting_time) {
            this.accounting_time = accounting_time;
        }

        public String getAccounting_time_key() {
            return accounting_time_key;
        }

        public void setAccounting_time_key(String accounting_time_key) {
            this.accounting_time_key = accounting_time_key;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public String getTask_name_key() {
            return task_name_key;
        }

        public void setTask_name_key(String task_name_key) {
            this.task_name_key = task_name_key;
        }
    }
}

/*
 * Carries the payload of GetOrderMessageList: a list of task progress entries, each holding its
 * task id, type, title, time and a set of display values. Every value field from task_name to
 * reward has a companion field ending in _key. Each pair is stored and exposed separately, and no
 * link between the two is enforced. Only plain get/set access is defined, and unlike
 * MsgDetailBean, neither class here implements Serializable.
 */
package com.lanvovia.data.news.model;

import java.util.List;

public class OrderMessageListBean {

    /**
     * Null until set, so callers can tell an empty response list from an absent one.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list reference itself, not a copy.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry in list. All its fields are Strings except task_type.
     */
    public static class ListBean {
        /**
         * Named _id as it stands. Its accessors are get_id and set_id.
         */
        private String _id;
        /**
         * A primitive int, so an unset task_type reads as 0.
         */
        private int task_type;
        private String task_id;
        private String title;
        private String task_name_key;
        private String task_name;
        /**
         * price_key and price are set independently. Setting one leaves the other as it was, so
         * callers filling an entry must set both.
         */
        private String price_key;
        private String price;
        private String work_address_key;
        private String work_address;
        private String refuse_reason_key;
        private String refuse_reason;
        /**
         * acceptance_count is held as text, not a number, so counting or comparing it needs
         * parsing first.
         */
        private String acceptance_count_key;
        private String acceptance_count;
        /**
         * amount_total and amount are separate pairs, and nothing here derives one from the other.
         */
        private String amount_total_key;
        private String amount_total;
        private String amount_key;
        private String amount;
        private String reward_key;
        private String reward;
        /**
         * ctime has no _key companion, like the identifiers, task_type and title.
         */
        private String ctime;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Returns 0 both when task_type is 0 and when it was never set.
         */
        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getTask_name_key() {
            return task_name_key;
        }

        public void setTask_name_key(String task_name_key) {
            this.task_name_key = task_name_key;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public String getPrice_key() {
            return price_key;
        }

        public void setPrice_key(String price_key) {
            this.price_key = price_key;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getWork_address_key() {
            return work_address_key;
        }

        public void setWork_address_key(String work_address_key) {
            this.work_address_key = work_address_key;
        }

        public String getWork_address() {
            return work_address;
        }

        public void setWork_address(String work_address) {
            this.work_address = work_address;
        }

        public String getRefuse_reason_key() {
            return refuse_reason_key;
        }

        public void setRefuse_reason_key(String refuse_reason_key) {
            this.refuse_reason_key = refuse_reason_key;
        }

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public void setRefuse_reason(String refuse_reason) {
            this.refuse_reason = refuse_reason;
        }

        public String getAcceptance_count_key() {
            return acceptance_count_key;
        }

        public void setAcceptance_count_key(String acceptance_count_key) {
            this.acceptance_count_key = acceptance_count_key;
        }

        public String getAcceptance_count() {
            return acceptance_count;
        }

        public void setAcceptance_count(String acceptance_count) {
            this.acceptance_count = acceptance_count;
        }

        public String getAmount_total_key() {
            return amount_total_key;
        }

        public void setAmount_total_key(String amount_total_key) {
            this.amount_total_key = amount_total_key;
        }

        public String getAmount_total() {
            return amount_total;
        }

        public void setAmount_total(String amount_total) {
            this.amount_total = amount_total;
        }

        public String getAmount_key() {
            return amount_key;
        }

        public void setAmount_key(String amount_key) {
            this.amount_key = amount_key;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getReward_key() {
            return reward_key;
        }

        public void setReward_key(String reward_key) {
            this.reward_key = reward_key;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}

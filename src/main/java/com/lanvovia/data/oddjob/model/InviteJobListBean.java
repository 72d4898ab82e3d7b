/*
 * Holds one page of job entries as an int count plus a list of nested records, each carrying a
 * job's text, location, pay, status and contact values as strings and its schedule as a list of
 * Job_time entries. Neither type has any logic: every accessor reads or writes exactly one field,
 * so data goes in through the setters and comes out through the getters unchanged. The nested
 * record's _id accessors carry fastjson JSONField annotations that fix their JSON key. Both types
 * are Serializable so instances can be passed whole.
 */
package com.lanvovia.data.oddjob.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing here validates contents, and both fields keep their defaults (0 and null) until set, so
 * callers must be ready for a null list.
 */
public class InviteJobListBean implements Serializable {

    /**
     * Count stored beside the list; nothing ties it to list.size(), so total can read 25 while the
     * list holds 10 entries, and it stays 0 if never set.
     */
    private int total;
    /**
     * Entries stay in the order they were supplied; duplicates and null elements are not filtered
     * out.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes a caller makes to the list are
     * seen by every other holder of this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object rather than a copy; null is accepted and makes getList return
     * null.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be created without an outer InviteJobListBean. Every scalar
     * field is a String, including ones that hold numbers, dates, coordinates and flags, so
     * callers must parse them and expect null for any value never set.
     */
    public static class ListBean implements Serializable {

        /**
         * Wage-unit code; its display text sits separately in job_meter_unit_wage_name, and
         * nothing keeps the two in step.
         */
        private String job_meter_unit_wage;
        /**
         * Separate from id below: each has its own accessors, and only this one is bound to the
         * JSON key "_id" by the annotations at the end of the class.
         */
        private String _id;
        private String id;
        /**
         * Location is kept as id/name pairs at four levels (province, city, area, village), and
         * each half of a pair is set on its own.
         */
        private String city_id;
        private String creater_type;
        private String task_title;
        /**
         * Code whose text form lives in cost_accounting_type_name; the two are independent fields.
         */
        private String cost_accounting_type;
        private String village_name;
        /**
         * Flag-like values such as this one, is_allow_agent, is_agent and is_buy_insurance are
         * Strings, not booleans, so any test on them compares text.
         */
        private String is_transfer_check;
        /**
         * Dates are raw strings; no check makes start_date come before end_date.
         */
        private String start_date;
        private String post_type_name;
        private String province_id;
        private String status;
        /**
         * Coordinates are text; turning them into numbers with Double.parseDouble fails on null or
         * non-numeric values, so check before arithmetic.
         */
        private String x_coordinate;
        private String post_type;
        private String area_name;
        private String job_requirement;
        private String audit_status;
        private String city_name;
        private String job_meter_unit_wage_name;
        private String job_meter_unit_commission;
        private String province_name;
        /**
         * clienttype and client_type are two distinct fields with distinct accessors, so a value
         * set through one is never seen through the other.
         */
        private String clienttype;
        private String cost_accounting_type_name;
        private String is_allow_agent;
        /**
         * Pay amounts are strings; price_wage and price_commission are neither combined nor
         * checked here.
         */
        private String price_commission;
        /**
         * recruit_number and surplus_recruit_number are independent strings; nothing keeps the
         * remaining count at or below the total.
         */
        private String recruit_number;
        private String end_date;
        private String checker;
        private String create_time;
        private String price_wage;
        private String village_id;
        private String active;
        private String update_time;
        private String task_description;
        private String area_id;
        private String client_type;
        private String sex;
        private String checker_email;
        private String work_address;
        private String is_agent;
        private String checker_phone;
        private String user_id;
        private String surplus_recruit_number;
        private String y_coordinate;
        private String agent_type;
        private String is_buy_insurance;
        private String job_meter_unit_commission_name;
        /**
         * Schedule entries for this job; null when never set, and held by reference like the outer
         * list.
         */
        private List<Job_time> job_time;


        public String getJob_meter_unit_wage_name() {
            return job_meter_unit_wage_name;
        }

        public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
            this.job_meter_unit_wage_name = job_meter_unit_wage_name;
        }

        public List<Job_time> getJob_time() {
            return job_time;
        }

        /**
         * Stores the given list object as is, so later changes to it by the caller show through
         * getJob_time.
         */
        public void setJob_time(List<Job_time> job_time) {
            this.job_time = job_time;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCost_accounting_type() {
            return cost_accounting_type;
        }

        public void setCost_accounting_type(String cost_accounting_type) {
            this.cost_accounting_type = cost_accounting_type;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public String getVillage_name() {
            return village_name;
        }

        public void setVillage_name(String village_name) {
            this.village_name = village_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getPost_type_name() {
            return post_type_name;
        }

        public void setPost_type_name(String post_type_name) {
            this.post_type_name = post_type_name;
        }

        public String getX_coordinate() {
            return x_coordinate;
        }

        public void setX_coordinate(String x_coordinate) {
            this.x_coordinate = x_coordinate;
        }

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getJob_requirement() {
            return job_requirement;
        }

        public void setJob_requirement(String job_requirement) {
            this.job_requirement = job_requirement;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getJob_meter_unit_wage() {
            return job_meter_unit_wage;
        }

        public void setJob_meter_unit_wage(String job_meter_unit_wage) {
            this.job_meter_unit_wage = job_meter_unit_wage;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getPrice_commission() {
            return price_commission;
        }

        public void setPrice_commission(String price_commission) {
            this.price_commission = price_commission;
        }

        public String getClienttype() {
            return clienttype;
        }

        public void setClienttype(String clienttype) {
            this.clienttype = clienttype;
        }

        public String getIs_buy_insurance() {
            return is_buy_insurance;
        }

        public void setIs_buy_insurance(String is_buy_insurance) {
            this.is_buy_insurance = is_buy_insurance;
        }

        public String getIs_allow_agent() {
            return is_allow_agent;
        }

        public void setIs_allow_agent(String is_allow_agent) {
            this.is_allow_agent = is_allow_agent;
        }

        public String getRecruit_number() {
            return recruit_number;
        }

        public void setRecruit_number(String recruit_number) {
            this.recruit_number = recruit_number;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getChecker() {
            return checker;
        }

        public void setChecker(String checker) {
            this.checker = checker;
        }

        public String getPrice_wage() {
            return price_wage;
        }

        public void setPrice_wage(String price_wage) {
            this.price_wage = price_wage;
        }

        public String getVillage_id() {
            return village_id;
        }

        public void setVillage_id(String village_id) {
            this.village_id = village_id;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getChecker_phone() {
            return checker_phone;
        }

        public void setChecker_phone(String checker_phone) {
            this.checker_phone = checker_phone;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getTask_description() {
            return task_description;
        }

        public void setTask_description(String task_description) {
            this.task_description = task_description;
        }

        public String getWork_address() {
            return work_address;
        }

        public void setWork_address(String work_address) {
            this.work_address = work_address;
        }

        public String getIs_transfer_check() {
            return is_transfer_check;
        }

        public void setIs_transfer_check(String is_transfer_check) {
            this.is_transfer_check = is_transfer_check;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getChecker_email() {
            return checker_email;
        }

        public void setChecker_email(String checker_email) {
            this.checker_email = checker_email;
        }

        public String getJob_meter_unit_commission() {
            return job_meter_unit_commission;
        }

        public void setJob_meter_unit_commission(String job_meter_unit_commission) {
            this.job_meter_unit_commission = job_meter_unit_commission;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getY_coordinate() {
            return y_coordinate;
        }

        public void setY_coordinate(String y_coordinate) {
            this.y_coordinate = y_coordinate;
        }

        public String getClient_type() {
            return client_type;
        }

        public void setClient_type(String client_type) {
            this.client_type = client_type;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        /**
         * Reads only the id field; a value stored through set_id comes back from get_id, not from
         * here.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCost_accounting_type_name() {
            return cost_accounting_type_name;
        }

        public void setCost_accounting_type_name(String cost_accounting_type_name) {
            this.cost_accounting_type_name = cost_accounting_type_name;
        }

        public String getJob_meter_unit_commission_name() {
            return job_meter_unit_commission_name;
        }

        public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
            this.job_meter_unit_commission_name = job_meter_unit_commission_name;
        }

        public String getSurplus_recruit_number() {
            return surplus_recruit_number;
        }

        public void setSurplus_recruit_number(String surplus_recruit_number) {
            this.surplus_recruit_number = surplus_recruit_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_agent() {
            return is_agent;
        }

        public void setIs_agent(String is_agent) {
            this.is_agent = is_agent;
        }

        public String getAgent_type() {
            return agent_type;
        }

        public void setAgent_type(String agent_type) {
            this.agent_type = agent_type;
        }

        public String getCreater_type() {
            return creater_type;
        }

        public void setCreater_type(String creater_type) {
            this.creater_type = creater_type;
        }

        /**
         * Pins this getter's serialized key to "_id" instead of leaving fastjson to derive a
         * property name from the method name.
         */
        @JSONField(name = "_id")
        public String get_id() {
            return _id;
        }

        /**
         * Despite its parameter name this writes the _id field and leaves id untouched; the
         * annotation maps an incoming "_id" key to this setter.
         */
        @JSONField(name = "_id")
        public void set_id(String id) {
            this._id = id;
        }
    }
}

/*
 * Carries the job details that a service order list entry nests, as private String fields, each
 * with a plain getter and setter that store and return the value unchanged. Several codes sit
 * beside display names, such as post_type with post_type_name and cost_accounting_type with
 * cost_accounting_type_name. No accessor links a pair, so setting one leaves the other as it was.
 * A field that was never set reads as null.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

public class ServiceListJobinfo implements Serializable {

    /**
     * Only a name is kept for the commission unit; unlike the wage unit, this class has no
     * matching code field for it.
     */
    private String job_meter_unit_commission_name;
    private String remark;
    private String create_time;
    private String post_type;
    private String cost_accounting_type;
    private String post_type_name;
    private String job_meter_unit_wage_name;
    private String active;
    /**
     * start_date and end_date are unchecked text, so nothing here ensures the end falls after the
     * start.
     */
    private String start_date;
    private String end_date;
    /**
     * Prices are Strings, so a value such as "12.50" must be parsed before any arithmetic, and a
     * null value makes Double.parseDouble throw NullPointerException.
     */
    private String price_commission;
    private String price_wage;
    /**
     * Wage unit code; its display text lives in job_meter_unit_wage_name and must be set
     * separately.
     */
    private String job_meter_unit_wage;
    private String task_title;
    private String task_description;
    /**
     * _id and userid are independent values, and nothing here checks them against the enclosing
     * list entry's own ids.
     */
    private String _id;
    private String userid;

    private String cost_accounting_type_name;

    public String getJob_meter_unit_commission_name() {
        return job_meter_unit_commission_name;
    }

    public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
        this.job_meter_unit_commission_name = job_meter_unit_commission_name;
    }

    public String getPrice_commission() {
        return price_commission;
    }

    public void setPrice_commission(String price_commission) {
        this.price_commission = price_commission;
    }

    public String getPrice_wage() {
        return price_wage;
    }

    public void setPrice_wage(String price_wage) {
        this.price_wage = price_wage;
    }

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getJob_meter_unit_wage() {
        return job_meter_unit_wage;
    }

    public void setJob_meter_unit_wage(String job_meter_unit_wage) {
        this.job_meter_unit_wage = job_meter_unit_wage;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_description() {
        return task_description;
    }

    public void setTask_description(String task_description) {
        this.task_description = task_description;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getJob_meter_unit_wage_name() {
        return job_meter_unit_wage_name;
    }

    public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
        this.job_meter_unit_wage_name = job_meter_unit_wage_name;
    }

    public String getPost_type_name() {
        return post_type_name;
    }

    public void setPost_type_name(String post_type_name) {
        this.post_type_name = post_type_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getCost_accounting_type_name() {
        return cost_accounting_type_name;
    }

    public void setCost_accounting_type_name(String cost_accounting_type_name) {
        this.cost_accounting_type_name = cost_accounting_type_name;
    }
}

/*
 * Holds one order-taking record as plain text fields, each with a getter and setter that read or
 * replace it directly. No setter validates, trims or converts its input, and nothing links related
 * fields, so every value stays null until set and may hold any string. Numbers, amounts, dates and
 * yes/no flags are all kept as String, so callers must parse them before doing arithmetic,
 * comparisons or tests. The class is Serializable but declares no serialVersionUID, so the JVM
 * derives one from the class shape, and adding, removing or renaming a field makes earlier
 * serialized forms unreadable.
 */
package com.lanvovia.data.oddjob.model;

import java.io.Serializable;

/**
 * 获取零工接单数组
 */

public class OrderTakingBean implements Serializable{

    /**
     * Each unit value is paired with a separate display-name field. A caller that changes one must
     * set the other itself.
     */
    private String job_meter_unit_commission_name;
    private String cost_accounting_type;
    private String start_date;
    private String job_meter_unit_commission;
    private String update_time;
    /**
     * Kept apart from status below. The two are set independently, and no code here checks that
     * their values agree.
     */
    private String audit_status;
    private String sex;
    /**
     * This and the other is_ fields are text rather than boolean, so any check must compare
     * strings and deal with null, which matches neither answer.
     */
    private String is_buy_insurance;
    /**
     * A second identifier alongside _id. getId and get_id read different fields, and setting one
     * leaves the other unchanged.
     */
    private String id;
    private String city_name;
    /**
     * Money values here and in the price fields are strings, so they must be parsed before they
     * can be summed. An empty or non-numeric value makes that parse fail.
     */
    private String commission_own_money;
    private String creater_type;
    private String _id;
    private String remark;
    private String obey_allocate;
    private String userid;
    private String is_import;
    private String job_meter_unit_wage_name;
    private String post_type_name;
    private String checker;
    /**
     * The count is text, so a caller comparing it with a number must parse it first and handle
     * null or blank input before doing so.
     */
    private String recruit_number;
    private String is_allow_agent;
    private String job_meter_unit_wage;
    private String task_title;
    private String status;
    private String price_wage;
    private String end_date;
    private String task_description;
    private String is_sign;
    private String price_commission;
    /**
     * Stored independently of village_name; updating one does not refresh the other.
     */
    private String village_id;
    /**
     * Kept exactly as set, with no format check.
     */
    private String checker_phone;
    private String work_address;
    /**
     * Time and date fields are plain strings in whatever format the setter received. Comparing
     * them as text puts them in the right order only when all share one fixed-width format.
     */
    private String create_time;
    private String active;
    private String village_name;

    public String getJob_meter_unit_commission_name() {
        return job_meter_unit_commission_name;
    }

    public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
        this.job_meter_unit_commission_name = job_meter_unit_commission_name;
    }

    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public String getJob_meter_unit_commission() {
        return job_meter_unit_commission;
    }

    public void setJob_meter_unit_commission(String job_meter_unit_commission) {
        this.job_meter_unit_commission = job_meter_unit_commission;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getIs_import() {
        return is_import;
    }

    public void setIs_import(String is_import) {
        this.is_import = is_import;
    }

    public String getCreater_type() {
        return creater_type;
    }

    public void setCreater_type(String creater_type) {
        this.creater_type = creater_type;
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

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public String getObey_allocate() {
        return obey_allocate;
    }

    public void setObey_allocate(String obey_allocate) {
        this.obey_allocate = obey_allocate;
    }

    public String getPrice_commission() {
        return price_commission;
    }

    public void setPrice_commission(String price_commission) {
        this.price_commission = price_commission;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getRecruit_number() {
        return recruit_number;
    }

    public void setRecruit_number(String recruit_number) {
        this.recruit_number = recruit_number;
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

    public String getIs_allow_agent() {
        return is_allow_agent;
    }

    public void setIs_allow_agent(String is_allow_agent) {
        this.is_allow_agent = is_allow_agent;
    }

    /**
     * Keeps the field's leading underscore in its name and returns _id, which is a different field
     * from the id behind getId.
     */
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

    public String getCommission_own_money() {
        return commission_own_money;
    }

    public void setCommission_own_money(String commission_own_money) {
        this.commission_own_money = commission_own_money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getChecker_phone() {
        return checker_phone;
    }

    public void setChecker_phone(String checker_phone) {
        this.checker_phone = checker_phone;
    }

    public String getIs_buy_insurance() {
        return is_buy_insurance;
    }

    public void setIs_buy_insurance(String is_buy_insurance) {
        this.is_buy_insurance = is_buy_insurance;
    }

    public String getJob_meter_unit_wage_name() {
        return job_meter_unit_wage_name;
    }

    public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
        this.job_meter_unit_wage_name = job_meter_unit_wage_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getPrice_wage() {
        return price_wage;
    }

    public void setPrice_wage(String price_wage) {
        this.price_wage = price_wage;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    /**
     * Returns the raw status text. Nothing here limits it to a fixed set of values or enforces any
     * order of changes.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }


    public String getPost_type_name() {
        return post_type_name;
    }

    public void setPost_type_name(String post_type_name) {
        this.post_type_name = post_type_name;
    }


    /**
     * Returns the creation time exactly as it was set, so it may be null or in any format the
     * source used.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getVillage_name() {
        return village_name;
    }

    /**
     * Replaces only the name; village_id keeps its old value unless it is set separately.
     */
    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }
}

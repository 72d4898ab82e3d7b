/*
 * Serializable card that holds the fields of one job listing: titles, pay, units, contact,
 * location, int flags and a list of Job_time entries. Every field has a plain getter and setter
 * with no validation, so any field may be null or 0 until set. Money and unit values stay strings.
 * Each code field sits beside a separate display-name field, and the class keeps no link between
 * them.
 */
package com.lanvovia.data.home.model;

import com.lanvovia.data.oddjob.model.Job_time;

import java.io.Serializable;
import java.util.List;

public class OddJobCardBean implements Serializable {

    /**
     * 工作名
     **/
    private String name;
    /**
     * 任务标题
     **/
    private String task_title;
    /**
     * 工作类型
     **/
    private String post_type;

    /**
     * 结算方式
     **/
    private String cost_accounting_type;

    /**
     * 结算方式 名称
     **/
    private String cost_accounting_type_name;

    /**
     * Stored as an int like is_online and is_buy_insurance. It has no comment or range check here
     * and reads 0 until set.
     */
    private int is_renmai;

    /**
     * 所在城市
     **/
    private String display_address;

    /**
     * 是否在线
     **/
    private int is_online;

    /**
     * 标签
     **/
    private String tip;

    /**
     * 结算单价（元）
     **/
    private String price_wage;

    /**
     * 联系人
     **/
    private String contact_name;

    /**
     * 计件单价
     **/
    private String price_commission;

    /**
     * 计件单位
     **/
    private String job_meter_unit_commission;

    /**
     * 计件单位 名称
     **/
    private String job_meter_unit_commission_name;

    /**
     * 工时数
     **/
    private String job_meter_unit_wage;

    /**
     * 工时数 名称
     **/
    private String job_meter_unit_wage_name;

    /**
     * 是否缴纳保险
     **/
    private int is_buy_insurance;

    /**
     * 用户类型
     **/
    private String clienttype;


    /**
     * 性别
     **/
    private String sex;


    /**
     * 用户userid
     **/
    private String userid;


    /**
     * 附加标题
     **/
    private String company_short_name;
    /**
     * 职位
     **/
    private String company_duty;

    /**
     * 信用等级
     **/
    private String credit;

    /**
     * 工作时间
     **/
    private List<Job_time> job_time;

    /**
     * Post type as a raw string; this class maps no codes to names.
     */
    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Settlement type code. Its display name lives in cost_accounting_type_name and is set
     * separately, so nothing here keeps the two in step.
     */
    public String getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(String cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getCost_accounting_type_name() {
        return cost_accounting_type_name;
    }

    public void setCost_accounting_type_name(String cost_accounting_type_name) {
        this.cost_accounting_type_name = cost_accounting_type_name;
    }

    /**
     * Returns the wage price string as stored. Nothing converts it, so a caller doing arithmetic
     * must parse it and handle null or non-numeric text.
     */
    public String getPrice_wage() {
        return price_wage;
    }

    public void setPrice_wage(String price_wage) {
        this.price_wage = price_wage;
    }

    public String getPrice_commission() {
        return price_commission;
    }

    public void setPrice_commission(String price_commission) {
        this.price_commission = price_commission;
    }

    /**
     * The piece unit and its _name field, like the wage unit pair below, are independent strings
     * that the caller must set together.
     */
    public String getJob_meter_unit_commission() {
        return job_meter_unit_commission;
    }

    public void setJob_meter_unit_commission(String job_meter_unit_commission) {
        this.job_meter_unit_commission = job_meter_unit_commission;
    }

    public String getJob_meter_unit_commission_name() {
        return job_meter_unit_commission_name;
    }

    public void setJob_meter_unit_commission_name(String job_meter_unit_commission_name) {
        this.job_meter_unit_commission_name = job_meter_unit_commission_name;
    }

    public String getJob_meter_unit_wage() {
        return job_meter_unit_wage;
    }

    public void setJob_meter_unit_wage(String job_meter_unit_wage) {
        this.job_meter_unit_wage = job_meter_unit_wage;
    }

    public String getJob_meter_unit_wage_name() {
        return job_meter_unit_wage_name;
    }

    public void setJob_meter_unit_wage_name(String job_meter_unit_wage_name) {
        this.job_meter_unit_wage_name = job_meter_unit_wage_name;
    }

    /**
     * Int flag that reads 0 when never set; no check limits it to 0 or 1.
     */
    public int getIs_buy_insurance() {
        return is_buy_insurance;
    }

    public void setIs_buy_insurance(int is_buy_insurance) {
        this.is_buy_insurance = is_buy_insurance;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns the held list itself, not a copy, so edits by the caller change this bean. It is
     * null if never set.
     */
    public List<Job_time> getJob_time() {
        return job_time;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setJob_time(List<Job_time> job_time) {
        this.job_time = job_time;
    }

    public String getClienttype() {
        return clienttype;
    }

    /**
     * The user type is a String, unlike the int flags in this class.
     */
    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCompany_short_name() {
        return company_short_name;
    }

    public void setCompany_short_name(String company_short_name) {
        this.company_short_name = company_short_name;
    }

    public String getCompany_duty() {
        return company_duty;
    }

    public void setCompany_duty(String company_duty) {
        this.company_duty = company_duty;
    }


    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    /**
     * Int that reads 0 until set, like the other int flags here.
     */
    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }


    /**
     * Address shown on the card, stored exactly as given with no formatting.
     */
    public String getDisplay_address() {
        return display_address;
    }

    public void setDisplay_address(String display_address) {
        this.display_address = display_address;
    }

    public int getIs_renmai() {
        return is_renmai;
    }

    public void setIs_renmai(int is_renmai) {
        this.is_renmai = is_renmai;
    }


    /**
     * Job name, kept apart from task_title. Each has its own setter, and neither falls back to the
     * other when null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The credit level is a String, so comparing or sorting by it needs parsing by the caller.
     */
    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }
}

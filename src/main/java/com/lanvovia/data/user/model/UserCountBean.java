/*
 * Holds the account counters and amounts that queryUserCount emits as a List: sixteen String
 * fields with unchecked getters and setters. The Javadoc sample shows these as JSON numbers such
 * as 295340 or 0.9, but the fields are Strings, so any sum or comparison needs parsing first. A
 * field left out of the response reads null, not 0. For example, comparing ordercount with
 * orderundispose means calling Integer.parseInt on both, which throws NumberFormatException on
 * null or on decimal text like 1500.00.
 */
package com.lanvovia.data.user.model;

import java.io.Serializable;

/**
 * 用户Vip
 */

public class UserCountBean implements Serializable{

    /**
     *
     *"data":[{"balance":295340, 余额
     * "employeecount":0,
     * "employeeundispose":1, 未服务员工
     * "jobcount":0, 未岗位
     * "jobundispose":0, 待处理岗位
     * "ordercount":26, 全部账单
     * "orderundispose":20, 待支付账单
     * "servicecount":7,全部服务单
     * "serviceundispose":7, 待派遣服务单
     * "collect":1,
     * "invite_ent":0, 邀请企业数量
     * "invite_person":0,
     * "invite_sum":0,
     * "unbalance":0,
     * "settamount":"1500.00", "securitymoney":0.9 保证金
     */

    private String balance;
    private String employeecount;
    private String employeeundispose;
    private String jobcount;
    private String jobundispose;
    private String ordercount;
    private String orderundispose;
    private String servicecount;
    private String serviceundispose;
    private String collect;
    /**
     * invite_sum, invite_ent and invite_person are separate fields, and nothing here keeps
     * invite_sum equal to the other two added together, so callers cannot rely on that relation.
     */
    private String invite_sum;
    private String invite_ent;
    private String invite_person;
    private String unbalance;
    /**
     * The sample gives settamount as quoted text with two decimals, 1500.00, while balance is an
     * unquoted integer. Parsing settamount as an int fails, so it needs a decimal type such as
     * BigDecimal, which keeps 1500.00 exact.
     */
    private String settamount;
    /**
     * Sampled as 0.9, a fractional value, so it needs the same decimal parsing as settamount
     * rather than integer parsing.
     */
    private String securitymoney;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getEmployeecount() {
        return employeecount;
    }

    public void setEmployeecount(String employeecount) {
        this.employeecount = employeecount;
    }

    public String getEmployeeundispose() {
        return employeeundispose;
    }

    public void setEmployeeundispose(String employeeundispose) {
        this.employeeundispose = employeeundispose;
    }

    public String getJobcount() {
        return jobcount;
    }

    public void setJobcount(String jobcount) {
        this.jobcount = jobcount;
    }

    public String getJobundispose() {
        return jobundispose;
    }

    public void setJobundispose(String jobundispose) {
        this.jobundispose = jobundispose;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public String getOrderundispose() {
        return orderundispose;
    }

    public void setOrderundispose(String orderundispose) {
        this.orderundispose = orderundispose;
    }

    public String getServicecount() {
        return servicecount;
    }

    public void setServicecount(String servicecount) {
        this.servicecount = servicecount;
    }

    public String getServiceundispose() {
        return serviceundispose;
    }

    public void setServiceundispose(String serviceundispose) {
        this.serviceundispose = serviceundispose;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getInvite_sum() {
        return invite_sum;
    }

    public void setInvite_sum(String invite_sum) {
        this.invite_sum = invite_sum;
    }

    public String getInvite_ent() {
        return invite_ent;
    }

    public void setInvite_ent(String invite_ent) {
        this.invite_ent = invite_ent;
    }

    public String getInvite_person() {
        return invite_person;
    }

    public void setInvite_person(String invite_person) {
        this.invite_person = invite_person;
    }

    public String getUnbalance() {
        return unbalance;
    }

    public void setUnbalance(String unbalance) {
        this.unbalance = unbalance;
    }

    public String getSettamount() {
        return settamount;
    }

    public void setSettamount(String settamount) {
        this.settamount = settamount;
    }

    public String getSecuritymoney() {
        return securitymoney;
    }

    public void setSecuritymoney(String securitymoney) {
        this.securitymoney = securitymoney;
    }
}

/*
 * Holds one wallet list entry: transaction codes and names, amount, status, order and job
 * references, dates, people, and a fee breakdown of tips, palt, totalfee, reward, insurancefee and
 * punishment. Every field is a String. All fields except paymentType start null, and paymentType
 * starts as "0". No method parses, checks or derives anything, so display text such as showTitle
 * and timespace, and totals such as totalfee, hold only what callers set.
 */
package com.lanvovia.data.wallet.model;

import java.io.Serializable;

public class WalletListPyBean implements Serializable {
    private String achid;// S---对应uc_account_trxhis表UUID
    private String amount;//金额
    private String funddirectiontype;//资金流向类型对应uc_account_trxhis表direction字段（1:收益,2:保证金,3:提现,4:保险,5:企业补贴,6:提现创建,7:提现失败退款）
    private String funddirection;// S---资金流向类型名称(收入,支出)
    private String isallowset;//是否允许设置不可执行金额 1--是，0--否 对应uc_account_trxhis表isallowsetrewardbigamount字段
    private String trxtype;//	S---对应uc_account_trxhis表trx_code
    private String trxtypename;//S---交易类型名称	保证金,线上朝朝红充值,收益提现,提现创建,提现失败退款,保证金扣罚线上,补贴收益结算,线上任务收益入账,银行化操作补款,任务罚款
    private String paystatus;
    /**
     * enddate pairs with startdate below; nothing checks their order or format.
     */
    private String enddate;
    private String orderid;
    private String ordersubject;
    private String paystatusname;
    /**
     * joborderid is stored alongside orderid; the two are independent and either may be null.
     */
    private String joborderid;
    private String title;
    private String ctime;//对应uc_account_trxhis表ctime
    /**
     * userid, nickname and name are separate fields; none is filled from another when missing.
     */
    private String userid;
    private String nickname;
    private String name;
    private String startdate;
    private String jobname;
    /**
     * These fee parts are not summed into totalfee; each holds only the text it was given.
     */
    private String tips;
    /**
     * palt is kept under its own name and stored as the text given.
     */
    private String palt;
    private String totalfee;
    private String reward;
    private String insurancefee;
    /**
     * The payee and payer names and phones are four independent fields, so a payer may be set
     * without a payee.
     */
    private String payee_name;
    private String payee_phone;
    private String payer_name;
    private String payer_phone;
    /**
     * This is the only field with a default: a new bean returns "0" from getPaymentType while, for
     * example, getTitle returns null.
     */
    private String paymentType = "0";

    /**
     * showTitle is held apart from title and is not derived from it.
     */
    private String showTitle;
    //扣罚金额
    private String punishment;
    /**
     * timespace is stored as the text given; it is not computed from ctime or from the start and
     * end dates.
     */
    private String timespace;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayee_name() {
        return payee_name;
    }

    public void setPayee_name(String payee_name) {
        this.payee_name = payee_name;
    }

    public String getPayee_phone() {
        return payee_phone;
    }

    public void setPayee_phone(String payee_phone) {
        this.payee_phone = payee_phone;
    }

    public String getPayer_name() {
        return payer_name;
    }

    public void setPayer_name(String payer_name) {
        this.payer_name = payer_name;
    }

    public String getPayer_phone() {
        return payer_phone;
    }

    public void setPayer_phone(String payer_phone) {
        this.payer_phone = payer_phone;
    }

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Replaces the default outright; passing null makes getPaymentType return null rather than
     * "0".
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getInsurancefee() {
        return insurancefee;
    }

    public void setInsurancefee(String insurancefee) {
        this.insurancefee = insurancefee;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        // Sets totalfee without checking it against tips, palt, reward, insurancefee or
        // punishment.
        this.totalfee = totalfee;
    }

    public String getPalt() {
        return palt;
    }

    public void setPalt(String palt) {
        this.palt = palt;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getJoborderid() {
        return joborderid;
    }

    public void setJoborderid(String joborderid) {
        this.joborderid = joborderid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPunishment() {
        return punishment;
    }

    public void setPunishment(String punishment) {
        // The penalty amount is text; callers must parse it and decide how it relates to the other
        // fees.
        this.punishment = punishment;
    }

    public String getTrxtypename() {
        return trxtypename;
    }

    public void setTrxtypename(String trxtypename) {
        this.trxtypename = trxtypename;
    }

    public String getTimespace() {
        return timespace;
    }

    public void setTimespace(String timespace) {
        this.timespace = timespace;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getFunddirection() {
        return funddirection;
    }

    public void setFunddirection(String funddirection) {
        this.funddirection = funddirection;
    }

    public String getIsallowset() {
        return isallowset;
    }

    /**
     * isallowset is taken as text, so "1" and "0" are compared as strings, not as numbers or
     * booleans.
     */
    public void setIsallowset(String isallowset) {
        this.isallowset = isallowset;
    }

    public String getTrxtype() {
        return trxtype;
    }

    public void setTrxtype(String trxtype) {
        this.trxtype = trxtype;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdersubject() {
        return ordersubject;
    }

    public void setOrdersubject(String ordersubject) {
        this.ordersubject = ordersubject;
    }

    public String getPaystatusname() {
        return paystatusname;
    }

    public void setPaystatusname(String paystatusname) {
        this.paystatusname = paystatusname;
    }

    public String getAchid() {
        return achid;
    }

    public void setAchid(String achid) {
        this.achid = achid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFunddirectiontype() {
        return funddirectiontype;
    }

    /**
     * Direction codes are text; a value outside the listed codes is stored without error.
     */
    public void setFunddirectiontype(String funddirectiontype) {
        this.funddirectiontype = funddirectiontype;
    }
}
